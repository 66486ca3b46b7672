/*
 * Takes a rank result plus the error callbacks of ErrorListener.
 */
package kr.tordania.android.tapsonicorigin.view.gameresult;

import kr.tordania.android.tapsonicorigin.view.base.ErrorListener;

public interface RankView extends ErrorListener {

    void showRank(long anchorId, String is_rank_up);
}
