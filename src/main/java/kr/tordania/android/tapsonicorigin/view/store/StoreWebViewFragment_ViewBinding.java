/*
 * Binds the fragment's four view fields: the constructor looks each id up in the inflated view and
 * assigns it, and Utils.findRequiredViewAsType throws if a view is missing or of the wrong type.
 * unbind clears the fields and the target reference, so the fields are null afterwards and the
 * fragment's javascript helpers fall into their catch blocks.
 */
package kr.tordania.android.tapsonicorigin.view.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class StoreWebViewFragment_ViewBinding implements Unbinder {
    private StoreWebViewFragment target;

    @UiThread
    public StoreWebViewFragment_ViewBinding(StoreWebViewFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_store_webview, "field 'webView'", WebView.class);
        target.refreshButton = Utils.findRequiredViewAsType(source, R.id.fragment_store_webview_refreshBtn, "field 'refreshButton'", TextView.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.fragment_store_webview_errorView, "field 'errorView'", RelativeLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.fragment_store_webview_progressView, "field 'progressView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreWebViewFragment target = this.target;
        // A second unbind throws because the target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.refreshButton = null;
        target.errorView = null;
        target.progressView = null;
    }
}
