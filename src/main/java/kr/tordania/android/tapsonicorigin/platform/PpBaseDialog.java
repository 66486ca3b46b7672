package kr.tordania.android.tapsonicorigin.platform;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilevik.game.origin.R;

/**
 * Base for the pp dialogs. Subclasses build the view through show or setupContent, and the close
 * button cancels through onClick.
 */
public abstract class PpBaseDialog extends Dialog implements View.OnClickListener {

    protected Context context;

    public PpBaseDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * Sets up the dialog on the default base layout.
     *
     * @param contentLayout Resource ID of the Content.
     * @param bottomLayout  Resource ID of the Bottom button layout.
     */
    public void show(int contentLayout, int bottomLayout) {
        setupContent(R.layout.pp_diag, contentLayout, bottomLayout);
    }

    /**
     * Make the appearance with a content.
     *
     * @param layout        Base diag view layout.
     * @param contentLayout Resource ID of the Content.
     * @param bottomLayout  Resource ID of the Bottom button layout.
     */
    public void setupContent(int layout, int contentLayout, int bottomLayout) {
        // This must come first, because every findViewById below searches the view set here.
        setContentView(layout);

        /* Header */
        if (findViewById(R.id.pp_diag_head_txt) != null) {
            // The header shows only when the window title is non-null and is hidden otherwise.
            if (getWindow().getAttributes().getTitle() != null) {
                findViewById(R.id.pp_diag_head_txt).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.pp_diag_head_txt)).setText(getWindow().getAttributes().getTitle());
            } else {
                findViewById(R.id.pp_diag_head_txt).setVisibility(View.GONE);
            }
        }

        /* Close Button */
        ImageView btn = (ImageView) findViewById(R.id.pp_diag_close);
        // Any base layout passed in must contain pp_diag_close, or this throws
        // NullPointerException. It also needs pp_diag_content and pp_diag_bottom whenever the
        // matching id is nonzero.
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);

        /* Content */
        if (contentLayout != 0) {
            // A resource id of 0 means no content. Weight 1.0 lets the content fill the remaining
            // height.
            LinearLayout contentLayoutWrapper = (LinearLayout) findViewById(R.id.pp_diag_content);
            contentLayoutWrapper.addView(LayoutInflater.from(getContext()).inflate(contentLayout, contentLayoutWrapper, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }

        /* Bottom Button Layout */
        if (bottomLayout != 0) {
            LinearLayout bottomLayoutWrapper = (LinearLayout) findViewById(R.id.pp_diag_bottom);
            bottomLayoutWrapper.addView(LayoutInflater.from(getContext()).inflate(bottomLayout, bottomLayoutWrapper, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }

        // Back cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick must forward unknown ids here, or the close button
        // stops working.
        switch (v.getId()) {
            case R.id.pp_diag_close:
                cancel();
                break;
        }
    }
}
