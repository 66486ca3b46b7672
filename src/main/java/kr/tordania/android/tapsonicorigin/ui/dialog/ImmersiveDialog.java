/*
 * Base for dialogs that keep the screen in immersive full-screen mode while they are up. It
 * applies the system-UI flags in onCreate, after each show() and whenever the window regains
 * focus. It also installs a listener that restores the flags when the status bar reappears.
 * Subclasses call super.onCreate and then set their own content.
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.prilevik.game.origin.R;

public abstract class ImmersiveDialog extends AppCompatDialog {
    public ImmersiveDialog(Activity activity) {
        // Every subclass gets the NewDialog theme.
        super(activity, R.style.NewDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyImmersiveMode();

        // Set before a subclass's own onCreate code runs, so a subclass can still change it
        // afterwards.
        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();

        // Reapplied on every show, so a dialog shown again after a dismiss() is full-screen again.
        applyImmersiveMode();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When the dialog regains window focus, go back to full-screen mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            // This set includes LAYOUT_FULLSCREEN and leaves out LOW_PROFILE, unlike the set in
            // applyImmersiveMode.
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // The base handling runs after the flags have been set.
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Public so that callers can force the flags again at any time; it is a no-op before KitKat.
     */
    public void applyImmersiveMode() {
        // Immersive Mode는 Action Bar, 상태바, 하단바까지 포함해서 완전한 전체 화면 처리
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            // Hide the system bars again whenever they become visible.
            final View decorView = getWindow().getDecorView();
            // The listener re-applies the flags whenever a change arrives with
            // SYSTEM_UI_FLAG_FULLSCREEN cleared, for example after a swipe reveals the bars.
            decorView
                    .setOnSystemUiVisibilityChangeListener(
                            new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                        decorView.setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_LOW_PROFILE
                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                                    }
                                }
                            });
        }
    }
}
