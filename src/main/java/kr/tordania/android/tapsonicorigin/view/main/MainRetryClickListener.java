/*
 * Dialog click listener that holds a SongDownloadCallback and a retrofit Call, so that a click
 * asks that callback, through retryRequest, to retry that call.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.content.DialogInterface;

import retrofit2.Call;

final class MainRetryClickListener implements DialogInterface.OnClickListener {
  private final SongDownloadCallback callback;

  private final Call call;

  private MainRetryClickListener(SongDownloadCallback callback, Call call) {
    this.callback = callback;
    this.call = call;
  }

  public static DialogInterface.OnClickListener create(SongDownloadCallback callback, Call call) {
    return new MainRetryClickListener(callback, call);
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    callback.retryRequest(call, p0, p1);
  }
}
