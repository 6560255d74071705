/*
 * Gives position 0 two grid spans and every other position one, so the first event's header takes
 * a wider row than each tile; the activity argument is ignored.
 */
package countdown.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.raldator.countdown.ui.CountdownDayMainActivity;

public class CountdownSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public CountdownSpanSizeLookup(CountdownDayMainActivity activity) {
    }

    @Override
    public int getSpanSize(int position) {
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
