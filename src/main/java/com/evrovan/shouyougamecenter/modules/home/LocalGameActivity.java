/*
 * Lists the installed games passed in by the launching intent under the serialized extra
 * "local_game_list", with a back button and an item click listener. If no list arrives, readIntent
 * asks the activity to finish.
 */
package com.evrovan.shouyougamecenter.modules.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.adapter.layoutmanager.SpacingItemDecoration;
import com.evrovan.shouyougamecenter.bean.LocalGameList.LocalGameBean;
import com.evrovan.shouyougamecenter.view.ActionBarBackListener;
import com.evrovan.shouyougamecenter.view.CustomActionBar;

import java.util.List;

import unnamed.AddGameAdapter;
import unnamed.SubscriptionActivity;

public class LocalGameActivity extends SubscriptionActivity {

    @BindView(R.id.local_game_action)
    CustomActionBar mActionBar;

    @BindView(R.id.local_game_recycle)
    RecyclerView mRecycleView;

    private AddGameAdapter adapter;

    /**
     * Set only from the intent; it is null when the extra is absent.
     */
    List<LocalGameBean> localGames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_game);
        ButterKnife.bind(this);
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast relies on the sender putting a serializable list of LocalGameBean under
            // this key. Element types are not checked here, so a wrong item type fails only when
            // that item is read.
            localGames = (List<LocalGameBean>) intent.getSerializableExtra("local_game_list");
        }
        // finish() only schedules the close; the rest of onCreate still runs afterwards.
        if (localGames == null) {
            finish();
        }
    }

    private void initViews() {
        mActionBar.setActionBarCallback(new ActionBarBackListener(this));
        mActionBar.setTitle(R.string.game_gift_bag_installed);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddGameAdapter(localGames);
        mRecycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mRecycleView.addItemDecoration(new SpacingItemDecoration(1));
        adapter.setOnItemClickListener(new LocalGameItemClickListener(this));
    }
}
