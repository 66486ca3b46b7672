package kr.tordania.android.tapsonicorigin.view.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prilevik.game.origin.TapSonicApplication;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

/**
 * Calls onReady once isReady returns true, either early from onCreate or later from
 * onActivityCreated.
 */
public abstract class BaseFragment extends Fragment {
    private boolean ready = false;
    private com.squareup.otto.Bus eventBus;

    @Override
    public void onCreate(Bundle savedInstanceData) {
        super.onCreate(savedInstanceData);
        // A retained fragment is not recreated on configuration changes, so register(this) runs only when
        // the fragment is first created.
        setRetainInstance(true); // prevent to recreate using rotation changes.
        try {
            eventBus = getEventBus3();
            eventBus.register(this);
            ready = isReady();
        } catch (IllegalStateException e) {
            DebugLog.log(e.getClass().getSimpleName(), e.getMessage());
            ready = false;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceData) {
        super.onViewCreated(view, savedInstanceData);
        // Passes the saved state here. The late path in onActivityCreated passes null instead.
        if (ready) {
            onReady(savedInstanceData);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (!ready) {
            ready = isReady();
            if (ready) {
                onReady(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus outlives the fragment, so a destroyed fragment must not keep receiving events.
        if (eventBus != null) eventBus.unregister(this);
    }

    /**
     *
     * In this method, we check if the fragment
     * object is in right state for performing operations.
     *
     * @return true if the fragment state is ready else false
     */
    protected boolean isReady() throws IllegalStateException {
        // Subclasses must override this, or onReady is never called.
        return false;
    }

    /**
     * Overrides must call super.
     */
    @CallSuper
    protected void onReady(Bundle bundle) {}

    public com.squareup.otto.Bus getEventBus3() {
        if (eventBus == null) eventBus = TapSonicApplication.getTapSonicApplication().getEventBus();

        return eventBus;
    }

    public com.squareup.otto.Bus getEventBus() {
        return getEventBus3();
    }
}
