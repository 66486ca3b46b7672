package kr.tordania.android.tapsonicorigin.view.splash;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.AppDriver;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.server();
    }

    @Test
    public void theAppSignsInAndReachesTheMainScreen() {
        MainActivity main = AppDriver.startApp();
        AppDriver.screenshot(main, "main");

        assertFalse(main.isFinishing());
        assertTrue(server.requests.contains("POST /accounts/v3/global/login"));
        assertTrue(server.requests.contains("POST /tapi/1/signin"));
        assertNotNull(server.user(1));
    }
}
