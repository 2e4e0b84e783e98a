/*
 * Reuses the passport SDK's WXEntryActivity unchanged, placed in this app's wxapi package.
 */
package com.evrovan.shouyougamecenter.wxapi;

public class WXEntryActivity extends com.evrovan.passportsdk.activity.WXEntryActivity {
}
