package kr.tordania.android.tapsonicorigin.view.base;

/**
 * Has no members. EmptyViewListener extends it.
 */
public abstract class ViewBase {
    // do nothing
}
