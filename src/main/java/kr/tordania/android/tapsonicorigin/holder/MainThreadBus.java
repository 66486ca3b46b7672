package kr.tordania.android.tapsonicorigin.holder;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class MainThreadBus extends Bus {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Always runs super.post on the main thread. It calls it directly when already there and
     * otherwise posts it to the main looper; in that case this call returns before super.post runs.
     */
    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
