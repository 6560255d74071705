/*
 * Abstract base for the app's fragments, following the pattern of BaseActivity: it inflates the
 * subclass layout, binds ButterKnife fields and then calls finishCreateView. It offers the same
 * opt-in EventBus listener, 500 ms click debounce, multi-id click helper, press-scale touch effect
 * and cutout-based height sizing. The height is cached under the same screenTopH preference key
 * the activity uses. Unlike BaseActivity, it registers for events only when a subclass calls
 * createEventBus.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.base.util.view.DensityUtil;
import app.module.shared.core.util.event.EventMessage;
import app.screen.notch.StatusBarHeightHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment  {

    /**
     * Set only when createEventBus registers this fragment; onMessageEvent passes every event to
     * it.
     */
    public OnEventBusListener onEventBusListener;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    /**
     * requireView throws unless onCreateView has already returned a view, so this must run after
     * it; the subclass hook runs last.
     */
    @Override
    public void initBaseView(@Nullable Bundle savedInstanceState) {
        // The @BindView fields are filled before the subclass uses them.
        ButterKnife.bind(this, requireView());
        finishCreateView(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnEventBusListener {
        void onMessageEvent(EventMessage event);
    }

    public void createEventBus(OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    /**
     * Static, unlike BaseActivity's instance method, so it can be called without a fragment; every
     * registered activity and fragment receives the message.
     */
    public static void postEventBus(int code, Object object) {
        EventBus.getDefault().post(new EventMessage(code, object));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
            onEventBusListener.onMessageEvent(event);
    }

    /**
     * A timestamp separate from BaseActivity's, so a click in an activity does not debounce one in
     * a fragment; isFastClick applies the same 500 ms rule.
     */
    public static long lastClickTime = 0;

    //设置高度顶满状态栏
    public void setStatusHeight(View heightView) {
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            heightView.setLayoutParams(layoutParams);
        } else {
            // requireActivity throws when the fragment is detached, so call this only while it is
            // attached. The value cached in the callback serves later calls from activities and
            // fragments alike.
            StatusBarHeightHelper.getInstance().setupCutout(requireActivity());
            StatusBarHeightHelper.getInstance().getCutoutInfo(requireActivity(), result -> {
                ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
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

    public void addClick(@IdRes int[] view, ClickListener clickListener) {
        for (@IdRes int id : view) {
            View v;
            // Searches the host activity's whole view tree, not just this fragment's view; each id
            // must be present there, and the first match receives the listener.
            v = requireActivity().findViewById(id);
            v.setOnClickListener(clickListener::onClick);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only fragments that called createEventBus are registered and need this.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Same effect as BaseActivity.addScaleTouch: 92% on press, 100% on release or cancel, 50 ms
     * each, and it returns false so clicks still fire.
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
