/*
 * Shows one game's detail page: a four-column grid of guessed games below a header. The header
 * holds screenshots, the version and update date, and an HTML description capped at four lines
 * with a show-more toggle. The GameDetailBean travels through the arguments Bundle from
 * newInstance to onCreate. onCreateView builds the view once, then reuses it. The click listeners,
 * HeightCheckRunnable and FragmentHandler read and write this class's package-private fields. A
 * listener stays registered with DownloadManager until onDestroy, and refreshAdapter rebinds the
 * rows.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.GameBean;
import com.evrovan.shouyougamecenter.bean.GameDetailBean;
import com.evrovan.shouyougamecenter.download.DownloadManager;
import com.evrovan.shouyougamecenter.download.DownloadStatusListener;
import com.evrovan.shouyougamecenter.utils.DateUtils;
import com.evrovan.shouyougamecenter.view.horizontalscrollview.HSVLayout;

import java.net.URLDecoder;
import java.util.List;

/**
 * 游戏详情
 */
public class GameDetailFragment extends BaseFragment {
    private String tag = GameDetailFragment.class.getSimpleName();
    private TextView versionText;
    private HorizontalScrollView screenshotScroll;
    TextView infoText;
    private RecyclerView gameRecyclerView;
    /**
     * Same list the adapter shows. Both click listeners index it by the clicked position and skip
     * positions out of range.
     */
    List<GameBean> guessList;
    private GameDetailBean gameDetail;
    private GuessGameAdapter adapter;
    private RelativeLayout headerView;
    TextView showMoreText;
    LinearLayout showMoreLayout;
    boolean expanded;
    ImageView showMoreArrow;
    /**
     * Made in the constructor, so it is tied to the Looper of the thread that creates the
     * fragment.
     */
    Handler handler;
    private String descText;
    private DownloadStatusListener downloadListener;
    private HSVLayout screenshotLayout;

    public GameDetailFragment() {
        handler = new FragmentHandler(this);
    }

    /**
     * Use this instead of the bare constructor. onCreate reads the bean back from the game_detail
     * argument and fails if no arguments were set.
     */
    public static GameDetailFragment newInstance(GameDetailBean data) {
        Bundle args = new Bundle();
        args.putSerializable("game_detail", data);
        GameDetailFragment fragment = new GameDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameDetail = (GameDetailBean) getArguments().getSerializable("game_detail");
        if (gameDetail != null) {
            guessList = gameDetail.guess;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so inflating, binding data and setting up listeners
        // happen only on the first call; later calls reuse the same view tree.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_game_detail, container, false);
            headerView = (RelativeLayout) inflater.inflate(R.layout.game_detail_info_header, container, false);
            bindHeaderViews();
            fillHeaderData();
            setupRecyclerView();
            setupListeners();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still sit in its old container. Returning it while attached would
        // make the new parent reject a child that already has a parent.
        if (null != parent) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private void bindHeaderViews() {
        screenshotScroll = (HorizontalScrollView) headerView.findViewById(R.id.game_detail_screenshot);
        screenshotLayout = (HSVLayout) headerView.findViewById(R.id.movieLayout);
        infoText = (TextView) headerView.findViewById(R.id.game_detail_info);
        versionText = (TextView) headerView.findViewById(R.id.game_detail_info_version);
        showMoreText = (TextView) headerView.findViewById(R.id.game_detail_show);
        showMoreLayout = (LinearLayout) headerView.findViewById(R.id.detail_show_more);
        showMoreArrow = (ImageView) headerView.findViewById(R.id.show_more_imageView);
    }

    private void fillHeaderData() {
        // With no bean the header stays empty, but the grid and listeners are still set up.
        if (gameDetail == null) return;
        // expanded is true while the text is capped at 4 lines. GameInfoShowMoreClickListener flips it.
        expanded = true;
        infoText.setMaxLines(4);
        screenshotLayout.setScreenShots(gameDetail.screenshots);
        versionText.setText(getString(R.string.game_detail_info_version_text,
                gameDetail.versionName,
                DateUtils.formatDate(Long.valueOf(gameDetail.updateTime).longValue())));

        // 处理url转义问题
        try {
            // URLDecoder also turns '+' into a space. On any exception, such as a null desc or a
            // bad % escape, the text stays unset and only the stack trace is printed.
            descText = URLDecoder.decode(gameDetail.desc, "utf-8");
            infoText.setText(Html.fromHtml(descText.trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupRecyclerView() {
        gameRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_grid_gameinfo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gameRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GuessGameAdapter(guessList);
        adapter.addHeaderView(headerView);
        gameRecyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        adapter.setOnItemClickListener(new ItemClickListener(this));

        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));

        // Posted so it runs after layout, when getLineCount reflects the text; before layout a
        // TextView reports zero lines.
        infoText.post(new HeightCheckRunnable(this));

        showMoreLayout.setOnClickListener(new GameInfoShowMoreClickListener(this));
        downloadListener = new DownloadMessageSender(this);
        // Registered only when the view is first built, and paired with the removeListener call in
        // onDestroy.
        DownloadManager.getInstance().addListener(downloadListener);
    }


    /**
     * Package-private so FragmentHandler can call it. Does nothing until setupRecyclerView has
     * created the adapter.
     */
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row when the screen returns, so the download buttons show current state.
        refreshAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().removeListener(downloadListener);
        // Drops every queued message and runnable, so nothing calls refreshAdapter after destroy.
        // This is skipped when the handler is not on the main Looper.
        if (handler != null && handler.getLooper() == Looper.getMainLooper()) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
