/*
 * Shows the about screen, with an action bar titled from resources whose back action goes through
 * ActionBarBackListener, and a text view showing the app version. Views are bound by ButterKnife
 * in onCreate before they are filled.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import unnamed.SubscriptionActivity;

public class AboutAppActivity extends SubscriptionActivity {
    @BindView(R.id.mActionBar)
    CustomActionBar mActionBar;
    @BindView(R.id.app_version)
    TextView mAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        // Must run after setContentView, because binding looks the annotated ids up in the
        // inflated layout, and before initViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mActionBar.setTitle(R.string.about_app);
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
        // The version text is a fixed literal here, so it does not follow the installed package's
        // version.
        mAppVersion.setText("V2.0.0");
    }
}
