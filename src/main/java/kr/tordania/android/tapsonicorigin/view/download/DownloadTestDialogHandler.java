/*
 * A dialog button handler that passes the dialog and the clicked button index to
 * DownloadTestActivity.onCancelDownload. It holds only the activity given to create.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.content.DialogInterface;

final class DownloadTestDialogHandler implements DialogInterface.OnClickListener {
    private final DownloadTestActivity activity;

    private DownloadTestDialogHandler(DownloadTestActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(DownloadTestActivity activity) {
        return new DownloadTestDialogHandler(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onCancelDownload(dialogInterface, i);
    }
}
