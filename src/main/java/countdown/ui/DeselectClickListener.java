/*
 * Click handler that clears the adapter's tile selection; the header card uses it so tapping there
 * hides any delete area.
 */
package countdown.ui;

import android.view.View;

public class DeselectClickListener implements View.OnClickListener {
    public final CountdownDayAdapter adapter;

    public DeselectClickListener(CountdownDayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clearSelection();
    }
}
