/*
 * Dialog click listener that hands every click to its VideoActivity's onDownloadDeclined, which
 * dismisses the dialog and finishes the activity.
 */
package kr.tordania.android.tapsonicorigin.view.video;

import android.content.DialogInterface;

final class VideoDismissListener implements DialogInterface.OnClickListener {

    private final VideoActivity mActivity;

    private VideoDismissListener(VideoActivity activity){
        this.mActivity = activity;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static DialogInterface.OnClickListener create(VideoActivity operation) {
        return new VideoDismissListener(operation);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mActivity.onDownloadDeclined(dialog, which);
    }

}
