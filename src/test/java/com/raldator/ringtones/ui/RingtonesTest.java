/*
 * Drives the ringtone screens under Robolectric, opened from the featured tab's btn_ring. setUp
 * resets MediaUtil's static player state, deletes saved ringtone files, and registers a duration
 * with ShadowMediaPlayer for every raw tone, so playback and the shown lengths work without real
 * audio. Taps go through tap, which uses lastTap to space them past the screens' 500 ms throttle.
 * Rows are read through the pager's inner RecyclerView or the category list. Tests cover tabs
 * following the pager, play, pause and resume, pausing on leave, the category screen, downloads
 * with and without storage permission, and the tutorial screen.
 */
package com.raldator.ringtones.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raldator.ringtones.core.RingtonesGuideActivity;
import com.raldator.ringtones.ui.fragment.RingtonesSortActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.AppStart;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.fragment.FeaturedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.ringtone.MediaUtil;
import app.ringtones.adapter.RingtoneData;

/**
 * The ringtone screens, opened as the featured tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {
    /** Lengths of ringtone_a..d in ms (1.08 s and 2.16 s tones). */
    private static final int[] DURATIONS = {1080, 2160, 1080, 2160};
    /**
     * Granted to the app in the download tests; at runtime the screen asks only for
     * WRITE_EXTERNAL_STORAGE.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * lastTap is static, so the spacing in tap also holds across test methods in one run.
     */
    private static long lastTap;
    private ActivityController<RingtonesActivity> controller;
    private RingtonesActivity screen;

    @Before
    public void setUp() throws Exception {
        // MediaUtil keeps its player, pause flag and current path in statics; these are set back
        // so each test starts with no player and no current path.
        MediaUtil.player = null;
        MediaUtil.paused = false;
        MediaUtil.currentPath = "";
        RingtoneData.currentKey = "";
        // listFiles gives null when the directory is missing, and the loop then runs over an empty
        // array.
        File[] old = new File(MediaUtil.ringtoneDir).listFiles();
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        // Robolectric's player knows a sound only by the durations given here.
        Map<DataSource, Integer> durations = new HashMap<>();
        // File-descriptor sources are keyed as raw@ plus the start offset, which tells the raw
        // resources apart, so each tone gets its own key.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        for (int k = 0; k < RingtoneData.rawIds.length; k++) {
            int id = RingtoneData.rawIds[k];
            try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(id)) {
                durations.put(DataSource.toDataSource("raw@" + afd.getStartOffset()), DURATIONS[k]);
            }
            // The same tone opened by an android.resource URI gets the same duration, so the
            // player knows it whichever way the raw file is opened.
            durations.put(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + id)), DURATIONS[k]);
        }
        // The 0 is the preparation delay. A source missing from the map has no duration here.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(durations.get(ds), 0));

        MainActivity main = AppStart.start().get();
        FeaturedFragment featured = AppStart.openTab(main, 0);
        // Clearing the fragment throttle keeps the btn_ring click from being dropped.
        BaseFragment.lastClickTime = 0;
        featured.btn_ring.performClick();
        controller = Robolectric.buildActivity(RingtonesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        screen = controller.get();
        // The licence check refuses: the notice shows; the content behind it is brought up to drive it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.csl_error).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.scrollview).getVisibility());
        screen.findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) throws InterruptedException {
        tap(null, view);
    }

    /** Taps a control that ignores taps within 500 ms of the last one; a finger taps it on a given window. */
    private static void tap(Activity window, View view) throws InterruptedException {
        // 510 ms leaves a margin over the 500 ms window: a tap 200 ms after the last one first
        // sleeps 310 ms.
        long wait = 510 - (System.currentTimeMillis() - lastTap);
        if (wait > 0) {
            Thread.sleep(wait);
        }
        if (window == null) {
            view.performClick();
            idle();
        } else {
            AppStart.finger(window, view, 0);
        }
        // The time is taken after the tap, so the next wait counts from when this one finished.
        lastTap = System.currentTimeMillis();
    }

    /** The word laid over a button, where a text of the button's own bounds stands on it. */
    private static String wordOn(View button) {
        ViewGroup row = (ViewGroup) button.getParent();
        // Only siblings after the button are searched, since those are drawn over it. The first
        // shown TextView with identical bounds wins, and null means no word lies on the button.
        for (int i = row.indexOfChild(button) + 1; i < row.getChildCount(); i++) {
            View over = row.getChildAt(i);
            if (over instanceof TextView && over.isShown() && over.getLeft() == button.getLeft() && over.getTop() == button.getTop()
                    && over.getWidth() == button.getWidth() && over.getHeight() == button.getHeight()) {
                return ((TextView) over).getText().toString();
            }
        }
        return null;
    }

    private static int resOf(ImageView view) {
        // Returns the id of the resource the drawable was made from, read through Robolectric's
        // shadow, so icons can be compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null for a position that is not laid out, and this then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View page(int position) {
        ViewPager2 pager = screen.findViewById(R.id.rc_sort);
        // Child 0 of a ViewPager2 is the RecyclerView that holds its pages.
        return row((RecyclerView) pager.getChildAt(0), position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails unless the screen's last started intent targets type; setup then runs the new
        // activity through create, start and resume.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Answers the screen's last permission request as the system's dialog does. */
    private void answer(int grant) {
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", ask.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{grant});
        // Delivers the result through the requestPermissions result key, the way the framework's
        // permission dialog does. One result entry is sent, matching the single permission the
        // screen asks for.
        shadowOf(screen).internalCallDispatchActivityResult("@android:requestPermissions:", ask.requestCode, Activity.RESULT_OK, data);
        idle();
    }

    private static boolean tabSelected(RecyclerView tabs, int position) {
        // A tab counts as selected when its background was made from the selected mipmap.
        return shadowOf(row(tabs, position).getBackground()).getCreatedFromResId() == R.mipmap.ic_ringtones_small_selete;
    }

    @Test
    public void showsTabsAndRowsAndTabsFollowThePager() {
        RecyclerView tabs = screen.findViewById(R.id.rc_mp3);
        ViewPager2 pager = screen.findViewById(R.id.rc_sort);
        assertEquals(4, tabs.getChildCount());
        assertTrue(tabSelected(tabs, 0));
        assertEquals("清晨", text(page(0), R.id.tv_sort_text));
        // From the durations in setUp, 1080 ms shows as 00:00:01 and 2160 ms shows as 00:00:02.
        assertEquals("00:00:01", text(page(0), R.id.tv_sort_time));

        row(tabs, 2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("微风", text(page(2), R.id.tv_sort_text));
        assertEquals("00:00:01", text(page(2), R.id.tv_sort_time));
        assertTrue(tabSelected(tabs, 2));
        assertFalse(tabSelected(tabs, 0));

        // A swipe back by one page moves the highlight with it.
        pager.beginFakeDrag();
        // A drag to the right by 60% of the width goes back one page. Idling for a second lets the
        // settle animation finish before the checks.
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("00:00:02", text(page(1), R.id.tv_sort_time));
        assertTrue(tabSelected(tabs, 1));
        assertFalse(tabSelected(tabs, 2));
    }

    @Test
    public void tappingARowPlaysPausesAndResumesAndLeavingPauses() throws Exception {
        // The first tap starts ringtone_a, whose 1080 ms duration comes from the map built in
        // setUp.
        tap(page(0).findViewById(R.id.crl_sort));
        assertTrue(MediaUtil.player.isPlaying());
        assertEquals(1080, MediaUtil.player.getDuration());
        assertEquals(R.mipmap.icon_ringtones_on, resOf(page(0).findViewById(R.id.iv_sort_player)));

        tap(page(0).findViewById(R.id.crl_sort));
        assertFalse(MediaUtil.player.isPlaying());
        assertEquals(R.mipmap.icon_ringtones_off, resOf(page(0).findViewById(R.id.iv_sort_player)));

        tap(page(0).findViewById(R.id.crl_sort));
        assertTrue(MediaUtil.player.isPlaying());
        controller.pause();
        idle();
        assertFalse(MediaUtil.player.isPlaying());
        assertEquals(R.mipmap.icon_ringtones_off, resOf(page(0).findViewById(R.id.iv_sort_player)));
    }

    @Test
    public void categoryScreenShowsTitleAndEightRowsThatPlay() throws Exception {
        screen.findViewById(R.id.iv_two).performClick();
        ActivityController<RingtonesSortActivity> sortController = open(screen, RingtonesSortActivity.class);
        RingtonesSortActivity sort = sortController.get();
        idle();
        RecyclerView list = sort.findViewById(R.id.rc_sort_first);
        assertEquals("经典铃声", ((TextView) sort.findViewById(R.id.tv_sort_name)).getText().toString());
        assertEquals(8, list.getAdapter().getItemCount());
        // Category two starts four names on: row 1 is name 5, which plays ringtone_b.
        assertEquals("嘀嘀", text(row(list, 1), R.id.tv_sort_type_name));
        assertEquals("00:00:02", text(row(list, 1), R.id.tv_sort_type_time));

        // The category list uses icon_player_on and icon_player_off, where the pager rows use
        // icon_ringtones_on and icon_ringtones_off.
        tap(row(list, 1).findViewById(R.id.csl_sort));
        assertTrue(MediaUtil.player.isPlaying());
        assertEquals(2160, MediaUtil.player.getDuration());
        assertEquals(R.mipmap.icon_player_on, resOf(row(list, 1).findViewById(R.id.iv_sort_stop)));
        tap(row(list, 1).findViewById(R.id.csl_sort));
        assertFalse(MediaUtil.player.isPlaying());
        assertEquals(R.mipmap.icon_player_off, resOf(row(list, 1).findViewById(R.id.iv_sort_stop)));
        tap(row(list, 1).findViewById(R.id.csl_sort));
        assertTrue(MediaUtil.player.isPlaying());
        sortController.pause();
        assertFalse(MediaUtil.player.isPlaying());

        sort.findViewById(R.id.iv_sort_back).performClick();
        assertTrue(sort.isFinishing());
    }

    @Test
    public void downloadWithPermissionSavesEachListsOwnName() throws Exception {
        // Both storage permissions are granted up front, so the downloads below go through without
        // answering a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Category four starts seven names on: row 1 is name 0.
        screen.findViewById(R.id.iv_four).performClick();
        RingtonesSortActivity sort = open(screen, RingtonesSortActivity.class).get();
        idle();
        RecyclerView list = sort.findViewById(R.id.rc_sort_first);
        // getChildCount counts only laid-out rows, and each of them must show the 下载 word laid
        // over its download button.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("下载", wordOn(list.getChildAt(i).findViewById(R.id.iv_slide_type_download)));
        }
        assertEquals("下载", wordOn(page(0).findViewById(R.id.sort_download)));
        // This is tapped with a finger on the category window rather than by performClick. The
        // saved file is named after the row's own name and is 1152 bytes long.
        tap(sort, row(list, 1).findViewById(R.id.iv_slide_type_download));
        assertEquals(1152, new File(MediaUtil.ringtoneDir, "叮咚.mp3").length());
        assertEquals(R.mipmap.icon_download_ringtone_already, resOf(row(list, 1).findViewById(R.id.iv_slide_type_download)));

        // The pager's row 0 has its own name; a category file of the same index does not stand for it.
        tap(page(0).findViewById(R.id.sort_download));
        assertEquals(1152, new File(MediaUtil.ringtoneDir, "清晨.mp3").length());
        // The mp3 preference joins the downloaded names in the order they were downloaded: 叮咚,
        // then 清晨.
        assertEquals("叮咚清晨", PreferenceUtil.getString("mp3", ""));
        assertEquals(R.mipmap.icon_ringtones_exist, resOf(page(0).findViewById(R.id.sort_download)));
    }

    @Test
    public void downloadWithoutPermissionAsksThenSavesOnGrantOrToastsOnRefusal() throws Exception {
        // A press that a scroll cancels asks nothing, and the button shrinks and comes back to its size.
        View button = page(0).findViewById(R.id.sort_download);
        // The press is fed as raw touch events rather than a click, so the scale animation runs
        // and CANCEL ends it with no click.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0.8f, button.getScaleX(), 0.001f);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1f, button.getScaleX(), 0.001f);
        assertNull(shadowOf(screen).getLastRequestedPermission());

        tap(page(0).findViewById(R.id.sort_download));
        // Only the write permission is requested, not the read one in STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        answer(PackageManager.PERMISSION_DENIED);
        // After a refusal only the toast follows, and no file is written.
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(MediaUtil.ringtoneDir, "清晨.mp3").exists());

        tap(page(0).findViewById(R.id.sort_download));
        // The app-level grant goes in before the answer, so the permission state and the result
        // agree when the screen acts on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(1152, new File(MediaUtil.ringtoneDir, "清晨.mp3").length());
        assertEquals(R.mipmap.icon_ringtones_exist, resOf(page(0).findViewById(R.id.sort_download)));
    }

    @Test
    public void tutorialOpensTheGuideAndBackClosesIt() throws Exception {
        tap(screen.findViewById(R.id.tv_tutorials_ringtones));
        // open fails unless the tap started RingtonesGuideActivity; the guide's back arrow then
        // finishes it.
        RingtonesGuideActivity guide = open(screen, RingtonesGuideActivity.class).get();
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());
    }
}
