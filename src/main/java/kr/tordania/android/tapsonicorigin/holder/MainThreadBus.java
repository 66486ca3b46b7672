package kr.tordania.android.tapsonicorigin.holder;

import android.os.Handler;
import android.os.Looper;

import com.squareup.a.b_2;

public class MainThreadBus extends b_2 {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Always runs super.c on the main thread. It calls it directly when already there and
     * otherwise posts it to the main looper; in that case this call returns before super.c runs.
     */
    @Override
    public void c(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.c(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.c(event);
                }
            });
        }
    }
}
