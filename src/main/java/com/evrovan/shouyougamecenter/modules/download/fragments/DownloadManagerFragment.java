/*
 * Shows the downloads list: games still downloading, followed by finished ones, both taken from
 * the download manager's grouped tasks. A status listener is registered in onCreate and removed in
 * onDestroy. loadGames refills the two shared lists, and the adapter is then notified on resume,
 * when the page becomes visible, after a delete is confirmed, or when a download completes. The
 * root view is cached across view recreations, and an empty-state view covers the list when both
 * lists are empty. Row clicks and delete requests go to GameItemClickListener, which reads the
 * same lists.
 */
package com.evrovan.shouyougamecenter.modules.download.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.dialog.CommonDialogCallback;
import com.evrovan.shouyougamecenter.download.DownloadItem;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.utils.GameUtils;
import com.evrovan.shouyougamecenter.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DownloadListAdapter;

public class DownloadManagerFragment extends BaseFragment implements CommonDialogCallback {
    private String TAG = DownloadManagerFragment.class.getSimpleName();
    private LayoutInflater inflater;

    @BindView(R.id.recyclerview_downloading)
    RecyclerView mDownloadRecyclerView;

    @BindView(R.id.other_status)
    RelativeLayout mRelativeLayout;

    private DownloadListAdapter adapter;

    private DownloadStatusListener downloadListener;

    /**
     * Package-visible so the download listener and the click listener can read them. loadGames
     * clears and refills these same list objects rather than assigning new ones, and positions
     * count downloading games first, then finished ones.
     */
    List<GameBean> downloadingGames = new ArrayList<>();
    List<GameBean> finishedGames = new ArrayList<>();

    public static DownloadManagerFragment newInstance() {
        DownloadManagerFragment fragment = new DownloadManagerFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, matching the single removal in onDestroy.
        registerListener();
    }

    private void registerListener() {
        downloadListener = new FragmentDownloadListener(this);
        DownloadManager.getInstance().addListener(downloadListener);
    }

    /**
     * Notifies only rows of downloading games whose appId matches the item; finished games are
     * never refreshed here, and every matching index is notified. Example: with downloadingGames
     * holding appIds [7, 9], an update for 9 notifies index 1.
     */
    void refreshItem(DownloadItem downloadItem) {
        for (int i = 0; i < downloadingGames.size(); i++) {
            if (downloadingGames.get(i).appId == downloadItem.gameBean.appId) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Expects exactly two groups, downloading then finished; any other shape returns early and
     * leaves both lists as they were.
     */
    void loadGames() {
        List<List<DownloadItem>> groupedTasks = DownloadManager.getInstance().getGroupedTasks();
        if (groupedTasks == null || groupedTasks.size() != 2) {
            return;
        }

        List<DownloadItem> downloadings = groupedTasks.get(0);
        List<DownloadItem> downloadeds = groupedTasks.get(1);

        // Both lists are cleared before the null check below, so a null group leaves them empty
        // rather than holding the previous contents.
        downloadingGames.clear();
        finishedGames.clear();

        if (downloadings == null || downloadeds == null)
            return;

        // Items without a GameBean are skipped, so positions count only items that have one.
        for (DownloadItem item : downloadings) {
            if (item.gameBean != null) {
                downloadingGames.add(item.gameBean);
            }
        }

        for (DownloadItem item : downloadeds) {
            if (item.gameBean != null) {
                finishedGames.add(item.gameBean);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflation, binding and adapter setup happen only the first time; later calls reuse the
        // cached view and its existing adapter.
        if (rootView == null) {
            this.rootView = this.inflater.inflate(R.layout.fragment_downloadmanager, container, false);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //这里已经解绑，需要重新绑定
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initRecyclerView() {
        mDownloadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownloadListAdapter(downloadingGames, finishedGames);
        mDownloadRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.recyclerview_default_space)));
        mDownloadRecyclerView.setAdapter(adapter);
        //屏蔽闪烁
        ((SimpleItemAnimator) mDownloadRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setItemListener(new GameItemClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads and redraws the list when the page is shown; this path leaves the empty-state
        // view as it is.
        if (isVisibleToUser) {
            loadGames();
            notifyAdapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadGames must run before updateEmptyView, which decides from the freshly filled lists.
        loadGames();
        updateEmptyView();
        notifyAdapter();
    }

    void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerListener, so the manager stops calling into this fragment once it is
        // destroyed.
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    /**
     * CommonDialogCallback hooks; GameItemClickListener sets this fragment as the delete dialog's
     * target, and cancelling only logs.
     */
    @Override
    public void onCancel() {
        Logger.debug(TAG, "取消删除");
    }

    @Override
    public void onConfirm() {
        // The lists are rebuilt from the manager, so the deleted game disappears once the manager
        // no longer reports it.
        Logger.debug(TAG, "删除成功,刷新列表");
        loadGames();
        updateEmptyView();
        notifyAdapter();
    }

    private void updateEmptyView() {
        // If either list has games, the overlay is hidden. Otherwise any earlier state view is
        // removed first, so repeated empty checks do not stack copies.
        if (downloadingGames.size() > 0 || finishedGames.size() > 0) {
            mRelativeLayout.setVisibility(View.GONE);
        } else {
            mRelativeLayout.removeAllViews();
            mRelativeLayout.setVisibility(View.VISIBLE);
            // Built with state value 3 and the empty-downloads text, then stretched to fill the
            // overlay.
            View emptyView = GameUtils.createCommonStateView(context, 3, R.string.setting_download_empty);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mRelativeLayout.addView(emptyView, params);
        }
    }
}
