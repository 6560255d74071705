/*
 * Plays ringtones through one shared MediaPlayer and copies raw audio resources to a ringtones
 * folder on external storage. All state is static. play creates the player on first use, and
 * currentPath with paused lets a repeat call for the same path toggle pause and resume. A new path
 * stops, reloads and restarts playback and notifies the registered listeners. Downloads check the
 * storage permission, copy the resource only when the target file is absent, then trigger a media
 * scan and report back on the UI thread.
 */
package app.ringtone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Formatter;
import java.util.Locale;

public class MediaUtil {
    public static MediaPlayer player;
    public static boolean paused;
    public static EmptyCallback playCallback;
    public static PlayStartListener startListener;
    public static CompletionListener completeListener;
    public static PlayChangeListener changeListener;
    /**
     * Empty means no track is loaded. Completion and playback errors reset it, so the next play of
     * any path reloads.
     */
    public static String currentPath = "";

    public static final String separator = File.separator;
    public static String ringtoneDir = Environment.getExternalStorageDirectory()
            + "/ringtones";

    /**
     * Broadcasts a scan request for the external storage root so saved files can be listed.
     */
    public static void scanMedia(Context context) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                .toString()));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * Opens the resource through an android.resource URI on a temporary player and releases that
     * player afterwards. A failure gives 0 ms, so "00:00:00" is returned.
     */
    public static String getRawResourceDuration(Context context, int id) {
        long duration;
        String time;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            Log.e("MediaUtil", "getRawFileVoiceTime: " + e.getMessage());
            duration = 0;
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        time = formatDuration(duration);
        Log.e("MediaUtil", "getRawFileVoiceTime: " + time);
        return time;
    }

    /**
     * Acts only after pause or a completion set paused, and both of those need player to exist.
     */
    public static void resume() {
        if (paused) {
            player.start();
            paused = false;
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /**
     * The descriptor is consumed: closed at once on a toggle, or once setDataSource has taken it.
     * Example: play("a") loads a, a second play("a") pauses, a third resumes, and play("b")
     * reports a to b and loads b.
     */
    public static void play(String path, AssetFileDescriptor fileDescriptor) {
        if (player == null) {
            player = new MediaPlayer();
        }

        if (currentPath.equals(path)) {
            // Toggling needs no descriptor, so the one passed is closed.
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (paused) {
                resume();
            } else {
                pause();
            }
            return;
        } else {
            // changeListener sees the old path, which is "" when nothing was loaded.
            if (changeListener != null) {
                changeListener.onTrackChanged(currentPath, path);
            }
            currentPath = path;
        }

        try {
            if (player.isPlaying()) {
                player.stop();
            }
            // paused is cleared so that a pause left from the previous track does not turn the
            // next same-path call into a resume.
            paused = false;

            player.reset();
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            player.setVolume(1.0F, 1.0F);
            player.prepare();
            // startListener fires after prepare, so the duration is known, and before start.
            if (startListener != null) {
                startListener.onPlayStarted(currentPath, formatDuration(player.getDuration()));
            }
            player.start();
            // The handler is set on each load. paused becomes true only when completeListener is
            // set, and currentPath is cleared either way, so replaying the finished track reloads
            // it.
            player.setOnCompletionListener(mp -> {
                if (completeListener != null) {
                    paused = true;
                    completeListener.onCompletion(currentPath);
                }
                currentPath = "";
            });
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // The failed track is not current, so playing it again loads it anew.
            currentPath = "";
        }
    }

    /**
     * Without the write permission this only logs and returns, and callback is never called. For
     * name "bell" the target is ringtoneDir/bell.mp3.
     */
    public static void downloadRawResource(Activity activity, int id, String name, int position, DownloadCallback callback) {
        if (!PermissionUtil.checkPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            Log.e("ringtones", "start_down: 请获取存储权限！");
            return;
        }

        InputStream inputStream = activity.getResources().openRawResource(id);
        File folder = new File(ringtoneDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = ringtoneDir + separator + name + ".mp3";

        saveStream(activity, path, inputStream, position, callback);
    }

    /**
     * An existing file is left as it is, with no message and no callback. callback receives
     * position on the UI thread only after a new file is written.
     */
    public static void saveStream(Activity activity, String path, InputStream inputStream, int position, DownloadCallback callback) {
        File file = new File(path);
        // Both streams are closed whether the copy is made, skipped or fails.
        try (InputStream input = inputStream) {
            if (!file.exists()) {
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    int len;
                    byte[] buffer = new byte[inputStream.available()];
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }

                    outputStream.flush();
                } catch (IOException e) {
                    // A partly written file is removed, so a later download does not take it as
                    // saved.
                    file.delete();
                    throw e;
                }

                Log.d("MediaUtil", "start_down: 已为你保存到" + path);
                Toast.makeText(activity, "已为你保存到" + path, Toast.LENGTH_LONG).show();

                MediaUtil.scanMedia(activity);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDownloaded(position);
                        }
                    }
                });
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives h:mm:ss with an unpadded hour, or 00:mm:ss under an hour. 3,725,000 gives "1:02:05",
     * 125,000 gives "00:02:05", and anything under 1000, including -1, gives "00:00:00".
     */
    public static String formatDuration(long time) {
        final StringBuilder recycle = new StringBuilder();
        final Formatter f = new Formatter(recycle, Locale.getDefault());
        final long secondCounter = time / 1000;
        long seconds = secondCounter % 60;
        long minutes = (secondCounter / 60) % 60;
        long hours = secondCounter / 3600;
        recycle.setLength(0);
        String durationValue;
        if (hours > 0) {
            durationValue = f.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            durationValue = f.format("00:%02d:%02d", minutes, seconds).toString();
        }

        return durationValue;
    }


    public interface DownloadCallback {
        void onDownloaded(int position);
    }

    public interface EmptyCallback {
    }

    public interface PlayStartListener {
        void onPlayStarted(String path, String duration);
    }

    public interface CompletionListener {
        void onCompletion(String path);
    }

    public interface PlayChangeListener {
        void onTrackChanged(String oldPath, String newPath);
    }
}
