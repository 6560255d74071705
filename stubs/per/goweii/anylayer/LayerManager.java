package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the LayerManager of per.goweii's AnyLayer library (not served by Maven Central):
 * only the animation interface that a layer's content takes.
 */
public class LayerManager {

    /**
     * Makes the animators that bring a layer's content in and take it out.
     */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }
}
