package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's own start under Robolectric: the launcher, then the main screen that it opens.
 */
public class AppStart {

    public static ActivityController<MainActivity> start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Taps the tab bar's tab and returns the fragment that it shows.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openTab(MainActivity main, int tab) {
        main.findViewById(MainActivity.TABS[tab]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) main.fragments[tab];
    }
}
