/*
 * A dialog button handler that passes the dialog and the clicked button index to
 * DownloadRequestCallback.openMarket. It holds only the callback given to create.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.content.DialogInterface;

final class DownloadTestSecondaryDialogListener implements DialogInterface.OnClickListener {
    private final DownloadRequestCallback callback;

    private DownloadTestSecondaryDialogListener(DownloadRequestCallback callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(DownloadRequestCallback callback) {
        return new DownloadTestSecondaryDialogListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.openMarket(dialogInterface, i);
    }
}
