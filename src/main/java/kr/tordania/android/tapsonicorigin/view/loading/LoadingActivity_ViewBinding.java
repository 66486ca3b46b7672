/*
 * Binds loadingImageView of a LoadingActivity to the activity_loading_splashLoadingImageView view,
 * throwing through Utils.findRequiredViewAsType if that view is missing or not an ImageView, and
 * clears the field on unbind.
 */
package kr.tordania.android.tapsonicorigin.view.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class LoadingActivity_ViewBinding implements Unbinder {

    private LoadingActivity target;

    @UiThread
    public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
        this.target = target;

        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.activity_loading_splashLoadingImageView,
                "field 'loadingImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingImageView = null;
    }
}
