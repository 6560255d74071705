/*
 * Handles a tab tap: stores its position as the adapter's selectedIndex, rebinds every tab so the
 * highlight moves, then notifies the adapter's listener.
 */
package app.ringtones.adapter;

import android.view.View;

public class TypeItemClickListener implements View.OnClickListener {
    public final TypeTabAdapter adapter;
    public final int position;

    public TypeItemClickListener(TypeTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // Moves the ringtone view's pager to the selected tab
        adapter.listener.onTypeSelected(position);
    }
}
