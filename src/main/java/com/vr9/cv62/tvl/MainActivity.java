/*
 * Hosts five tab fragments in one container and switches among them without recreating them. TABS
 * and fragments are parallel arrays: tab view TABS[i] selects fragments[i], so the two orders must
 * stay the same. Each switch runs one transaction that marks the tab views, adds or shows the
 * chosen fragment, and hides the rest.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.CopywritingFragment;
import com.vr9.cv62.tvl.fragment.CountdownFragment;
import com.vr9.cv62.tvl.fragment.FeaturedFragment;
import com.vr9.cv62.tvl.fragment.MemorialFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;

/**
 * The main screen: the five tab fragments, switched by the tab bar at the bottom.
 */
public class MainActivity extends BaseActivity {

    public static final int[] TABS = {R.id.tab_featured, R.id.tab_copywriting, R.id.tab_countdown, R.id.tab_memorial, R.id.tab_setting};

    public Fragment[] fragments = {new FeaturedFragment(), new CopywritingFragment(), new CountdownFragment(), new MemorialFragment(), new SettingFragment()};

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every tab view gets the same handler, which passes on the id of the tapped view.
        addClick(TABS, v -> showTab(v.getId()));
        showTab(R.id.tab_featured);
    }

    /**
     * Adds a tab's fragment the first time it is shown, and hides the others. A hidden tab goes back
     * to started, so each tab's onResume runs every time it is shown.
     */
    public void showTab(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            boolean selected = TABS[i] == tabId;
            findViewById(TABS[i]).setSelected(selected);
            // A fragment added for the first time rises to resumed by itself, so no lifecycle cap
            // is set for it.
            if (selected && !fragments[i].isAdded()) {
                transaction.add(R.id.fl_content, fragments[i]);
            } else if (selected) {
                transaction.show(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.RESUMED);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.STARTED);
            }
        }
        // commitNow applies the transaction at once, so isAdded is already true when the next tap
        // arrives. A deferred commit could let two quick taps add the same fragment twice, which
        // throws.
        transaction.commitNow();
    }
}
