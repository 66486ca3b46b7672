/*
 * Turns a dialog button click into a track deletion. It captures the activity and the track when
 * it is created, and on a click it passes both, with the dialog and the button value, to
 * ManageSongActivity.deleteTrack.
 */
package kr.tordania.android.tapsonicorigin.view.managesong;

import android.content.DialogInterface;

import kr.tordania.android.tapsonicorigin.view.adapter.type.ManageTrackType;

final class DeleteClickListener implements DialogInterface.OnClickListener {

    private final ManageSongActivity activity;

    private final ManageTrackType track;

    /**
     * The constructor is private, so instances come only from create(), which returns the plain
     * listener interface.
     */
    private DeleteClickListener(ManageSongActivity activity, ManageTrackType track) {
        this.activity = activity;
        this.track = track;
    }

    public static DialogInterface.OnClickListener create(ManageSongActivity activity, ManageTrackType track) {
        return new DeleteClickListener(activity, track);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        activity.deleteTrack(track, dialogInterface, position);
    }

}
