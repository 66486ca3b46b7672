/*
 * A dialog button handler that passes the dialog and the clicked button index to
 * DownloadTestActivity.onGiveUpDownload. It holds only the activity given to create.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.content.DialogInterface;

final class DownloadTestDialogListener implements DialogInterface.OnClickListener {
    private final DownloadTestActivity activity;

    private DownloadTestDialogListener(DownloadTestActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(DownloadTestActivity activity) {
        return new DownloadTestDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onGiveUpDownload(dialogInterface, i);
    }
}
