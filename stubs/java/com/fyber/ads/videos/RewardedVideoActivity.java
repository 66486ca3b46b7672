// Stand-in for the Fyber SDK (not served): the rewarded video screen; it shows a placeholder and
// returns at once with the video watched to the end (ENGAGEMENT_STATUS = CLOSE_FINISHED).
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class RewardedVideoActivity extends Activity {

    public static final String ENGAGEMENT_STATUS = "ENGAGEMENT_STATUS";
    public static final String REQUEST_STATUS_PARAMETER_FINISHED_VALUE = "CLOSE_FINISHED";
    public static final String REQUEST_STATUS_PARAMETER_ABORTED_VALUE = "CLOSE_ABORTED";
    public static final String REQUEST_STATUS_PARAMETER_ERROR = "ERROR";
    public static final String EXTRA_NOTIFY_USER_ON_COMPLETION = "com.fyber.NOTIFY_USER_ON_COMPLETION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("AD");
        setContentView(view);
        // The notify-on-completion extra is ignored, so no completion message is shown as Fyber's
        // screen does.
        setResult(RESULT_OK, new Intent().putExtra(ENGAGEMENT_STATUS, REQUEST_STATUS_PARAMETER_FINISHED_VALUE));
        finish();
    }
}
