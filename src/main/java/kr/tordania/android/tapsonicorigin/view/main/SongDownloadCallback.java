/*
 * Public and abstract: subclasses supply the response handling from ApiCallback2. The two helpers
 * here fit DialogInterface.OnClickListener, and onDismissStatic can be passed directly as a method
 * reference.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.app.Activity;
import android.content.DialogInterface;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.response.SongResponse;

import retrofit2.Call;

/**
 * Callback of the song request made before a download. Its dialogs dismiss through
 * onDismissStatic, and retryRequest sends the same request again to this callback.
 */
public abstract class SongDownloadCallback extends ApiCallback2<SongResponse> {

    public SongDownloadCallback(Activity activity) {
        super(activity);
    }

    static void onDismissStatic(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // 같은 요청을 다시 보냄
    void retryRequest(Call<SongResponse> call, DialogInterface dialog, int which) {
        // The call is cloned because a Retrofit Call can run only once; the copy carries the same
        // request and reports back to this same callback.
        call.clone().enqueue(this);
        dialog.dismiss();
    }
}
