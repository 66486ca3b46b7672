/*
 * Builds and immediately shows a platform AlertDialog from settings gathered in the nested
 * Builder, filling in defaults for any text, listener or colour left unset. Builder setters only
 * store values. build() passes the Builder to the constructor, which copies the values, assembles
 * the dialog and calls show(). It then recolours the message and buttons and switches the dialog
 * window to immersive full-screen. Nothing is created when the activity is already finishing, and
 * a colour value of 0 means "use the default colour".
 */
package kr.tordania.android.tapsonicorigin.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilevik.game.origin.R;

public class AlertDialogWrapper {
    private final Activity activity;

    private final String title;
    private final String message;

    private final DialogInterface.OnClickListener positiveListener;
    /**
     * Not final because the constructor replaces a null text with the default "yes" string before
     * the button is added.
     */
    private String positiveText;
    /**
     * A colour int passed straight to setTextColor; 0 selects R.color.bluish instead.
     */
    private int positiveColor;

    private final DialogInterface.OnClickListener negativeListener;
    /**
     * Filled with the default "no" string when null, even if the button is later hidden.
     */
    private String negativeText;
    private int negativeColor;

    /**
     * When true, no negative button is added, whatever text or listener was set for it.
     */
    private boolean  hideNegative;

    private boolean cancelable;

    /**
     * Stays null when the activity was finishing at construction time; applyImmersiveMode is only
     * reached after it has been created.
     */
    private AlertDialog dialog;

    /**
     * Fallback used when no positive listener is supplied, so the button still closes the dialog.
     */
    private DialogInterface.OnClickListener defaultPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Same fallback for the negative button when no listener is supplied.
     */
    private DialogInterface.OnClickListener defaultNegativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Does all the work, including show(), so a wrapper cannot be built without displaying its
     * dialog unless the activity is finishing.
     */
    public AlertDialogWrapper(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.message = builder.message;

        this.positiveListener = builder.positiveListener;
        this.positiveText = builder.positiveText;
        this.positiveColor = builder.positiveColor;

        this.negativeListener = builder.negativeListener;
        this.negativeText = builder.negativeText;
        this.negativeColor = builder.negativeColor;

        this.hideNegative = builder.hideNegative;

        this.cancelable = builder.cancelable;

        // Skips everything for a finishing activity, so no window is shown for an activity that is
        // going away.
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);

            if (this.title != null) {
                builder1.setTitle(this.title);
            }

            // An empty message instead of none keeps the message view in the dialog, and the
            // colour step after show() looks that view up by android.R.id.message.
            if (this.message !=null) {
                builder1.setMessage(this.message);
            } else {
                builder1.setMessage("");
            }

            if (this.positiveText == null) {
                this.positiveText = activity.getString(R.string.shin_dialog_yes);
            }

            // A null listener falls back to defaultPositiveListener, so the button is always
            // present and always closes the dialog.
            if (this.positiveListener != null) {
                builder1.setPositiveButton(this.positiveText, this.positiveListener);
            } else {
                builder1.setPositiveButton(this.positiveText, defaultPositiveListener);
            }

            if (this.negativeText == null) {
                this.negativeText = activity.getString(R.string.shin_dialog_no);
            }

            // Checked only here: the text default above is still resolved when the button is
            // hidden.
            if (!this.hideNegative) {
                if (this.negativeListener != null) {
                    builder1.setNegativeButton(this.negativeText, this.negativeListener);
                } else {
                    builder1.setNegativeButton(this.negativeText, defaultNegativeListener);
                }
            }

            // The message and button views read below are set up only when show() runs the
            // dialog's setup, so every colour step must stay after this call.
            this.dialog = builder1.create();
            dialog.show();

            TextView textView = (TextView)dialog.findViewById(android.R.id.message);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.black_54));

            // Example: with positiveColor left at 0 the text becomes R.color.bluish; with a
            // non-zero value that exact int is used as the colour.
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if(positiveButton != null) {
                if (this.positiveColor != 0) {
                    positiveButton.setTextColor(this.positiveColor);
                } else {
                    positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.bluish));
                }
            }

            final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if(negativeButton != null) {
                if (this.negativeColor != 0) {
                    negativeButton.setTextColor(this.negativeColor);
                } else {
                    negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.bluish));
                }
            }

            // Applied to the finished dialog; false stops a back press or an outside touch from
            // cancelling it.
            dialog.setCancelable(this.cancelable);

            // The last step, run once the window is up.
            applyImmersiveMode();
        }
    }

    /**
     * From KitKat on, hides the status and navigation bars; sticky immersive lets a swipe bring
     * them back for a moment, and the layout flags size content as if the bars were absent so it
     * does not shift.
     */
    private void applyImmersiveMode() {
        // Immersive Mode는 Action Bar, 상태바, 하단바까지 포함해서 완전한 전체 화면 처리
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Hide the system bars again whenever they become visible.
            final View decorView = dialog.getWindow().getDecorView();
            // Whenever a visibility change arrives with SYSTEM_UI_FLAG_FULLSCREEN cleared, for
            // example after the bars are swiped in, the same flag set is applied again.
            decorView
                    .setOnSystemUiVisibilityChangeListener(
                            new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                        decorView.setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                        | View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                    }
                                }
                            });
        }
    }

    /**
     * Collects settings through chained setters. Any field left unset stays null, 0 or false,
     * except cancelable.
     */
    public static class Builder {
        private Activity activity;

        private String title;
        private String message;

        private DialogInterface.OnClickListener positiveListener;
        private String positiveText;
        private int positiveColor;

        private DialogInterface.OnClickListener negativeListener;
        private String negativeText;
        private int negativeColor;

        private boolean hideNegative;

        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        /**
         * Stored as given and later passed directly to setTextColor; 0 keeps the default colour.
         */
        public Builder setPositiveColor(int resId) {
            this.positiveColor = resId;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeColor(int resId) {
            this.negativeColor = resId;
            return this;
        }

        /**
         * Hides the negative button; its text, colour and listener are then not applied to any
         * button.
         */
        public Builder setHideNegative(boolean flag) {
            this.hideNegative = flag;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            this.cancelable = flag;
            return this;
        }

        /**
         * Returns a wrapper whose dialog is already showing, or one with no dialog if the activity
         * was finishing.
         */
        public AlertDialogWrapper build() {
            return new AlertDialogWrapper(this);
        }
    }
}
