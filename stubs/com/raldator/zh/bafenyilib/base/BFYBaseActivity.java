/*
 * Runs onPrepareCreate before super.onCreate, then sets getBaseLayout as content and calls
 * initBaseView, then initAnylayerShow.
 */
package com.raldator.zh.bafenyilib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's base SDK activity (not served by any registry). It runs the hooks its
 * subclasses implement: onPrepareCreate, then the layout from getBaseLayout, then initBaseView and
 * initAnylayerShow. Swipe-back is not offered here: the switch is kept and the layout is the content.
 */
public abstract class BFYBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onPrepareCreate();
        super.onCreate(savedInstanceState);
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    @LayoutRes
    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void onPrepareCreate();

    public abstract void initAnylayerShow();

    public void setSwipeBackEnable(boolean enable) {
        // No swipe-back layer here, so there is nothing to switch.
    }

    public View getSwipeBackLayout() {
        return findViewById(android.R.id.content);
    }
}
