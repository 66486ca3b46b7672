/*
 * Drives the app from its launcher entry through the permission dialog, splash, loading and main
 * screens, then the store, rank and more-games tabs, saving a screenshot at each step. The server
 * is fetched once in the class setup. The test then answers the permission request by hand,
 * because Robolectric only records the request, and feeds the result back into the splash
 * activity. Each later activity is reached with AppDriver.follow on the one before it, so the
 * steps must run in this order.
 */
package kr.tordania.android.tapsonicorigin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.prilevik.game.origin.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;

/**
 * The README's start command: the app from its launcher activity against the stand-in server, the
 * permission prompts answered as a user would, then the main screen and its tabs; a PNG of each
 * screen goes to target/screens. Run it alone with {@code mvn test -Dtest=StartTour}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    @BeforeClass
    public static void startServer() throws Exception {
        // Fetching the server here makes it exist before any activity is built, and printing its
        // base shows which address the app is pointed at.
        System.out.println("stand-in server at " + AppDriver.server().base());
    }

    @Test
    public void tour() {
        AppDriver.device();
        // With storage and phone-state permissions denied up front, the splash treats them as
        // missing and shows the permission description dialog that the first screenshot captures.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // ACTION_MAIN with CATEGORY_LAUNCHER gives the splash the same intent that a launcher tap
        // would give it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        AppDriver.settle(500);
        AppDriver.screenshot(AppDriver.latestDialog(), "01-permission-description");

        // The start button on the description dialog is what makes the splash request permissions,
        // so getLastRequestedPermission below has a request to read.
        AppDriver.click(AppDriver.latestDialog().findViewById(R.id.dialog_permission_desc_startButton));
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(splash).getLastRequestedPermission();
        // Granting in the shadow keeps the app's later permission checks in line with the results
        // array, and granting alone would never call back into the activity.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // There is one PERMISSION_GRANTED per requested permission, so the array matches
        // requestedPermissions in length and order; three requested permissions give three granted
        // entries.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        AppDriver.settle(600);
        AppDriver.screenshot(splash, "02-splash");
        AppDriver.settle(2500);

        // follow(splash) needs the splash to have started its next activity, which the longer
        // settle above allows for.
        Activity loading = AppDriver.follow(splash);
        AppDriver.screenshot(loading, "03-loading");
        AppDriver.settle(4000);

        MainActivity main = AppDriver.follow(loading);
        AppDriver.settle(1000);
        AppDriver.screenshot(main, "04-main-my-songs");
        // tabs and ids are parallel arrays, so index i names the screenshot for the button at
        // ids[i]. Numbering continues after the four earlier screens: i=0 gives "05-main-store"
        // and i=2 gives "07-main-more-games".
        String[] tabs = {"store", "rank", "more-games"};
        int[] ids = {R.id.activity_main_storeButton, R.id.activity_main_rankButton, R.id.activity_main_moreGameButton};
        for (int i = 0; i < tabs.length; i++) {
            View tab = main.findViewById(ids[i]);
            AppDriver.click(tab);
            AppDriver.settle(1500);
            AppDriver.screenshot(main, "0" + (5 + i) + "-main-" + tabs[i]);
        }
        System.out.println("screens saved under target/screens");
    }
}
