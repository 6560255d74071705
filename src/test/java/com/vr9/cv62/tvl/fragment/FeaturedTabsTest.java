/*
 * Tests the featured (0), memorial (3) and settings (4) tabs hosted in MainActivity. A button
 * press is checked through the intent it starts: its activity class and its "security" extra.
 * open() then builds that activity and checks its security notice, which shows because the
 * SecurityVerify stub always refuses. show() starts the main screen lazily, and setting main to
 * null forces a fresh one. Static state is reset around each test so a test does not depend on
 * what ran before it.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldator.countdown.ui.CountdownDayView;
import com.raldator.remembrance.ui.RemembranceDayMainActivity;
import com.raldator.ringtones.ui.RingtonesActivity;
import com.raldator.settings.ui.SettingActivity;
import com.raldator.weather.ui.WeatherActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AppStart;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The featured, memorial and settings tabs, hosted in the main screen as the app hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTabsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // The click throttles are static: each test starts as if no tap came before.
        BaseFragment.lastClickTime = 0;
        // Both throttles keep the time of the last accepted tap, and a tap too soon after it is
        // ignored.
        CountdownDayView.lastClickTime = 0;
    }

    private void start() {
        controller = AppStart.start();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // hasNewVersion is static and the tag test sets it, so it goes back to false for the tests
        // that follow.
        App.hasNewVersion = false;
    }

    private <T extends Fragment> T show(int tab) {
        if (main == null) {
            start();
        }
        return AppStart.openTab(main, tab);
    }

    private <T extends BFYBaseActivity> T open(Class<T> type, String security) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(security, intent.getStringExtra("security"));
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvSecurity).getVisibility());
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherOpensAndBackClosesItAndASecondQuickTapOpensNothing() {
        FeaturedFragment featured = show(0);
        featured.btn_weather.performClick();
        // The second tap comes straight after the first, so the click throttle drops it and only
        // one activity is started, as the assertNull below confirms.
        featured.btn_weather.performClick();
        WeatherActivity weather = open(WeatherActivity.class, "YOUR_APP_ID");
        assertNull(shadowOf(main).getNextStartedActivity());
        weather.findViewById(R.id.iv_back).performClick();
        assertTrue(weather.isFinishing());
    }

    @Test
    public void ringOpensTheRingtoneScreen() {
        this.<FeaturedFragment>show(0).btn_ring.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RingtonesActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensTheSettingsScreenOnTheGivenColour() {
        this.<FeaturedFragment>show(0).btn_setting.performClick();
        SettingActivity settings = open(SettingActivity.class, "YOUR_APP_ID");
        View view = settings.findViewById(R.id.settingView);
        assertEquals("Tvl", text(view, R.id.tv_app_name));
        assertEquals("v1.0", text(view, R.id.tv_version));
        assertEquals("保活文案", text(view, R.id.tv_keep_alive));
        // The settings activity has an F6F6F6 background, while the settings tab has a white one.
        assertEquals(0xFFF6F6F6, ((ColorDrawable) view.getBackground()).getColor());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void tagFollowsThePolicyValuesAndUpdateMarkReplacesIt() {
        // With the policy value "1" the featured tag stays GONE, and the update mark is GONE while
        // there is no new version.
        PreferenceUtil.put("PrivacyPolicy", "1");
        FeaturedFragment featured = show(0);
        assertEquals(View.GONE, featured.viewTag.getVisibility());
        assertEquals(View.GONE, featured.iv_new_update.getVisibility());

        PreferenceUtil.put("PrivacyPolicy", "0");
        // Pausing and resuming the same screen makes the fragment read the preference again, so
        // "0" now shows the tag.
        controller.pause().resume();
        assertEquals(View.VISIBLE, featured.viewTag.getVisibility());

        App.hasNewVersion = true;
        // Dropping main makes show() build a new main screen, whose featured fragment reads
        // hasNewVersion. With it set, the tag becomes INVISIBLE rather than GONE and the update
        // mark shows.
        main = null;
        FeaturedFragment updated = show(0);
        assertEquals(View.INVISIBLE, updated.viewTag.getVisibility());
        assertEquals(View.VISIBLE, updated.iv_new_update.getVisibility());
    }

    @Test
    public void memorialCardOpensTheRemembranceScreen() {
        MemorialFragment memorial = show(3);
        assertEquals(View.VISIBLE, memorial.myRemembranceDayView.findViewById(R.id.tvSecurity).getVisibility());
        memorial.myRemembranceDayView.actionLayout.performClick();
        RemembranceDayMainActivity screen = open(RemembranceDayMainActivity.class, "YOUR_APP_ID");
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsTabPolicyEntryHidesTheFeaturedTagWhenItsTabIsShownAgain() {
        FeaturedFragment featured = show(0);
        assertEquals(View.VISIBLE, featured.viewTag.getVisibility());
        SettingFragment setting = show(4);
        assertEquals("Tvl", text(setting.settingView, R.id.tv_app_name));
        assertEquals("保活文案", text(setting.settingView, R.id.tv_keep_alive));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) setting.settingView.getBackground()).getColor());
        assertEquals(View.VISIBLE, setting.settingView.findViewById(R.id.tvSecurity).getVisibility());

        // After the policy entry is opened from the settings tab, showing the featured tab again
        // hides the tag on the same fragment instance.
        setting.settingView.findViewById(R.id.tv_privacy_policy).performClick();
        show(0);
        assertEquals(View.GONE, featured.viewTag.getVisibility());
    }
}
