// Stand-in for the Fyber SDK (not served): the integration test suite screen; the stand-in has no
// mediated networks to analyse, so it only logs.
package com.fyber.utils.testsuite;

import android.app.Activity;
import android.util.Log;

public final class IntegrationAnalyzer {

    private IntegrationAnalyzer() {
    }

    public static void showTestSuite(Activity activity) {
        Log.i("IntegrationAnalyzer", "no mediated networks in the stand-in SDK");
    }
}
