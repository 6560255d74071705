/*
 * Checks that the tab bar shows exactly one fragment and one selected button at a time. Also
 * checks that event code 1, posted through postEventBus, finishes MainActivity.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void tabBarShowsOneTabFragmentAtATime() {
        MainActivity main = AppStart.start().get();
        // The tabs are walked from the last to the first, and after each tap every tab is checked
        // against the one just opened.
        for (int tab = MainActivity.TABS.length - 1; tab >= 0; tab--) {
            AppStart.openTab(main, tab);
            for (int other = 0; other < MainActivity.TABS.length; other++) {
                assertEquals(other == tab, main.fragments[other].isVisible());
                assertEquals(other == tab, main.findViewById(MainActivity.TABS[other]).isSelected());
            }
        }
    }

    @Test
    public void eventOneClosesTheMainScreen() {
        MainActivity main = AppStart.start().get();
        main.postEventBus(1, null);
        // The event is only handled once the main looper runs what was posted, so isFinishing is
        // read after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
