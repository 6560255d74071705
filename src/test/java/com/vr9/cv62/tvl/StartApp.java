/*
 * Opens each tab of the started main screen in turn and draws the whole window into a bitmap. Each
 * picture is saved as a PNG named after its tab. NATIVE graphics mode lets draw() produce real
 * pixels instead of an empty bitmap.
 */
package com.vr9.cv62.tvl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): starts the launcher as Android
 * would, follows it to the main screen, opens each tab and writes a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppStart.start().get();
        // The names match MainActivity.TABS by index, so there must be at least as many names as
        // tabs or the loop throws ArrayIndexOutOfBoundsException.
        String[] names = {"featured", "copywriting", "countdown", "memorial", "setting"};
        for (int i = 0; i < MainActivity.TABS.length; i++) {
            AppStart.openTab(main, i);
            View decor = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/tab_" + names[i] + ".png");
            // The path is relative, so target/screens is created under the working directory the
            // test runs in.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the pixels
                // written.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file.getAbsolutePath());
        }
    }
}
