/*
 * Plain login screen that only inflates its layout when it is created; any further behaviour comes
 * from that layout and from the SubscriptionActivity base.
 */
package com.evrovan.shouyougamecenter.modules.login;

import android.os.Bundle;

import com.evrovan.shouyougamecenter.R;

import unnamed.SubscriptionActivity;

public class LoginActivity extends SubscriptionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
