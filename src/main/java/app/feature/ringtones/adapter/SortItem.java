/*
 * Holds one icon value set by the constructor; the field stays public and writable.
 */
package app.feature.ringtones.adapter;

/**
 * One category icon of the ringtone view.
 */
public class SortItem {
    public int icon;

    public SortItem(int icon) {
        this.icon = icon;
    }
}
