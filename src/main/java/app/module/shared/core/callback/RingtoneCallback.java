/*
 * Asks for the given permissions before a ringtone download and runs the download callback only
 * when all of them are granted. The title serves as the registry key together with a fixed request
 * code, so the one-off launcher is registered under the title followed by 1034.
 */
package app.module.shared.core.callback;

import androidx.fragment.app.Fragment;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.education.doc.SuccessCallback;
import app.feature.ringtones.adapter.MusicData;
import app.module.shared.core.util.PermissionUtil;
import app.module.shared.core.util.ToastUtil;

/**
 * The MusicData the featured tab hands to the ringtone screen. It asks on the ringtone screen
 * itself, so the answer reaches the download while that screen is shown.
 */
public class RingtoneCallback implements MusicData {
    /**
     * The tab that opened the ringtone screen.
     */
    public final Fragment fragment;

    public RingtoneCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void requestPermission(BFYBaseActivity activity, String title, String content, String[] permissions, SuccessCallback callback) {
        PermissionUtil.requestPermission(activity, title, 1034, content, permissions, granted -> {
            // A denial only shows a toast; callback is never called.
            if (granted) {
                callback.onSuccess();
            } else {
                ToastUtil.show(activity, "请到设置-应用-权限管理中开启存储权限");
            }
        });
    }
}
