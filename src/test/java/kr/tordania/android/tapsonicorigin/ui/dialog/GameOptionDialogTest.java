/*
 * Opens the game option dialog from the my-songs option button and changes options with its
 * buttons. It then checks what OptionPreference holds after OK, after close and after Back. open()
 * clicks the button every time and takes the newest dialog, so each round begins with a new dialog
 * built from the saved values.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Dialog;

import com.prilevik.game.origin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.preference.OptionPreference;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Game options opened from my songs: OK saves them, close and Back keep what was saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOptionDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must exist before the test starts the app.
        AppDriver.server();
    }

    @Test
    public void okSavesTheOptionsAndCloseOrBackDropsChanges() {
        MainActivity main = AppDriver.startApp();
        OptionPreference options = new OptionPreference(main);

        Dialog dialog = open(main);
        // Two taps on speed lead to a saved speed of 2, and one tap each on random and fade leads
        // to 1, so each tap moves a value by one.
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_speedButton));
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_speedButton));
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_randomButton));
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_fadeButton));
        AppDriver.screenshot(dialog, "main_game_options");
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_okButton));
        assertEquals(2, options.getSpeed());
        assertEquals(1, options.getRandom());
        assertEquals(1, options.getFade());

        dialog = open(main);
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_speedButton));
        // Closing after one more speed tap leaves the saved speed at 2.
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_closeButton));
        assertEquals(2, options.getSpeed());

        // Left with Back, the dialog reopens with the saved options, so OK keeps them.
        dialog = open(main);
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_randomButton));
        dialog.onBackPressed();
        // The settle lets the dismissal finish before the dialog is opened again.
        AppDriver.settle(300);
        dialog = open(main);
        AppDriver.click(dialog.findViewById(R.id.dialog_game_option_okButton));
        assertEquals(2, options.getSpeed());
        assertEquals(1, options.getRandom());
    }

    private static Dialog open(MainActivity main) {
        AppDriver.click(main.findViewById(R.id.fragment_mysong_optionButton));
        Dialog dialog = AppDriver.latestDialog();
        // The newest dialog must be a GameOptionDialog that is showing, so a click that opened
        // nothing fails here rather than later.
        assertTrue(dialog instanceof GameOptionDialog && dialog.isShowing());
        return dialog;
    }
}
