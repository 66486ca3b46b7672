/*
 * Delivers ApiCallback2 replies for the main screen. On success, a type code picks which MainView
 * method receives the cast response body, and the same value then goes to the optional
 * EmptyViewListener. Service errors go to onError3 and transport failures go to onError; in both
 * cases the listener's onComplete runs afterwards, and no success case calls onComplete. The
 * response object must be the class cast for the chosen code, or handleSuccess throws
 * ClassCastException.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.app.Activity;

import kr.tordania.android.tapsonicorigin.model.Error;
import kr.tordania.android.tapsonicorigin.net.ApiCallback2;
import kr.tordania.android.tapsonicorigin.net.response.AnchorIdResponse;
import kr.tordania.android.tapsonicorigin.net.response.ErrorResponse;
import kr.tordania.android.tapsonicorigin.net.response.PointResponse;
import kr.tordania.android.tapsonicorigin.net.response.ResultResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongResponse;
import kr.tordania.android.tapsonicorigin.net.response.SongsResponse;
import kr.tordania.android.tapsonicorigin.net.response.UserRecordsResponse;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.base.EmptyViewListener;

import retrofit2.Call;

public class MainCallback<T extends ErrorResponse, View extends MainView> extends ApiCallback2<T> {
    /**
     * Codes handled: 0 song, 1 song list, 5 result text, 6 user records, 7 anchor id, 10 start
     * point, 11 end point; any other code ignores the reply.
     */
    private int type;

    private Activity activity;

    /**
     * May be null; every use is guarded, so a null listener only skips the extra notifications.
     */
    private EmptyViewListener listener;

    /**
     * Not null-checked; a null view throws NullPointerException on the first reply or error.
     */
    View view;

    public MainCallback(Activity activity, View view, int type, EmptyViewListener listener) {
        super(activity);
        this.activity = activity;

        this.view = view;

        this.type = type;

        this.listener = listener;
    }

    @Override
    protected void handleSuccess(Call<T> call, T response) {
        switch (type) {
            case 0: // single song
                // In each success case the view is told first and then the listener.
                view.showSong(((SongResponse) response).song);

                if (listener != null) {
                    listener.onSongLoaded(((SongResponse) response).song);
                }

                break;

            case 5: // result message
                view.showMessage(((ResultResponse) response).result);

                if (listener != null) {
                    listener.onTextChanged(((ResultResponse) response).result);
                }

                break;

            case 6: // user records
                view.showRecords(((UserRecordsResponse) response).userRecords);
                if (listener != null) {
                    listener.onUserRecordsLoaded(((UserRecordsResponse) response).userRecords);
                }

                break;


            case 7: // anchor id
                view.showTime(((AnchorIdResponse) response).anchorId);

                if (listener != null) {
                    // is_rank_up is read from the same AnchorIdResponse and passed only to the
                    // listener, not to the view.
                    listener.onTimedTextChanged(((AnchorIdResponse) response).anchorId, ((AnchorIdResponse) response).is_rank_up);
                }

                break;

            case 10: // point
                // Codes 10 and 11 both carry a PointResponse: 10 goes to showStartPoint and
                // onPointSelected, and 11 goes to showEndPoint and onPointDeselected.
                DebugLog.log("MainCallback", "MAIN_RESPONSE_TYPE_POINT");

                view.showStartPoint(((PointResponse) response).point);

                if (listener != null) {
                    listener.onPointSelected(((PointResponse) response).point);
                }

                break;

            case 11: // updated point
                DebugLog.log("MainCallback", "MAIN_RESPONSE_TYPE_UPDATE_POINT");

                view.showEndPoint(((PointResponse) response).point);

                if (listener != null) {
                    listener.onPointDeselected(((PointResponse) response).point);
                }

                break;

            case 1: // song list
                view.showSongs(((SongsResponse) response).songs);

                if (listener != null) {
                    listener.onSongsLoaded(((SongsResponse) response).songs);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onError(Error error) {
        view.onError3(error);

        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    protected void handleFailure(Call<T> call, Throwable t) {
        view.onError(t);

        if (listener != null) {
            listener.onComplete();
        }
    }
}
