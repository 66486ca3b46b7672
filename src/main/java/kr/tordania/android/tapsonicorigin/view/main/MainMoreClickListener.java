/*
 * Stateless dialog click listener, shared as one instance, that forwards each click to the static
 * SongDownloadCallback.onDismissStatic.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.content.DialogInterface;

final class MainMoreClickListener implements DialogInterface.OnClickListener {
  private static final MainMoreClickListener instance = new MainMoreClickListener();

  private MainMoreClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    SongDownloadCallback.onDismissStatic(p0, p1);
  }
}
