/*
 * Holds one AppCompatActivity and hands it out two ways: as a plain Activity, or through its
 * support FragmentManager, for the two activity factories to call.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class ActivityModule {
    private final AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

    FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }
}
