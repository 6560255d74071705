/*
 * Gives the play and download icons of both ringtone adapters a press animation.
 */
package app.ringtones.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks the touched view to 80% over 50 ms on press and restores it on release or cancel.
 */
public class ScaleOnTouchListener implements View.OnTouchListener {

    /**
     * Both constructors ignore their adapter argument; the listener keeps no state.
     */
    public ScaleOnTouchListener(RingtoneTypeAdapter adapter) {}

    public ScaleOnTouchListener(RingtoneListAdapter adapter) {}

    /**
     * Always returns false, so the view's own handling, including click listeners, still runs;
     * other actions such as ACTION_MOVE leave the scale as it is.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().
                scaleX(0.8f).
                scaleY(0.8f).
                setDuration(50).
                        start();
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().
                scaleX(1f).
                scaleY(1f).
                setDuration(50).
                        start();
                return false;
        }
        return false;
    }
}
