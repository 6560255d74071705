/*
 * Converts a dp length to whole pixels using the density from the system display metrics.
 */
package app.base.util.view;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to whole pixels at the screen's density, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values: density 2.75 and 10 dp give 27.5
        // + 0.5, so 28.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5F);
    }
}
