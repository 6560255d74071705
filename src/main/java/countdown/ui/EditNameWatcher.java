/*
 * Strips line breaks from the event-name field as it is edited. Only afterTextChanged acts,
 * deleting the first '\n' it finds; the constructor and the two other callbacks do nothing.
 */
package countdown.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.raldator.countdown.ui.AddCountdownEventActivity;

/**
 * Keeps the event name on one line: a typed or pasted line break is removed.
 */
public class EditNameWatcher implements TextWatcher {
    public EditNameWatcher(AddCountdownEventActivity activity) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing one break calls this again for the next one.
        int index = s.toString().indexOf('\n');
        if (index >= 0) {
            // Deletes the one char at index. For example, "生日\n" (length 3) loses index 2 and
            // becomes "生日", as the add-screen test checks.
            s.delete(index, index + 1);
        }
    }
}
