/*
 * Handles taps on child views of a gift bag row. The copy button copies the gift's first code to
 * the clipboard, and the game info view opens GiftDetailActivity for that gift.
 */
package com.evrovan.shouyougamecenter.modules.usercenter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.MyGiftBean;
import com.evrovan.shouyougamecenter.modules.detail.GiftDetailActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;

import unnamed.Analytics;

class GiftChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MyGiftBagActivity activity;
    GiftChildClickListener(MyGiftBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MyGiftBean giftBean;
        // Positions at or past the end of giftList are ignored rather than indexed, and so are
        // null entries.
        if (position >= this.activity.giftList.size()) {
            return;
        }
        giftBean = this.activity.giftList.get(position);
        if (giftBean == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.copy) {
            // The copy and the 3207 analytics event happen only when the gift has at least one
            // code; otherwise the tap does nothing.
            if (giftBean.giftCodeList != null
                    && giftBean.giftCodeList.size() > 0) {
                GameUtils.copyToClipboard(giftBean.giftCodeList.get(0).giftCode);
                Analytics.logEventCode(3207);
                return;
            }
        } else if (id == R.id.game_info) {
            Intent intent = new Intent();
            // GiftDetailActivity receives the gift through the "gift_detail_giftId" extra.
            intent.putExtra("gift_detail_giftId", giftBean.giftId);
            ActivityNavigator.startActivityWithIntent(this.activity, intent, GiftDetailActivity.class);
            return;
        } else {
            return;
        }
    }
}
