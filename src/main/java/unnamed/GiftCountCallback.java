/*
 * Applies gift stock counts from the server to GiftListFragment's gifts. Each count whose giftId
 * equals a gift's id overwrites that gift's countTotal and countDrawed, and the adapter is then
 * told to redraw.
 */
package unnamed;

import com.evrovan.shouyougamecenter.bean.GameDetailBean.GiftBean;
import com.evrovan.shouyougamecenter.bean.GiftCountBean;

import java.util.List;

import rx.functions.Action1;

class GiftCountCallback implements Action1<ApiResponse<List<GiftCountBean>>> {
    final GiftListFragment fragment;
    GiftCountCallback(GiftListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void call(ApiResponse<List<GiftCountBean>> response) {
        List<GiftCountBean> counts = response.getData();
        // A null or empty response changes nothing and skips the redraw. Gifts absent from the
        // response keep their earlier counts, and if the response repeats an id, the last entry
        // wins.
        if (counts != null && counts.size() > 0) {
            for (GiftCountBean gc : counts) {
                for (GiftBean g : fragment.gifts) {
                    if (gc.giftId == g.id) {
                        g.countTotal = gc.countTotal;
                        g.countDrawed = gc.countDrawed;
                    }
                }
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
