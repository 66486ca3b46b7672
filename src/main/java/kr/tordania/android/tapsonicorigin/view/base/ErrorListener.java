/*
 * Receives failures either as a raw Throwable or as the app's Error model.
 */
package kr.tordania.android.tapsonicorigin.view.base;

public interface ErrorListener {
    void onError(Throwable error);
    void onError3(kr.tordania.android.tapsonicorigin.model.Error error);
}
