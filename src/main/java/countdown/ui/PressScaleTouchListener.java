/*
 * Gives a touched view a short press effect: on touch down it shrinks to 0.95 scale over 50 ms,
 * and on release it scales back to 1 over 50 ms. A Handler posted on touch down also restores full
 * size after 500 ms, so a gesture that ends without ACTION_UP does not leave the view shrunk.
 * Returning false leaves the touch event to the view's other handlers, so its clicks still fire.
 * The constructor argument is ignored.
 */
package countdown.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.raldator.countdown.ui.base.CountdownDayBaseConstraintLayout;

public class PressScaleTouchListener implements View.OnTouchListener {
    public PressScaleTouchListener(CountdownDayBaseConstraintLayout countdownDayBaseConstraintLayout) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                //开始按压动画，缩放到0.95倍
                view.animate().scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(50)
                        .start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //恢复原大小
                        if (view != null) {
                            view.animate().scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(50)
                                    .start();
                        }
                    }
                }, 500);//延迟500ms
                break;

            case MotionEvent.ACTION_UP:
                //手指松开
                //结束按压动画
                view.animate().scaleX(1f)
                        .scaleY(1f)
                        .setDuration(50)
                        .start();
                break;
        }
        return false;
    }
}
