/*
 * Customer service menu: sets a fixed action-bar title with a back callback and routes taps on its
 * rows to two question screens, logging an analytics event code for each. The views are looked up
 * with findViewById rather than ButterKnife.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.os.Bundle;
import android.view.View;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import unnamed.Analytics;
import unnamed.SubscriptionActivity;

public class CustomerServiceActivity extends SubscriptionActivity {
    private CustomActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        this.initViews();
    }

    private void initViews() {
        // The layout must put a CustomActionBar at nav_bar, or the cast fails.
        actionBar = (CustomActionBar) this.findViewById(R.id.nav_bar);
        actionBar.setTitle("客服中心");
        actionBar.setActionBarCallback(new ActionBarBackListener(this));
    }

    /**
     * A public void method taking one View is the form a layout's android:onClick attribute can
     * call; the row's id picks the target.
     */
    public void mIssue(View view) {
        switch (view.getId()) {
            case R.id.rl_my_issue:
                ActivityNavigator.startActivity(this, MyQuestionActivity.class);
                // Each row has its own event code, 3219 for my questions and 3220 for submitted
                // ones.
                Analytics.logEventCode(3219);
                break;
            case R.id.rl_submitted_issue:
                // Passes 0 where CommitedQuestionActivity reads game_tab_position, so opened from
                // here the success banner stays hidden.
                ActivityNavigator.startGameTabActivity(this, 0, CommitedQuestionActivity.class);
                Analytics.logEventCode(3220);
                // Clicks from views with any other id fall through and do nothing.
                break;
        }
    }

}
