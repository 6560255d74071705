/*
 * Manages the name field of the add-event screen as focus moves in and out. On losing focus it
 * hides the soft keyboard, puts the saved name back as the hint if the field is empty, and hides
 * the cursor. On gaining focus it saves a non-empty hint into the activity's eventName, clears the
 * hint and places the cursor after the last character.
 */
package countdown.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldator.countdown.ui.AddCountdownEventActivity;

public class EventNameFocusListener implements View.OnFocusChangeListener {
    public final AddCountdownEventActivity activity;

    public EventNameFocusListener(AddCountdownEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            //失去焦点隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity.nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.nameEdit.getWindowToken(), 0);

            //文本框失去焦点时若输入框为空，显示hint
            if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
                activity.nameEdit.setHint(activity.eventName);
            }
            activity.nameEdit.setCursorVisible(false);
        } else {
            //获得焦点时保存当前hint并清空
            if (!TextUtils.isEmpty(activity.nameEdit.getHint().toString())) {
                // Saved only when the hint is non-empty, so focusing again after the hint was
                // cleared, with typed text left in the field, keeps the earlier eventName instead
                // of overwriting it with an empty string.
                activity.eventName = activity.nameEdit.getHint().toString();
            }
            activity.nameEdit.setHint("");
            activity.nameEdit.setSelection(activity.nameEdit.length());
            activity.nameEdit.setCursorVisible(true);
        }
    }
}
