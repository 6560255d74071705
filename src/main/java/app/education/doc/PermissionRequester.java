/*
 * Abstraction for asking an activity for a set of permissions, with title and content text,
 * reporting through a success callback.
 */
package app.education.doc;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    void requestPermission(
            BFYBaseActivity activity,
            String title,
            String content,
            String[] permissions,
            SuccessCallback callback
    );
}
