/*
 * Static helpers only. Tests call server from @BeforeClass, then startApp or startLoading, then
 * move between screens with follow, returnResult, click and close. Each step ends in settle, which
 * lets the main looper and background threads run for a stretch of real time, so a call returns
 * once the app has had time to react. follow records each controller it makes in CONTROLLERS,
 * which is how close can later end that activity's life.
 */
package kr.tordania.android.tapsonicorigin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import host.StandInServer;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;
import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;

/**
 * Drives the app as a user would under Robolectric: the stand-in server is started before the
 * Application is made (call {@link #server()} from a @BeforeClass), the device gets free space,
 * granted permissions and a media player that knows every file, and the app is followed from its
 * launcher activity through the activities that it starts itself.
 */
public final class AppDriver {

    private static StandInServer server;

    private AppDriver() {
    }

    /** The stand-in server, started once; the app reads its address where it builds base URLs. */
    public static synchronized StandInServer server() throws IOException {
        // Checked under the class lock, so tests in parallel still start only one server; later
        // calls return the running one.
        if (server == null) {
            server = new StandInServer();
            server.start();
        }
        return server;
    }

    /** What a device has and the host lacks: free space, the runtime permissions, media files. */
    public static void device() {
        // Gives the data directory 100000 blocks in all, with 90000 free and available, so
        // free-space checks pass.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 90000, 90000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Every data source reports a 30000 ms duration and prepares with no delay, so a player
        // opened on any path can reach the prepared state and play.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Lets the main looper, the app's background tasks and the server's answers run for a while. */
    public static void settle(long millis) {
        // millis counts real time. The do-while makes at least one pass even for 0. Each pass runs
        // the main looper's tasks that are due within 50 ms of its clock, then sleeps 10 ms so
        // that other threads and the server can answer.
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops waiting early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Starts the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next;
        do {
            // System screens (the permission prompt) have no component here: they are answered apart.
            next = Shadows.shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            // The cast is unchecked. A different activity class shows up as a ClassCastException
            // where the caller assigns the result, for example in startApp if loading opens
            // something other than MainActivity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The resumed activity's window gets the focus, as on a device.
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, next).setup().windowFocusChanged(true);
            T activity = (T) controller.get();
            // Only activities made here are listed, so close does nothing for the splash from
            // startLoading or for an activity made by returnResult.
            CONTROLLERS.put(activity, controller);
            settle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Weak keys: an activity that is never closed does not stay reachable through this map.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS =
            new java.util.WeakHashMap<>();

    /** Ends a followed activity's life (pause, stop, destroy), as the system does after it finishes. */
    public static void close(Activity activity) {
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity);
        // The isDestroyed check keeps an activity that already went through its end from being
        // destroyed a second time.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
            // the system then takes the activity's window away: its views are detached
            View decor = activity.getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                // Detaches the decor view at once, so views get onDetachedFromWindow before the
                // test goes on.
                activity.getWindowManager().removeViewImmediate(decor);
            }
            settle(100);
        }
    }

    /**
     * Runs the activity that {@code from} started last for a result (an ad screen, say) and hands
     * its result back to {@code from}'s onActivityResult, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static void returnResult(Activity from) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            // Plain starts are listed too, with request code -1.
            started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        } while (started != null && started.requestCode < 0);
        if (started == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity for a result");
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
            // The activity is only set up, not finished; its result is whatever it passed to
            // setResult during create, start and resume.
            Activity done = Robolectric.buildActivity(type, started.intent).setup().get();
            org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(done);
            // The shadow matches started.intent to the pending request to recover its request
            // code, then delivers onActivityResult to from.
            Shadows.shadowOf(from).receiveResult(started.intent, shadow.getResultCode(), shadow.getResultIntent());
            settle(500);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's start: the launcher activity, then loading, then the main screen. */
    public static MainActivity startApp() {
        // device runs first so that free space, permissions and media are in place before the
        // first screen checks them.
        device();
        Activity loading = startLoading();
        settle(1000);
        // T is inferred as MainActivity from the return type.
        return follow(loading);
    }

    /** The launcher activity, then the loading screen that it opens, left to run for a while. */
    public static Activity startLoading() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Two waits of 3 s each: the first lets the splash open the loading screen, and the second
        // lets loading do its work before the caller follows on.
        settle(3000);
        Activity loading = follow(splash);
        settle(3000);
        return loading;
    }

    public static void click(View view) {
        // performClick returns false when the view has no click listener, which fails the test
        // instead of letting it pass silently.
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        settle(500);
    }

    public static Dialog latestDialog() {
        // Null when no dialog has been shown yet.
        return ShadowDialog.getLatestDialog();
    }

    /** Saves what the screen shows as target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, String name) {
        screenshot(activity.getWindow().getDecorView().getRootView(), name);
    }

    /** Saves what a dialog's window shows as target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Dialog dialog, String name) {
        screenshot(dialog.getWindow().getDecorView().getRootView(), name);
    }

    private static void screenshot(View root, String name) {
        // A view that has not been laid out has width or height 0, so the picture falls back to
        // 480 by 800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored. If the directory still can't be made, the
        // FileOutputStream fails and its IOException becomes an AssertionError; the path is
        // relative to the working directory.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG ignores the quality value of 100. The stream closes when the try block ends, and
            // a repeated name overwrites the earlier file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
