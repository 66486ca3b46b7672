/*
 * A dialog button handler that passes the retrofit call captured at create time, together with the
 * clicked dialog and button index, to DownloadRequestCallback.retryRequest. Each call it holds
 * needs its own listener instance.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.content.DialogInterface;

final class DownloadTestCallDialogListener implements DialogInterface.OnClickListener {
    private final DownloadRequestCallback callback;
    private final retrofit2.Call call;

    private DownloadTestCallDialogListener(DownloadRequestCallback callback, retrofit2.Call call) {
        this.callback = callback;
        this.call = call;
    }

    public static DialogInterface.OnClickListener create(DownloadRequestCallback callback, retrofit2.Call call) {
        return new DownloadTestCallDialogListener(callback, call);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.retryRequest(this.call, dialogInterface, i);
    }
}
