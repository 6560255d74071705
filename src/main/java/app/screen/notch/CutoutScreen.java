/*
 * Holds the cutout result that StatusBarHeightHelper fills.
 */
package app.screen.notch;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class CutoutScreen {

    /**
     * What the window reports of the display cutout: whether there is one, and its rects in
     * window pixels.
     */
    public static class CutoutInfo {
        public boolean hasCutout;
        /**
         * The list starts empty rather than null, so callers can iterate it when there is no
         * cutout.
         */
        public List<Rect> cutoutRects = new ArrayList<>();
    }
}
