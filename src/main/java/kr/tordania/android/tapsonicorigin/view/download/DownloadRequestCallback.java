/*
 * Package-private and abstract, so only classes in view.download can subclass it. openMarket has
 * the shape of DialogInterface.OnClickListener and can be passed as a method reference;
 * retryRequest also needs the Call, so it has to be wrapped in a lambda.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.app.Activity;
import android.content.DialogInterface;

import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.response.SongResponse;

import retrofit2.Call;

/**
 * Callback for a package entry's song request. Its dialog buttons call back into it: openMarket
 * gives up on the download, retryRequest sends the request again.
 */
abstract class DownloadRequestCallback extends ApiCallback2<SongResponse> {

    DownloadRequestCallback(Activity activity) {
        super(activity);
    }

    abstract void openMarket(DialogInterface dialog, int id);

    abstract void retryRequest(Call call, DialogInterface dialog, int which);
}
