/*
 * Shows the soft keyboard for an EditText via KeyboardUtils and places the cursor after its last
 * character.
 */
package app.core;

import android.content.Context;
import android.widget.EditText;

import app.common.KeyboardUtils;

public class TextInputUtils extends KeyboardUtils {
    public static void showKeyboardAndMoveCursorToEnd(Context ctx, EditText et) {
        KeyboardUtils.showKeyboard(ctx, et);
        et.setSelection(et.getText().length());
    }
}
