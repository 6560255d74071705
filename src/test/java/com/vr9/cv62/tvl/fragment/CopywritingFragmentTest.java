/*
 * Tests the copywriting tab, tab 1 of MainActivity, and the same view hosted by
 * EducationOfficialDocActivity. openTab starts the app and opens the tab, and row() scrolls a
 * pager page to a quote row and returns its holder. The tests tap a row's share buttons and wait
 * for the WeChat share intent that the save thread leads to. Shares are checked by their target
 * component, the last segment of the stream URI, and the PNG written to the helper's save path.
 * reset() clears two pieces of static state that would otherwise carry from one test into the
 * next.
 */
package com.vr9.cv62.tvl.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocActivity;
import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.vr9.cv62.tvl.AppStart;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import app.education.doc.DocContentHelper;
import app.education.doc.DocItem;
import app.education.doc.DocListAdapter;
import app.education.doc.DocPresenter;
import app.education.doc.share.ShareFileHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CopywritingFragmentTest {
    private MainActivity main;
    private EducationOfficialDocView view;

    @Before
    public void reset() throws Exception {
        // The tests assert that the static dialog is null or is the same object as before, so a
        // dialog left over from an earlier test would break refusedPermission… and the assertSame.
        DocContentHelper.dialog = null;
        // FileProvider keeps its roots in a static cache, but each test has its own storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field of FileProvider reached by reflection; if it were
        // renamed, getDeclaredField would throw NoSuchFieldException and every test would fail in
        // setup.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The main screen hosting the copywriting tab, as its tab bar does. */
    private void openTab() {
        main = AppStart.start().get();
        CopywritingFragment fragment = AppStart.openTab(main, 1);
        // Runs the queued main-thread work so the tab's content is in place before
        // educationOfficialDocView is read.
        idle();
        view = fragment.educationOfficialDocView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DocListAdapter.DocViewHolder row(int page, int position) {
        // Each pager page is a fragment whose root view is the list; requireView throws if that
        // page's view has not been created yet.
        RecyclerView list = (RecyclerView) view.fragments.get(page).requireView();
        // A RecyclerView has holders only for rows it has laid out. Scrolling and idling first
        // lets findViewHolderForAdapterPosition find far rows, such as the footer at 11 or 12,
        // which would otherwise come back null.
        list.scrollToPosition(position);
        idle();
        return (DocListAdapter.DocViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Waits for the save thread and runs what it hands to the UI thread. */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        // 500 rounds with a 10 ms sleep cap the wait at about five seconds. Each round idles the
        // main looper, so results that the background thread posted there get run before the next
        // check.
        for (int i = 0; i < 500; i++) {
            idle();
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(10);
        }
        throw new AssertionError("nothing came");
    }

    private Intent awaitShare() throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        return await(() -> shadowOf(main).getNextStartedActivity());
    }

    private static void assertShare(Intent share, String screen, File image) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share targets an explicit WeChat component. The screen is ShareImgUI for a friend
        // and ShareToTimeLineUI for the moments circle.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.tools." + screen, share.getComponent().getClassName());
        // Only the file name is compared, because the rest of the URI path is built by
        // FileProvider.
        assertEquals(image.getName(), share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getLastPathSegment());
    }

    private void grantStorage() {
        // Granting both permissions on the application lets the share go ahead without a
        // permission request; refusedPermission… leaves them ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    @Test
    public void tabsListTheirQuotesAndSwitchWithHighlight() {
        openTab();
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvSecurity).getVisibility());
        assertEquals("励志", view.tab1Text.getText().toString());
        assertEquals("动漫", view.tab2Text.getText().toString());
        assertEquals("追星", view.tab3Text.getText().toString());
        // Quotes per page. Each adapter holds one more item, the footer, so page 2 has 13 items
        // and its footer sits at position 12, showing the watermark instead of content.
        int[] counts = {11, 11, 12};
        for (int page = 0; page < 3; page++) {
            List<DocItem> items = ((DocPresenter) view.fragments.get(page)).adapter.items;
            assertEquals(counts[page] + 1, items.size());
            DocListAdapter.DocViewHolder footer = row(page, counts[page]);
            assertEquals(View.VISIBLE, footer.waterMark.getVisibility());
            assertEquals(View.GONE, footer.contentLayout.getVisibility());
        }
        assertEquals(DocContentHelper.getDocItems("励志").get(0).content, row(0, 0).contentText.getText().toString());
        assertEquals(View.VISIBLE, row(0, 0).contentLayout.getVisibility());

        // A finger's tap on 动漫 shows its page, and a swipe to the left moves on to 追星.
        AppStart.finger(main, view.tab2Text, 0);
        assertEquals(1, view.viewPager.getCurrentItem());
        // From the 动漫 page, a swipe from 0.9 to 0.1 of the pager's width to the left moves one
        // page on, to 追星.
        AppStart.finger(main, view.viewPager, -0.8f);
        assertEquals(2, view.viewPager.getCurrentItem());
        // The current tab's text is opaque white and the others are white at alpha 0xA6; only the
        // current tab's underline is VISIBLE, and the others are INVISIBLE rather than GONE.
        assertEquals(0xFFFFFFFF, view.tab3Text.getCurrentTextColor());
        assertEquals(0xA6FFFFFF, view.tab2Text.getCurrentTextColor());
        assertEquals(View.VISIBLE, view.line3.getVisibility());
        assertEquals(View.INVISIBLE, view.line2.getVisibility());
    }

    @Test
    public void friendShareWritesStyleImageAndSharesItToWeChatThenReusesIt() throws Exception {
        grantStorage();
        openTab();
        DocItem item = ((DocPresenter) view.fragments.get(0)).adapter.items.get(0);
        row(0, 0).friendText.performClick();
        assertTrue(DocContentHelper.dialog.isShow());
        // Only the placeholder turns; the text beside it stands still.
        View text = DocContentHelper.dialog.getView(R.id.tv_id_content);
        assertNotNull(DocContentHelper.dialog.getView(R.id.ll_dialog_production).getAnimation());
        // Climbs from the text view through each parent up to the root, so neither the text nor
        // anything holding it may be animating.
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertNull(v.getAnimation());
        }

        Intent share = awaitShare();
        // A friend share saves under "style_" plus styleId, while a circle share saves under
        // styleId alone, as the test below expects.
        File image = new File(view.fileHelper.getSavePath(), "style_" + item.styleId + ".png");
        assertTrue(image.length() > 0);
        assertShare(share, "ShareImgUI", image);
        // A share to a friend carries only the image, with no text.
        assertNull(share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(DocContentHelper.dialog.isShow());

        // The image exists now: it is shared at once, with no new dialog.
        Object dialog = DocContentHelper.dialog;
        row(0, 0).friendText.performClick();
        // Here the intent is read at once rather than awaited, so with the file already present
        // the share starts on the click itself.
        assertShare(shadowOf(main).getNextStartedActivity(), "ShareImgUI", image);
        // The same dialog object means no new progress dialog was created for the reused image.
        assertSame(dialog, DocContentHelper.dialog);
    }

    @Test
    public void circleShareWritesThePictureAtItsSizeAndSharesItWithTheText() throws Exception {
        grantStorage();
        openTab();
        DocItem item = ((DocPresenter) view.fragments.get(1)).adapter.items.get(2);
        row(1, 2).friendCircleText.performClick();
        assertTrue(DocContentHelper.dialog.isShow());

        Intent share = awaitShare();
        File image = new File(view.fileHelper.getSavePath(), item.styleId + ".png");
        assertShare(share, "ShareToTimeLineUI", image);
        assertEquals(item.content, share.getStringExtra(Intent.EXTRA_TEXT));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream reads only the PNG's width and height into
        // size without decoding pixels.
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(image)) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(item.width, size.outWidth);
        assertEquals(item.height, size.outHeight);
        assertFalse(DocContentHelper.dialog.isShow());
    }

    @Test
    public void refusedPermissionShowsToastAndWritesNothing() {
        openTab();
        // A finger tap with no storage permission granted makes the app show its reason toast and
        // request the permissions.
        AppStart.finger(main, row(0, 0).friendText, 0);
        assertEquals("存储权限:保存图片到系统相册并转发给微信好友", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The test answers the request itself, refusing both permissions, and
        // onRequestPermissionsResult must then show the settings hint.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(DocContentHelper.dialog);
        String[] saved = new File(view.fileHelper.getSavePath()).list();
        // list() gives null when the save folder was never created, which counts here as nothing
        // saved.
        assertEquals(0, saved == null ? 0 : saved.length);
        // Drains every started intent; only the permission request may appear, so any share intent
        // fails the test.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
        }
    }

    @Test
    public void failedSaveClosesDialogAndTellsTheUser() throws Exception {
        grantStorage();
        openTab();
        File notFolder = new File(main.getFilesDir(), "not_a_folder");
        // A plain file where the save folder is expected makes writing the image under it fail;
        // createNewFile returns false if the file already exists.
        assertTrue(notFolder.createNewFile());
        view.fileHelper = new ShareFileHelper(main, "YOUR_APP_ID") {
            @Override
            public String getSavePath() {
                return notFolder.getPath();
            }
        };
        row(0, 1).friendCircleText.performClick();
        // The failure toast comes from the save thread by way of the UI thread, so it is awaited
        // rather than read at once.
        assertEquals("图片生成中失败", await(ShadowToast::getTextOfLatestToast));
        assertFalse(DocContentHelper.dialog.isShow());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void docActivityShowsTheTabsAndItsBackButtonClosesIt() {
        List<String> asked = new ArrayList<>();
        main = AppStart.start().get();
        // The permission handler records the key it is asked for and never calls the callback, so
        // nothing is granted and nothing is saved.
        EducationOfficialDocActivity.startActivity(main, "YOUR_APP_ID", (activity, key, tips, permissions, callback) -> asked.add(key));
        Intent started = shadowOf(main).getNextStartedActivity();
        EducationOfficialDocActivity doc = Robolectric.buildActivity(EducationOfficialDocActivity.class, started).setup().get();
        idle();
        view = doc.docView;
        assertEquals(3, view.viewPager.getAdapter().getCount());
        // 11 quotes plus the footer make 12.
        assertEquals(12, ((DocPresenter) view.fragments.get(0)).adapter.getItemCount());
        assertEquals("追星", view.tab3Text.getText().toString());
        row(0, 0).friendCircleText.performClick();
        assertEquals("eduODV_storage2_general", asked.get(0));

        // The back button comes from the library's own R class, not the app's.
        doc.findViewById(com.raldator.educationofficialdoc.R.id.ivBack).performClick();
        assertTrue(doc.isFinishing());
    }
}
