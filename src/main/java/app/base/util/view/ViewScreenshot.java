/*
 * Copies a view's current drawing into a new bitmap the size of the view.
 */
package app.base.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewScreenshot {

    /**
     * Draws the laid-out view into a bitmap of its size; it draws even when the view is hidden.
     */
    public static Bitmap capture(View view) {
        // A width or height of 0, as before layout, makes createBitmap throw. Each ARGB_8888 pixel
        // takes 4 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
