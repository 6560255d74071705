/*
 * Keeps the ringtone view's tab adapter in step with the pager: each selected page index becomes
 * the adapter's selected index.
 */
package app.feature.ringtones.adapter;

import androidx.viewpager2.widget.ViewPager2;

import com.raldator.ringtones.ui.RingtonesView;

/**
 * Moves the tab highlight to the page the ringtone pager shows.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final RingtonesView view;

    public PageChangeCallback(RingtonesView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        view.mp3Adapter.selectedIndex = position;
        // Rebinding every row clears the old highlight as well as drawing the new one.
        view.mp3Adapter.notifyDataSetChanged();
    }
}
