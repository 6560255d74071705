/*
 * Abstract base for the app's activities: subclasses supply the layout id and view setup, and this
 * class adds shared behaviour on top of the parent activity. initBaseView turns off swipe-back,
 * keeps the screen on, calls the subclass's initView, styles the status bar and registers with the
 * default EventBus so that a code-1 message finishes the screen. Subclasses also get helpers for a
 * global click debounce, one click listener for several ids, a press-scale animation and sizing a
 * view to the top screen cutout. The cutout height is cached in preferences under screenTopH, a
 * key BaseFragment reads and writes too.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.SplashActivity;

import app.base.util.view.DensityUtil;
import app.module.shared.core.util.event.EventMessage;
import app.screen.notch.StatusBarHeightHelper;
import app.ui.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BFYBaseActivity {

    /**
     * Set only by the createEventBus call that actually registers this activity; onMessageEvent
     * forwards every received EventMessage to it.
     */
    public OnEventBusListener onEventBusListener;

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @LayoutRes
    public abstract int getLayout();



    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView runs before the registration below. If a subclass calls createEventBus inside
        // initView, it registers first, and the later call here is skipped, so the
        // finish-on-code-1 listener is never installed.
        initView(savedInstanceState);
        getSwipeBackLayout();
        StatusBarUtil.setStatusBar(getWindow());
        // event code 1 closes every screen except the splash screen
        createEventBus(event -> {
            if (event.getCode() == 1&&!(this instanceof SplashActivity)){
                finish();
            }
        });
    }

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage event);
    }

    /**
     * Registers at most once per instance. A later call while still registered is ignored,
     * including its listener; onDestroy unregisters.
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    /**
     * The message goes to every registered subscriber, not only this screen; code 1 finishes every
     * activity that kept the default listener, except the splash screen.
     */
    public void postEventBus(int code, Object object) {
        EventBus.getDefault().post(new EventMessage(code, object));
    }

    /**
     * EventBus delivers this on the main thread whatever thread posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
            onEventBusListener.onMessageEvent(event);
    }

    //防止快速点击
    public static long lastClickTime = 0;

    //设置高度顶满状态栏
    public void setStatusHeight(View heightView) {
        // A positive cached value skips the cutout query entirely; the default 0, returned when
        // nothing is stored, triggers measurement.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            heightView.setLayoutParams(layoutParams);
        } else {
            // setupCutout is called on the same helper before getCutoutInfo; the view's height
            // changes only when the callback runs.
            StatusBarHeightHelper.getInstance().setupCutout(this);
            StatusBarHeightHelper.getInstance().getCutoutInfo(this, result -> {
                ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
                // Uses the bottom of the first reported rect only when result.hasCutout is set and
                // result.cutoutRects is non-empty. Otherwise DensityUtil.dpToPx(10.0f) is stored, so
                // later calls skip the measurement.
                if (result.hasCutout && result.cutoutRects.size() > 0) {
                    layoutParams.height = result.cutoutRects.get(0).bottom;
                    PreferenceUtil.put("screenTopH", layoutParams.height);
                } else {
                    PreferenceUtil.put("screenTopH", DensityUtil.dpToPx(10.0f));
                    layoutParams.height = DensityUtil.dpToPx(10.0f);
                }
                heightView.setLayoutParams(layoutParams);
            });
        }
    }

    /**
     * A call within 500 ms of the last accepted call returns true and leaves the timestamp
     * unchanged. Example: accepted at 1000 ms, a call at 1300 returns true, and a call at 1600
     * (600 ms after 1000) returns false and records 1600. The static timestamp is separate from
     * BaseFragment's.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public interface ClickListener {
        void onClick(View v);
    }

    /**
     * Each id must exist in the activity's current content view. All the views share the one
     * listener, which can switch on v.getId().
     */
    public void addClick(@IdRes int[] view, ClickListener clickListener) {
        for (@IdRes int id : view) {
            View v;
            v = findViewById(id);
            v.setOnClickListener(clickListener::onClick);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The isRegistered check limits unregistering to instances that went through
        // createEventBus.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called from initBaseView after swipe-back is disabled and keep-screen-on is set, and before
     * the status bar styling and event registration.
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * Scales the view to 92% on press and back to 100% on release or cancel, 50 ms each. Returning
     * false lets the view still handle the touch, so its click listener fires.
     */
    public void addScaleTouch(View view) {

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });

    }
}
