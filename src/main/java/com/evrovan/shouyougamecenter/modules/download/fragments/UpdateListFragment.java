/*
 * Shows games that have updates available. On resume, or when the page becomes visible after its
 * views exist, it sends the version of every game the download manager knows to the update-check
 * API. UpdateListSubscriber or UpdateErrorSubscriber then fill updateGames and set the empty view.
 * Views, the adapter and both listeners are created once along with the cached root view, and the
 * download listener is removed in onDestroy. Without a network connection no request is made, and
 * a network-error state is shown instead.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.UpdateGameBean;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.manager.DeviceInfo;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.NetworkUtils;
import com.evrovan.shouyougamecenter.utils.ThreadTransformers;
import com.evrovan.shouyougamecenter.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseFragment;
import unnamed.UpdateGameAdapter;

public class UpdateListFragment extends BaseFragment {
    private String TAG = UpdateListFragment.class.getSimpleName();
    private LayoutInflater inflater;
    private RecyclerView recyclerView;

    /**
     * Package-visible so the result and error subscribers can stop the spinner.
     */
    LoadingView loadingView;

    private DownloadStatusListener downloadListener;

    UpdateGameAdapter adapter;
    private List<GameBean> localGames = new ArrayList<>();
    /**
     * Given to the adapter and read by position in the click listener; the subscribers clear and
     * refill this same list object.
     */
    List<UpdateGameBean> updateGames = new ArrayList<>();

    public static UpdateListFragment newInstance() {
        UpdateListFragment fragment = new UpdateListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // First creation only. initViews must run before registerListeners, which sets a listener
        // on the adapter that initViews creates.
        if (rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
            initViews();
            registerListeners();
        }

        // A cached root may still be attached to the previous container, and a view can have only
        // one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.common_recyclerView);
        loadingView = (LoadingView) rootView.findViewById(R.id.common_loading_view);
        loadingView.setLoading(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UpdateGameAdapter(updateGames);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
        recyclerView.setAdapter(adapter);
    }

    private void registerListeners() {
        adapter.setOnItemChildClickListener(new UpdateItemChildClickListener(this));
        downloadListener = new UpdateDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter check skips calls that arrive before onCreateView, since requestUpdates uses
        // the adapter and the loading view.
        if (isVisibleToUser && adapter != null) {
            requestUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestUpdates();
    }

    private void requestUpdates() {
        // Offline, the adapter gets a state view built with 2 and the network-error text, the
        // spinner stops, and updateGames is left unchanged.
        if (!NetworkUtils.isNetworkConnected()) {
            View emptyView = GameUtils.createCommonStateView(context, 2, R.string.common_net_error_text);
            adapter.setEmptyView(emptyView);
            loadingView.setLoading(false);
            return;
        }
        Observable<ApiResponse<List<UpdateGameBean>>> observable = ApiClient.getUserApi().checkGameUpdates(DeviceInfo.getInstance().getVersionCode(), buildVersionJson());
        // The subscription goes to addSubscription. ThreadTransformers supplies the scheduling,
        // results go to UpdateListSubscriber and errors go to UpdateErrorSubscriber.
        addSubscription(observable.
                compose(ThreadTransformers.<ApiResponse<List<UpdateGameBean>>>createTransformer()).
                subscribe(new UpdateListSubscriber(this), new UpdateErrorSubscriber(this)));
    }

    /**
     * Builds a versionList array with one object per local game: its appId, the device channel as
     * source, versionCode, versionName and a checksum field. With no local games the array is
     * empty. If building throws, the stack trace is printed and the body built so far is returned.
     */
    private String buildVersionJson() {
        loadLocalGames();
        JSONObject body = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (GameBean bean : localGames) {
                JSONObject item = new JSONObject();
                item.put("appId", bean.appId);
                item.put("source", DeviceInfo.getInstance().getChannel());
                item.put("versionCode", bean.versionCode);
                item.put("versionName", bean.versionName);
                item.put("checksum", "");
                array.put(item);
            }

            body.put("versionList", array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return body.toString();
    }

    /**
     * Takes every task the manager returns from getTasks, skipping items without a GameBean.
     */
    private void loadLocalGames() {
        localGames.clear();
        List<DownloadItem> downloadItems = DownloadManager.getInstance().getTasks();
        if (downloadItems != null) {
            for (DownloadItem item : downloadItems) {
                if (item.gameBean != null) {
                    localGames.add(item.gameBean);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in registerListeners.
        DownloadManager.getInstance().removeListener(downloadListener);
    }
}
