/*
 * A stateless dialog button handler: getInstance returns one shared instance, which forwards each
 * click to the static DownloadTestActivity.dismissDialog and holds no activity.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.content.DialogInterface;

final class DownloadTestDismissListener implements DialogInterface.OnClickListener {
    private static final DownloadTestDismissListener INSTANCE = new DownloadTestDismissListener();

    private DownloadTestDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DownloadTestActivity.dismissDialog(dialogInterface, i);
    }
}
