/*
 * Makes the status bar transparent over the content and gives it dark icons.
 */
package app.ui.statusbar;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Lets the content reach under a transparent status bar with dark icons; the screens keep a
     * spacer (iv_screen) of the status bar's height at their top.
     */
    public static void setStatusBar(Window window) {
        // The translucent flag would override the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces every earlier UI-visibility flag on the decor view. LIGHT_STATUS_BAR needs
        // API 23.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
