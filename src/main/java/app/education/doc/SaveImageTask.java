/*
 * Wraps one ImageSaver.save call in a Runnable so the save can be handed to an executor or a
 * thread.
 */
package app.education.doc;

import android.graphics.Bitmap;

/**
 * Saves one bitmap under the given name, on the thread that runs it.
 */
public class SaveImageTask implements Runnable {
    /**
     * The fields are final, so the thread that runs the task sees them as the constructor set
     * them.
     */
    public final ImageSaver saver;
    public final Bitmap bitmap;
    public final String name;
    public final ImageSaver.ImageSaveCallback callback;

    public SaveImageTask(ImageSaver saver, Bitmap bitmap, String name, ImageSaver.ImageSaveCallback callback) {
        this.saver = saver;
        this.bitmap = bitmap;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback runs on this same thread, so any UI work must be posted from inside it.
        saver.save(bitmap, name, callback);
    }
}
