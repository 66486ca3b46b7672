/*
 * Checks that speed, random and fade written through one OptionPreference are read back by a new
 * instance on the same context. The plain Application config keeps the app's own application class
 * out of this test.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionPreferenceTest {

    @Test
    public void gameOptionsAreKeptForTheNextScreen() {
        Context context = RuntimeEnvironment.getApplication();
        OptionPreference saved = new OptionPreference(context);
        // A fresh store reads speed 0 before anything is written.
        assertEquals(0, saved.getSpeed());

        saved.setSpeed(3);
        saved.setRandom(1);
        saved.setFade(2);

        OptionPreference read = new OptionPreference(context);
        assertEquals(3, read.getSpeed());
        assertEquals(1, read.getRandom());
        assertEquals(2, read.getFade());
    }
}
