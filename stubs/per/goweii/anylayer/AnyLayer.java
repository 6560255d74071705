package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * Stand-in for the AnyLayer of per.goweii's AnyLayer library (not served by Maven Central): a
 * dialog layer laid over the activity's content, a coloured background holding one content view.
 * Only the members that DocContentHelper calls.
 */
public class AnyLayer {

    /**
     * Fills the content's views once the layer is shown.
     */
    public interface DataBinder {
        void bind(AnyLayer layer);
    }

    public final Activity activity;
    public int contentLayout;
    public boolean cancelableOnTouchOutside = true;
    public boolean cancelableOnClickKeyBack = true;
    public int backgroundColor = Color.TRANSPARENT;
    public int gravity = Gravity.CENTER;
    public LayerManager.IAnim contentAnim;
    public DataBinder dataBinder;
    public FrameLayout background;
    public View content;
    public boolean shown;

    public AnyLayer(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = (Activity) context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(@LayoutRes int layout) {
        contentLayout = layout;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(DataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public <V extends View> V getView(@IdRes int id) {
        return content.findViewById(id);
    }

    /**
     * Lays the layer over the activity's content. The background takes every touch and, while
     * focused, the back key; each closes the layer only where it is cancelable.
     */
    public void show() {
        background = new FrameLayout(activity);
        background.setBackgroundColor(backgroundColor);
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        background.setFocusableInTouchMode(true);
        background.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        content = LayoutInflater.from(activity).inflate(contentLayout, background, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        content.setClickable(true);
        background.addView(content);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(background,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        background.requestFocus();
        shown = true;
        if (dataBinder != null) dataBinder.bind(this);
        if (contentAnim != null) contentAnim.inAnim(content).start();
    }

    public boolean isShow() {
        return shown;
    }

    /**
     * Closes the layer at once; its view leaves the screen when the out animation ends.
     */
    public void dismiss() {
        if (!shown) return;
        shown = false;
        View layer = background;
        if (contentAnim == null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
            return;
        }
        Animator out = contentAnim.outAnim(content);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        });
        out.start();
    }
}
