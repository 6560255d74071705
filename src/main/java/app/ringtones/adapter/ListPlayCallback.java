/*
 * Keeps the list adapter, play icon and row position that bindPlayCallbacks installs as
 * MediaUtil.playCallback; it declares no methods of its own.
 */
package app.ringtones.adapter;

import android.widget.ImageView;

import app.ringtone.MediaUtil;

public final class ListPlayCallback implements MediaUtil.EmptyCallback {
    private final RingtoneListAdapter adapter;
    private final ImageView icon;
    private final int position;

    public ListPlayCallback(RingtoneListAdapter adapter, ImageView icon, int position) {
        this.adapter = adapter;
        this.icon = icon;
        this.position = position;
    }
}
