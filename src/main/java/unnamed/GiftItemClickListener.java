/*
 * Opens GiftDetailActivity for a tapped gift, passing the gift's id under the gift_detail_giftId
 * extra, then logs analytics event code 3094.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.modules.detail.GiftDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

class GiftItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final GiftListFragment fragment;
    GiftItemClickListener(GiftListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null gift list or a position beyond its end is ignored: no activity starts and no
        // event is logged.
        if (fragment.gifts != null && fragment.gifts.size() > position) {
            final Intent intent = new Intent();
            intent.putExtra("gift_detail_giftId", fragment.gifts.get(position).id);
            ActivityNavigator.startActivityWithIntentFromContext(fragment.context, intent, GiftDetailActivity.class);
            Analytics.logEventCode(3094);
        }
    }
}
