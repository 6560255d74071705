/*
 * Shows three swipeable tabs of shareable items and turns a chosen item into a saved picture that
 * is then shared. Clicking a tab header and swiping the pager both lead to selectTab, which
 * restyles the headers. Each tab fragment's item listener sends a friend or circle choice through
 * the permission requester to shareToFriend or shareToCircle. These reuse a PNG already in the
 * save folder, or else lay the item out, capture that view on the UI thread, save it on a worker
 * thread and share from the saver's callback. initialize must run before any share, since it sets
 * activity, callback and fileHelper.
 */
package com.raldator.educationofficialdoc.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raldator.countdown.ui.base.CountdownDayBaseConstraintLayout;
import com.raldator.educationofficialdoc.R;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.education.doc.DocContentHelper;
import app.education.doc.DocItem;
import app.education.doc.DocItemListener;
import app.education.doc.DocPresenter;
import app.education.doc.ImageSaver;
import app.education.doc.PermissionRequester;
import app.education.doc.SaveImageTask;
import app.education.doc.SecondTabFragment;
import app.education.doc.ThirdTabFragment;
import app.education.doc.share.ShareFileHelper;
import app.base.util.view.ViewScreenshot;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EducationOfficialDocView extends CountdownDayBaseConstraintLayout {

    /**
     * Target of the circle picture: renderStyleImage resizes it to the item's width and height
     * before it is captured.
     */
    public ImageView mainImage;
    /**
     * Supplies the fragment manager when parentFragment is null, runs the save callbacks on its UI
     * thread, and is checked with isFinishing before a posted capture.
     */
    public BFYBaseActivity activity;
    /**
     * When set, the tab fragments live in its child fragment manager instead of the activity's.
     */
    public Fragment parentFragment;

    public ShareFileHelper fileHelper;
    /**
     * Asked for storage permission before either kind of share runs.
     */
    public PermissionRequester callback;
    // 图片名称和路径
    public String imagePath = "";
    /**
     * Set by each share method just before capture; saveViewAsImage takes its value as the saved
     * file's name.
     */
    public String imageName = "";


    public ConstraintLayout shareLayout;//微信分享的图片布局
    public TextView wxContent;//微信分享的文案
    public ImageView wxImage;//微信分享的图片

    /**
     * Header i and underline i belong to page i, matching the indices of tabTitles and fragments.
     */
    public TextView tab1Text, tab2Text, tab3Text;
    public View line1, line2, line3;
    public ViewPager viewPager;
    /**
     * Exactly three titles: setTextUi and the click handlers use indices 0 to 2 directly, and
     * addTabFragments builds one fragment per title.
     */
    public String [] tabTitles = new String[]{"励志", "动漫", "追星"};
    /**
     * Filled by addTabFragments and read by the pager adapter, so its order is the page order.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public Context context;

    public EducationOfficialDocView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The super constructor has already inflated the layout, so the views below can be looked
        // up; context is kept for toasts and sharing.
        this.context = context;
        // The security notice starts visible; initialize hides it once the package passes
        // verification.
        findViewById(R.id.tvSecurity).setVisibility(View.VISIBLE);
        mainImage = findViewById(R.id.iv_src);
        shareLayout = findViewById(R.id.cl_share);
        wxImage = findViewById(R.id.iv_wx_src);
        wxContent = findViewById(R.id.tv_wx_content);
        tab1Text = findViewById(R.id.tv_1);
        tab2Text = findViewById(R.id.tv_2);
        tab3Text = findViewById(R.id.tv_3);
        line1 = findViewById(R.id.v_line_1);
        line2 = findViewById(R.id.v_line_2);
        line3 = findViewById(R.id.v_line_3);
        viewPager = findViewById(R.id.viewPaper);
        // Each header click asks its fragment to load data, then moves the pager. The size check
        // skips the load until initialize has added fragments, and each cast matches the type
        // addTabFragments puts at that index.
        tab1Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragments.size() > 0 && fragments.get(0) != null){
                    ((DocPresenter)fragments.get(0)).loadData();
                }
                // Changing the page fires onPageSelected, which restyles the headers.
                viewPager.setCurrentItem(0);
            }
        });
        tab2Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragments.size() > 1 && fragments.get(1) != null){
                    ((SecondTabFragment)fragments.get(1)).loadData();
                }
                viewPager.setCurrentItem(1);
            }
        });
        tab3Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragments.size() > 2 && fragments.get(2) != null){
                    ((ThirdTabFragment)fragments.get(2)).loadData();
                }
                viewPager.setCurrentItem(2);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.view_education_official_doc;
    }

    /**
     * Order matters: fileHelper exists before any share can start. Headers get their first style
     * here because the pager listener is attached only after its own setCurrentItem(0). Fragments
     * are added before setupViewPager hands the list to the adapter.
     */
    public void initialize(BFYBaseActivity activity, Fragment fragment, String security, PermissionRequester callback) {
        this.activity = activity;
        this.parentFragment = fragment;
        this.callback = callback;
        fileHelper = new ShareFileHelper(activity, security);
        // GONE when securityPackageName accepts this package name with the given key; otherwise
        // the notice stays visible.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), security) ? View.GONE : View.VISIBLE);
        selectTab(0);
        // Each call appends three more fragments, since the fragments list is never cleared.
        addTabFragments(security);
        setupViewPager();
    }

    /**
     * Builds one fragment per title, passing its title under "name" and the key under "security".
     * Each is wired to the same two share requests. Index 0 is a DocPresenter, 1 a
     * SecondTabFragment and any later index a ThirdTabFragment.
     */
    public final void addTabFragments(String security) {
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 0){
                DocPresenter presenter = new DocPresenter();
                Bundle args = new Bundle();
                args.putString("name", tabTitles[i]);
                args.putString("security", security);
                presenter.setArguments(args);
                presenter.setItemListener(new DocItemListener() {
                    @Override
                    public void onFriendClick(DocItem item) {
                        requestFriendShare(item);
                    }
                    @Override
                    public void onCircleClick(DocItem item) {
                        requestCircleShare(item);
                    }
                });
                fragments.add(presenter);
            }else if (i == 1) {
                SecondTabFragment fragment = new SecondTabFragment();
                Bundle args = new Bundle();
                args.putString("name", tabTitles[i]);
                args.putString("security", security);
                fragment.setArguments(args);
                fragment.setItemListener(new DocItemListener() {
                    @Override
                    public void onFriendClick(DocItem item) {
                        requestFriendShare(item);
                    }
                    @Override
                    public void onCircleClick(DocItem item) {
                        requestCircleShare(item);
                    }
                });
                fragments.add(fragment);
            }else {
                ThirdTabFragment fragment = new ThirdTabFragment();
                Bundle args = new Bundle();
                args.putString("name", tabTitles[i]);
                args.putString("security", security);
                fragment.setArguments(args);
                fragment.setItemListener(new DocItemListener() {
                    @Override
                    public void onFriendClick(DocItem item) {
                        requestFriendShare(item);
                    }
                    @Override
                    public void onCircleClick(DocItem item) {
                        requestCircleShare(item);
                    }
                });
                fragments.add(fragment);
            }
        }
    }

    public final void setupViewPager() {
        // Inside a fragment the pages must use its child fragment manager; otherwise they use the
        // activity's.
        if (parentFragment != null) {
            viewPager.setAdapter(new DocPagerAdapter(parentFragment.getChildFragmentManager()));
        } else {
            viewPager.setAdapter(new DocPagerAdapter(activity.getSupportFragmentManager()));
        }
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps every one of the three pages alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(3);
        // Swipes and programmatic page changes both restyle the headers through onPageSelected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void selectTab(int position) {
        setTextUi(position);
    }

    /**
     * The selected header is opaque white and the others are white at alpha 0xA6 (about 65%), and
     * only the selected underline is visible. For example, position 1 makes tab2 white and shows
     * line2 while dimming and hiding the rest. Titles are reset from tabTitles on each call.
     */
    private void setTextUi(int position) {
        tab1Text.setTextColor(position == 0 ? 0xFFFFFFFF : 0xA6ffffff);
        tab2Text.setTextColor(position == 1 ? 0xFFFFFFFF : 0xA6ffffff);
        tab3Text.setTextColor(position == 2 ? 0xFFFFFFFF : 0xA6ffffff);
        line1.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
        line2.setVisibility(position == 1 ? VISIBLE : INVISIBLE);
        line3.setVisibility(position == 2 ? VISIBLE : INVISIBLE);
        tab1Text.setText(tabTitles[0]);
        tab2Text.setText(tabTitles[1]);
        tab3Text.setText(tabTitles[2]);
    }

    /**
     * Asks for storage read and write with a key and rationale specific to friend sharing, passing
     * shareToFriend as the action to run once the requester allows it.
     */
    public final void requestFriendShare(DocItem item) {
        callback.requestPermission(activity, "eduODV_storage1_general", "存储权限:保存图片到系统相册并转发给微信好友", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
            shareToFriend(item);
        });
    }

    /**
     * Same request as the friend share, but with its own key and rationale, and shareToCircle as
     * the action.
     */
    public final void requestCircleShare(DocItem item) {
        callback.requestPermission(activity, "eduODV_storage2_general", "存储权限:保存图片到系统相册并转发给微信朋友圈", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, () -> {
            shareToCircle(item);
        });
    }

    /**
     * In the friend share the picture holds both the item's image and text, so only the image is
     * sent. A null item does nothing.
     */
    public final void shareToFriend(DocItem item) {
        if (item == null){
            return;
        }
        // The "style_" prefix keeps friend images apart from circle images of the same item. For
        // styleId "a", this gives "style_a.png" here versus "a.png".
        imageName = "style_" + item.styleId + ".png";
        imagePath = fileHelper.getSavePath() + "/" + imageName;
        File imgFile = new File(imagePath);
        // A cached file is reused as is, so changing an item's image or text under the same
        // styleId won't regenerate it.
        if (imgFile.exists()) { // 如果图片已存在，直接分享
            fileHelper.shareImage(context, imagePath);
            return;
        }
        // With no cached file, the item is drawn into shareLayout and captured.
        showGeneratingState(item);
    }

    /**
     * In the circle share only the image is in the picture and the content goes along as text. It
     * returns early for a null item or before initialize has created fileHelper.
     */
    public final void shareToCircle(DocItem item) {
        if (item == null){
            return;
        }
        if (fileHelper == null) return;
        imageName = item.styleId + ".png";
        imagePath = fileHelper.getSavePath() + "/" + imageName;
        File imgFile = new File(imagePath);
        // A file from an earlier share is sent again, paired with the current item's content.
        if (imgFile.exists()) {
            fileHelper.shareImageWithText(context, imagePath, item.content);
            return;
        }
        renderStyleImage(item);
    }

    public final void renderStyleImage(DocItem item) {
        // The cast assumes mainImage sits directly in a ConstraintLayout. The item's width and
        // height are used as pixel sizes: for example, 600 and 800 resize the view to 600x800 px
        // before capture.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainImage.getLayoutParams();
        layoutParams.width = item.width;
        layoutParams.height = item.height;
        mainImage.setLayoutParams(layoutParams);
        mainImage.setImageResource(item.imageRes);
        DocContentHelper.showIdProductionDialog(context, "图片文案制作中...");
        // Posting defers the capture until after the new size and image have been laid out;
        // capturing at once would record the old layout.
        mainImage.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) return;
                // Passing item.content selects the image-with-text branch in onImageSaved; an
                // empty content would fall to the image-only branch.
                saveViewAsImage(mainImage, item.content);
            }
        });
    }

    public final void showGeneratingState(DocItem item) {
        // Fills the friend layout with the image and text so both end up in the captured picture.
        wxImage.setImageResource(item.imageRes);
        wxContent.setText(item.content);
        DocContentHelper.showIdProductionDialog(context, "图片文案制作中...");
        // As in renderStyleImage, the capture is posted so it runs after the new image and text
        // have been laid out; the text argument is empty.
        shareLayout.post(() -> {
            if (activity == null || activity.isFinishing()) return;
            saveViewAsImage(shareLayout, "");
        });
    }

    /**
     * 保存View为图片
     */
    public final void saveViewAsImage(final View view, String text) {
        // Captures on the calling UI thread, then saves on a new thread. Both saver callbacks
        // return to the UI thread with runOnUiThread before dismissing the dialog and then sharing
        // or showing a toast.
        try {
            // Given the same folder that the share methods check for a cached file.
            ImageSaver saver = new ImageSaver(activity, fileHelper.getSavePath());
            // 保存图片
            final String finalImageName = imageName;
            // This local name hides the PermissionRequester field of the same name within this
            // method.
            ImageSaver.ImageSaveCallback callback = new ImageSaver.ImageSaveCallback() {
                @Override
                public void onImageSaved(String imagePath) {
                    // An empty text marks the friend share; the moments share carries the text.
                    activity.runOnUiThread(() -> {
                        DocContentHelper.dismissDialog();
                        if (text.isEmpty()) fileHelper.shareImage(context, imagePath);
                        else fileHelper.shareImageWithText(context, imagePath, text);
                    });
                }

                @Override
                public void onError(String error) {
                    activity.runOnUiThread(() -> {
                        DocContentHelper.dismissDialog();
                        Toast.makeText(context, "图片生成中失败", Toast.LENGTH_SHORT).show();
                    });
                }
            };
            // The bitmap is taken before the thread starts, so the worker gets only the bitmap and
            // never touches the view.
            final Bitmap image = ViewScreenshot.capture(view);
            Thread saveThread = new Thread(new SaveImageTask(saver, image, finalImageName, callback));
            saveThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DocContentHelper.dismissDialog();
                    Toast.makeText(context, "图片生成中失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Serves the prebuilt fragments list; the count follows the list, so pages exist only after
     * addTabFragments.
     */
    public class DocPagerAdapter extends FragmentPagerAdapter {
        public DocPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
