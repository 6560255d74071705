/*
 * Sets up a window for display cutouts and reports the cutout once the window has insets.
 * setupCutout changes the window's layout attributes. getCutoutInfo delays its read with View.post
 * and answers through CutoutCallback with a new CutoutInfo. The shared instance holds no state.
 */
package app.screen.notch;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Reads the display cutout of a screen, so the status-bar spacers can take its height.
 */
public class StatusBarHeightHelper {

    public interface CutoutCallback {
        void onResult(CutoutScreen.CutoutInfo info);
    }

    private static final StatusBarHeightHelper INSTANCE = new StatusBarHeightHelper();

    public static StatusBarHeightHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the window draw into the cutout area at the short edges.
     */
    public void setupCutout(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // SHORT_EDGES mode, and getDisplayCutout below, exist from API 28.
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Answers once the decor view is attached, when the window's insets are known.
     */
    public void getCutoutInfo(Activity activity, CutoutCallback callback) {
        View decorView = activity.getWindow().getDecorView();
        // Insets are null until the decor view is attached, and a posted runnable runs only after
        // attachment.
        decorView.post(() -> {
            CutoutScreen.CutoutInfo info = new CutoutScreen.CutoutInfo();
            WindowInsets insets = decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                info.hasCutout = true;
                info.cutoutRects.addAll(cutout.getBoundingRects());
            }
            // Called once on the main thread. hasCutout is false and the rect list is empty when
            // there are no insets or no cutout.
            callback.onResult(info);
        });
    }
}
