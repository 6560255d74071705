/*
 * Saves a bitmap as a PNG file in one folder and then asks the media scanner to index it. Every
 * save answers the callback exactly once, on the thread that called save: with the file's path, or
 * with the error message.
 */
package app.education.doc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps as PNG files into one folder and adds them to the system album.
 */
public class ImageSaver {
    public Activity activity;
    public String dir;

    public ImageSaver(Activity activity, String dir) {
        this.activity = activity;
        this.dir = dir;
    }

    /**
     * Reports the saved file's path, or the error's message when the file can't be written.
     */
    public void save(Bitmap bitmap, String name, ImageSaveCallback callback) {
        // The stream truncates any existing file with this name, so a repeated name overwrites the
        // older image.
        File file = new File(dir, name);
        // try-with-resources closes the stream before the scan. A failure while closing also ends
        // up in onError.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            callback.onError(e.getMessage());
            return;
        }
        // The scan runs in the background, and onImageSaved does not wait for it.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        callback.onImageSaved(file.getPath());
    }

    public interface ImageSaveCallback {
        void onImageSaved(String imagePath);

        void onError(String error);
    }
}
