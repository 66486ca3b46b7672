/*
 * Checks that a play start logged with sync and a play end logged after the in-memory start time
 * has been lost still share one start timestamp in the stored rd_logs.
 */
package kr.tordania.android.tapsonicorigin.preference;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogPreferenceTest {

    @Test
    public void aPlayIsLoggedAsAStartAndAnEndOfTheSameStartTime() throws Exception {
        LogPreference logs = new LogPreference(RuntimeEnvironment.getApplication());
        logs.addRecordWithSync(12, 3, 1);
        // Setting the held timestamp to 0 makes addRecord run as if the process had restarted, so
        // the matching ts can come only from what was stored at the start.
        LogTimeHolder.getInstance().timestamp = 0; // the process was ended during the play
        new LogPreference(RuntimeEnvironment.getApplication()).addRecord(12, 3, 1, 2, 98000L, 120);

        // Record 0 is the start, "S", and record 1 the end, "E"; their ts values must be equal.
        JSONArray records = logs.getLogs().getLogs().getJSONArray("rd_logs");
        assertEquals("S", records.getJSONObject(0).getString("st"));
        assertEquals("E", records.getJSONObject(1).getString("st"));
        assertEquals(records.getJSONObject(0).getLong("ts"), records.getJSONObject(1).getLong("ts"));
    }
}
