/*
 * Decides when to prompt for feedback by counting calls to shouldShowFeedback in the
 * "FeedbackPreference" file. disableFeedback stops the prompts for good.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Inject;

public class FeedbackPreference extends BasePreference {

    private static final String KEY_FEEDBACK_COUNT = "KEY_FEEDBACK_COUNT";

    @Inject
    public FeedbackPreference(Context context) {
        super(context, "FeedbackPreference");
    }

    private static final String KEY_IS_SHOW_FEEDBACK = "KEY_IS_SHOW_FEEDBACK";

    /**
     * Starting from a count of 0, the 5th and 15th calls return true (count 4 and count 14). The
     * 16th call sees 15, turns the flag off and still counts. Later calls return false without
     * counting.
     */
    public boolean shouldShowFeedback() {

        boolean isAlreadyEnable = getBooleanOr(KEY_IS_SHOW_FEEDBACK, true);
        if (isAlreadyEnable) {

            int count = getInt(KEY_FEEDBACK_COUNT);
            if (count > 14) {
                disableFeedback();
            }

            if (count == 4 || count == 14) {
                incrementFeedbackCount(count);
                return true;
            } else {
                incrementFeedbackCount(count);
            }
        }

        return false;
    }

    private void incrementFeedbackCount(int count) {
        int newCount = count + 1;
        putInt(KEY_FEEDBACK_COUNT, newCount);
    }

    public void disableFeedback() {
        putBoolean(KEY_IS_SHOW_FEEDBACK, false);
    }
}
