/*
 * Keeps the main activity so the adapter's delete handler, after casting its listener to this
 * type, can reach the activity's Realm, lists and views.
 */
package countdown.ui;

import com.raldator.countdown.ui.CountdownDayMainActivity;

public class EventDeleteCallback implements CountdownDayAdapter.OnItemDeleteListener {
    public final CountdownDayMainActivity activity;

    public EventDeleteCallback(CountdownDayMainActivity activity) {
        this.activity = activity;
    }
}
