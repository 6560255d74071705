/*
 * Runs the app under Robolectric the way a user would and is shared by the other tests. start()
 * builds the launcher activity, takes the intent it fired, checks that it targets MainActivity and
 * builds that activity from the same intent. openTab and finger then act on the running screen by
 * sending touch events through the activity's window rather than calling click handlers. finger
 * ends by advancing the main looper and drawing the window, so scrolls and animations have settled
 * before the caller asserts. start() must come first, since openTab reads the MainActivity it
 * returns.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app's own start under Robolectric: the launcher, then the main screen that it opens.
 */
public class AppStart {

    public static ActivityController<MainActivity> start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() runs the launcher through create, start and resume, and getNextStartedActivity
        // then hands back the intent it passed to startActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building MainActivity from the launcher's own intent keeps whatever extras the launcher
        // put on it.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Taps the tab bar's tab with a finger and returns the fragment that it shows.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openTab(MainActivity main, int tab) {
        finger(main, main.findViewById(MainActivity.TABS[tab]), 0);
        // The cast is unchecked, so asking for the wrong fragment type fails at the caller's
        // assignment with a ClassCastException.
        return (T) main.fragments[tab];
    }

    /**
     * A finger on the view, dispatched through the activity's window: it moves across dx of the
     * view's width (negative to the left) through the view's middle, and a dx of 0 is a tap.
     */
    public static void finger(Activity activity, View view, float dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The finger starts at (1 - dx) / 2 of the width. For dx = 0 that is the middle. For dx =
        // -0.8 it starts at 0.9 of the width and ends at 0.1, so the stroke is centred on the
        // middle.
        float x = at[0] + view.getWidth() * (1 - dx) / 2, y = at[1] + view.getHeight() / 2f;
        // A tap sends no moves, only DOWN and UP at the same point.
        int steps = dx == 0 ? 0 : 10;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            x += view.getWidth() * dx / steps;
            // Event times are 10 ms apart, which gives the gesture a speed; with dx = -0.8 each of
            // the 10 moves goes 0.08 of the width to the left.
            activity.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(0, steps * 10 + 10, MotionEvent.ACTION_UP, x, y, 0));
        // The screen draws its frames for a second, so what the touch set scrolling comes to rest.
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 2; frame++) {
            // Each pass advances the looper clock by 500 ms, and the two passes make the second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            screen.draw(canvas);
        }
    }
}
