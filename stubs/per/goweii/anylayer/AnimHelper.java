package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stand-in for the AnimHelper of per.goweii's AnyLayer library (not served by Maven Central):
 * slides a view in from and out to the bottom of the screen.
 */
public class AnimHelper {

    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, screenHeight(target), 0);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0, screenHeight(target));
    }

    private static float screenHeight(View target) {
        return target.getResources().getDisplayMetrics().heightPixels;
    }
}
