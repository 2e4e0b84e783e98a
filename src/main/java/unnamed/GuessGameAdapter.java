package unnamed;

import com.evrovan.shouyougamecenter.bean.GameBean;

import java.util.List;

/**
 * The "you may also like" grid of the game detail page. Its cells are the common grid cells of
 * GameGridAdapter.
 */
public class GuessGameAdapter extends GameGridAdapter {

    public GuessGameAdapter(List<GameBean> data) {
        super(data);
    }
}
