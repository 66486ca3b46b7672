/*
 * Contract for filling a SplashActivity's injected members from the splash graph.
 */
package kr.tordania.android.tapsonicorigin.component;

import kr.tordania.android.tapsonicorigin.view.splash.SplashActivity;

public interface SplashComponent {

    void inject(SplashActivity splashActivity);
}
