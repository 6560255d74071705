/*
 * Shows a static guide screen whose top image is sized to the display cutout. initBaseView finds
 * the back button and the screen image, calls adjustHeight on the image, and makes the back button
 * finish the activity. adjustHeight sets up the cutout helper first and then asks it for cutout
 * info, and the callback hands that info to applyTopHeight.
 */
package com.raldator.ringtones.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.screen.notch.CutoutScreen;
import app.screen.notch.StatusBarHeightHelper;

public class RingtonesGuideActivity extends BFYBaseActivity {
    public ImageView backButton;
    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_ringtones_guide;
    }

    /**
     * Starts the guide from any context and adds no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RingtonesGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        ImageView screenImage = findViewById(R.id.iv_screen);
        adjustHeight(this, screenImage);
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    public static void adjustHeight(Activity activity, View targetView) {
        StatusBarHeightHelper.getInstance().setupCutout(activity);
        StatusBarHeightHelper.getInstance().getCutoutInfo(activity, info -> applyTopHeight(targetView, info));
    }

    /**
     * When a cutout exists and reports rectangles, the height becomes the bottom edge of the first
     * rectangle. Otherwise the height is 10 dp turned into pixels and rounded; for example,
     * density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static void applyTopHeight(View targetView, CutoutScreen.CutoutInfo info) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (info.hasCutout) {
            if (info.cutoutRects.size() > 0) {
                params.height = info.cutoutRects.get(0).bottom;
            } else {
                params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 10.0F + 0.5F);
            }
        } else {
            params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 10.0F + 0.5F);
        }
        // The new height takes effect only once the modified params are set back on the view.
        targetView.setLayoutParams(params);
    }
    @Override
    public void initAnylayerShow() {

    }
}
