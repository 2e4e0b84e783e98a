/*
 * RecyclerView row that shows a titled section of local games, with at most three in an inner
 * list. bindData keeps the full list in allGames and the first three in displayGames, the same
 * list the inner adapter was built on. Refilling that list in place and notifying the adapter
 * therefore redraws the rows. The right button opens LocalGameActivity with the full list only
 * when more than three games exist.
 */
package com.evrovan.shouyougamecenter.modules.home.viewholder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.LocalGameList.LocalGameBean;
import com.evrovan.shouyougamecenter.modules.home.LocalGameActivity;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddGameAdapter;
import unnamed.Analytics;

public class GiftObtainViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.games_title)
    TextView mGamesTitle;
    @BindView(R.id.games_right_button)
    TextView mGamesRightButton;
    @BindView(R.id.grid_item_title_bar)
    RelativeLayout gridItemTitleBar;
    @BindView(R.id.gift_bag_rec)
    RecyclerView mRecyclerView;
    /**
     * Package-private because GiftGameItemClickListener reads it to map a row position to a game;
     * it is the list instance the adapter displays.
     */
    ArrayList<LocalGameBean> displayGames = new ArrayList<>();
    /**
     * Full list from the last bindData call, handed to LocalGameActivity by the right button.
     */
    private ArrayList<LocalGameBean> allGames = new ArrayList<>();

    private AddGameAdapter adapter;

    public GiftObtainViewHolder(View itemView) {
        super(itemView);
        // Binding must come first: the lines below use mRecyclerView and mGamesTitle, which stay
        // null until bound.
        ButterKnife.bind(this, itemView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mGamesTitle.getContext()));
        // The adapter holds this list, so it is always cleared and refilled, never reassigned, or
        // the adapter would stop seeing changes.
        adapter = new AddGameAdapter(displayGames);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(1));
        adapter.setOnItemClickListener(new GiftGameItemClickListener(this));
    }

    public void bindData(List<LocalGameBean> localGames, String title, String rightButtonContent) {

        // The title bar is hidden when the list is null or empty.
        if (localGames != null && localGames.size() > 0) {
            gridItemTitleBar.setVisibility(View.VISIBLE);
        } else {
            gridItemTitleBar.setVisibility(View.GONE);
        }
        // An empty title leaves the previously set text in place rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            mGamesTitle.setText(title);
        }

        // The button is shown only when there is button text.
        if (!TextUtils.isEmpty(rightButtonContent)) {
            mGamesRightButton.setText(rightButtonContent);
            mGamesRightButton.setVisibility(View.VISIBLE);
        } else {
            mGamesRightButton.setVisibility(View.GONE);
        }

        // Cleared even on null input, so a null list empties the section.
        displayGames.clear();
        allGames.clear();
        if (localGames != null) {
            allGames.addAll(localGames);
            // At most three games are shown; for example, five games show the first three while
            // allGames keeps all five.
            displayGames.addAll(localGames.size() > 3 ? localGames.subList(0, 3) : localGames);
        }
        adapter.notifyDataSetChanged();
    }


    @OnClick(R.id.games_right_button)
    public void onClick() {
        // With three or fewer games everything is already on screen, so the click does nothing.
        if(allGames.size() > 3) {
            Intent intent = new Intent();
            // The whole list, not just the three shown, travels as a Serializable extra.
            intent.putExtra("local_game_list", allGames);
            ActivityNavigator.startActivityWithIntentFromContext(mRecyclerView.getContext(), intent, LocalGameActivity.class);
            Analytics.logEventCode(3078);
        }
    }

    public static GiftObtainViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
        return new GiftObtainViewHolder(inflater.inflate(R.layout.recycle_item_gift_bag, parent, false));
    }
}
