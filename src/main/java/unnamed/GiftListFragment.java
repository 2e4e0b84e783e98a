/*
 * Shows a game's gift list and refreshes each gift's remaining stock from the server. newInstance
 * stores the GameDetailBean in the arguments, and onCreate takes the gift list from it.
 * onCreateView then builds the RecyclerView and either shows an empty view or requests counts. The
 * gifts and adapter fields are package-visible so that GiftCountCallback and GiftItemClickListener
 * can read and update them.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameDetailBean;
import com.evrovan.shouyougamecenter.bean.GameDetailBean.GiftBean;
import com.evrovan.shouyougamecenter.bean.GiftCountBean;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;

import java.util.List;

import rx.Observable;

public class GiftListFragment extends BaseFragment {
    private String TAG = GiftListFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    GiftAdapter adapter;

    private LayoutInflater inflater;

    /**
     * This is the same list object the GameDetailBean holds, so count updates written by
     * GiftCountCallback also appear in the bean.
     */
    List<GiftBean> gifts;
    private GameDetailBean gameDetail;

    public static GiftListFragment newInstance(GameDetailBean game) {

        Bundle args = new Bundle();

        // Read back in onCreate under the same game_detail key.
        args.putSerializable("game_detail", game);

        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        gameDetail = (GameDetailBean) args.getSerializable("game_detail");
        // With no detail or no gift section, gifts stays null and refreshGiftView shows the empty
        // view.
        if (gameDetail != null && gameDetail.gift != null) {
            gifts = gameDetail.gift.giftList;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view hierarchy is built once and reused on later onCreateView calls, so the recycler
        // setup and the count request happen only on first creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
            // Must run before refreshGiftView, which uses the adapter created here.
            initRecyclerView();
            refreshGiftView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to an earlier container, and Android allows a
        // view only one parent, so it is detached before being returned.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.common_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GiftAdapter(gifts);
        recyclerView.addItemDecoration(new SpacingItemDecoration(this.getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GiftItemClickListener(this));

    }

    private void refreshGiftView() {
        if (gifts == null || gifts.size() == 0) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_common_empty, null);
            TextView emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
            emptyTextView.setText(getString(R.string.detail_gift_empty));
            adapter.setEmptyView(emptyView);
        } else {
            loadGiftCounts(gifts);
        }
    }

    /**
     * Sends the app version code and the comma-joined gift ids. Results reach GiftCountCallback
     * and errors go to GiftCountErrorCallback, and the subscription is handed to addSubscription.
     */
    private void loadGiftCounts(List<GiftBean> giftList) {
        final Observable<ApiResponse<List<GiftCountBean>>> observable = ApiClient.getUserApi().getGiftStatus(DeviceInfo.getInstance().getVersionCode(), joinGiftIds(giftList));
        addSubscription(observable.compose(ThreadTransformers.<ApiResponse<List<GiftCountBean>>>createTransformer())
                .subscribe(new GiftCountCallback(this), new GiftCountErrorCallback(this))
        );
    }


    private String joinGiftIds(List<GiftBean> giftList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < giftList.size(); i++) {
            // Ids 7, 12 and 30 give 7,12,30: every id except the last gets a trailing comma. An
            // empty list gives an empty string.
            if (i == giftList.size() - 1) {
                stringBuilder.append(giftList.get(i).id);
            } else {
                stringBuilder.append(giftList.get(i).id + ",");
            }
        }
        return stringBuilder.toString();
    }


}
