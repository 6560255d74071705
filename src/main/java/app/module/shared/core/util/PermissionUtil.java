/*
 * Requests runtime permissions from any ComponentActivity without a launcher registered in
 * advance. It registers a one-off launcher with the activity's result registry, launches it, and
 * unregisters it from inside its own result callback.
 */
package app.module.shared.core.util;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.atomic.AtomicReference;

public class PermissionUtil {

    public interface PermissionResultCallback {
        void onResult(boolean granted);
    }

    /**
     * Answers true at once when every permission is already granted. Otherwise it shows the tips,
     * asks for the permissions under the given key, and answers whether all were granted.
     */
    public static void requestPermission(Context context, String key, int requestCode, String tips, String[] permissions, PermissionResultCallback callback) {
        if (app.ringtone.PermissionUtil.checkPermissions(context, permissions)) {
            callback.onResult(true);
            return;
        }
        ToastUtil.show(context, tips);
        // The holder lets the result lambda reach the launcher that register has not yet returned.
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        // The context must be a ComponentActivity, or the cast throws. A launcher registered
        // without a lifecycle owner must be unregistered by hand.
        launcher.set(((ComponentActivity) context).getActivityResultRegistry().register(key + requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get().unregister();
                    // A cancelled request returns an empty map, and size 0 differs from the
                    // length, so the answer is false.
                    callback.onResult(!result.containsValue(false) && result.size() == permissions.length);
                }));
        launcher.get().launch(permissions);
    }
}
