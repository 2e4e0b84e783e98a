/*
 * Handles taps inside a category row. Each of the four game slots opens the detail screen for the
 * game at the matching index in the row's list. The row's header layout opens the full game list
 * for that category. Every handled tap is also tracked with the category and a slot number: 1 to 4
 * for games and 0 for the header.
 */
package com.evrovan.shouyougamecenter.modules.main.fragments;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evrovan.shouyougamecenter.R;
import com.evrovan.shouyougamecenter.bean.CategoryGameBean;
import com.evrovan.shouyougamecenter.utils.ActivityNavigator;
import com.evrovan.shouyougamecenter.utils.GameUtils;

class CategoryItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  final CategoryFragment categoryFragment;

  CategoryItemClickListener(CategoryFragment categoryFragment) {
    this.categoryFragment = categoryFragment;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
    // The position comes from the adapter and is used directly as an index into the fragment's
    // gameBeans, so that list must mirror the adapter's rows.
    CategoryGameBean categoryGameBean = categoryFragment.gameBeans.get(position);
    // Rows without a category are ignored, because both navigation and tracking need it.
    if (categoryGameBean == null || categoryGameBean.gameCategory == null) {
      return;
    }

    // Views with any other id fall through with no action, since there is no default branch.
    switch (view.getId()) {
      case R.id.category_item_game1:
        // Each slot checks that the list is long enough for its index. For example, tapping the
        // third slot on a row with two games fails size() > 2 and does nothing.
        if (categoryGameBean.gameList != null && categoryGameBean.gameList.size() > 0) {
          ActivityNavigator.startGameDetailActivity(categoryFragment.context,
              categoryGameBean.gameList.get(0));
          GameUtils.trackCategoryClick(categoryGameBean.gameCategory, 1);
        }
        break;
      case R.id.category_item_game2:
        if (categoryGameBean.gameList != null && categoryGameBean.gameList.size() > 1) {
          ActivityNavigator.startGameDetailActivity(categoryFragment.context,
              categoryGameBean.gameList.get(1));
          GameUtils.trackCategoryClick(categoryGameBean.gameCategory, 2);
        }
        break;
      case R.id.category_item_game3:
        if (categoryGameBean.gameList != null && categoryGameBean.gameList.size() > 2) {
          ActivityNavigator.startGameDetailActivity(categoryFragment.context,
              categoryGameBean.gameList.get(2));
          GameUtils.trackCategoryClick(categoryGameBean.gameCategory, 3);
        }
        break;
      case R.id.category_item_game4:
        if (categoryGameBean.gameList != null && categoryGameBean.gameList.size() > 3) {
          ActivityNavigator.startGameDetailActivity(categoryFragment.context,
              categoryGameBean.gameList.get(3));
          GameUtils.trackCategoryClick(categoryGameBean.gameCategory, 4);
        }
        break;
      // The header link needs only the category, not a game, so it has no size check; it passes
      // getActivity() where the slots pass the fragment's context.
      case R.id.game_category_layout:
        ActivityNavigator.startGameListActivity(categoryFragment.getActivity(),
            categoryGameBean.gameCategory);
        GameUtils.trackCategoryClick(categoryGameBean.gameCategory, 0);
        break;
    }
  }
}
