/*
 * Immutable row model: the title is set once in the constructor and only read back through
 * getTitleText.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

/**
 * A plain header row that shows one title. It stands alone: the other header kinds do not extend
 * it, because typeOf checks it first and would give them all its type 0.
 */
public class HeaderType {

    private final String titleText;

    public HeaderType(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }
}
