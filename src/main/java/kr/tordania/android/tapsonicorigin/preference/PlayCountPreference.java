/*
 * Counts plays toward a reward video in the "PlayCountPreference" file. The limit comes from the
 * saved login's ad play times, read through a new AccountPreference on each call, so both methods
 * expect a saved login.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

public class PlayCountPreference extends BasePreference {
    private static final String TAG = "PlayCountPreference";
    private static final String KEY_PLAY_COUNT_FOR_REWORD_VIDEO = "KEY_PLAY_COUNT_FOR_REWORD_VIDEO";
    private Context context;

    @Inject
    public PlayCountPreference(Context context) {
        super(context, "PlayCountPreference");
        this.context = context;
    }

    //광고 플레이 가능 여부
    public boolean isRewardVideoDue() {
        long toBeAdPlayTimes = new AccountPreference(context).getLogin().getAdPlayTimes();
        // The limit is ad play times minus one, left at 0 when it is 0. With 3, the limit is 2, so
        // a count of 2 or more is due.
        toBeAdPlayTimes = toBeAdPlayTimes != 0 ? toBeAdPlayTimes - 1 : toBeAdPlayTimes;
        return getInt(KEY_PLAY_COUNT_FOR_REWORD_VIDEO) >= toBeAdPlayTimes;
    }

    //플레이 횟수 증가
    public void incrementPlayCount() {
        long toBeAdPlayTimes = new AccountPreference(context).getLogin().getAdPlayTimes();
        toBeAdPlayTimes = toBeAdPlayTimes != 0 ? toBeAdPlayTimes - 1 : toBeAdPlayTimes;

        // With a limit of 2, the stored count runs 1, 2, 3, then resets to 0 before adding, giving
        // 1 again. A negative count is also reset first.
        if (getInt(KEY_PLAY_COUNT_FOR_REWORD_VIDEO) > toBeAdPlayTimes || getInt(KEY_PLAY_COUNT_FOR_REWORD_VIDEO) < 0) {
            DebugLog.log(TAG, "초기화시키기");
            resetPlayCount();
        }

        putInt(KEY_PLAY_COUNT_FOR_REWORD_VIDEO, getInt(KEY_PLAY_COUNT_FOR_REWORD_VIDEO) + 1);
        DebugLog.log(TAG, "add count = " + getInt(KEY_PLAY_COUNT_FOR_REWORD_VIDEO));
    }

    //플레이 횟수 초기화
    public void resetPlayCount() {
        putInt(KEY_PLAY_COUNT_FOR_REWORD_VIDEO, 0);
    }
}
