/*
 * Extends MoreGame with one MoreGameContent reference that is set at construction, can be replaced
 * later and is printed by toString.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

import kr.tordania.android.tapsonicorigin.model.more.MoreGame;
import kr.tordania.android.tapsonicorigin.model.more.MoreGameContent;

public class MoreGameType extends MoreGame {

    private static final String TAG = MoreGameType.class.getSimpleName();

    protected MoreGameContent moreGameContent;

    /**
     * Only the content is set here; the implicit super() call leaves MoreGame's own state to its
     * no-argument constructor.
     */
    public MoreGameType(MoreGameContent moreGameContent) {
        this.moreGameContent = moreGameContent;
    }

    public MoreGameContent getMoreGameContent() {
        return moreGameContent;
    }

    public void setMoreGameContent(MoreGameContent moreGameContent) {
        this.moreGameContent = moreGameContent;
    }

    @Override
    public String toString() {
        return "MoreGameType{" +
                "moreGameContent=" + moreGameContent +
                '}';
    }
}
