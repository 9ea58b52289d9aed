/*
 * Binds the KeyboardView in the given Activity to one EditText and edits that field's text
 * directly from key presses. The constructor loads the number layout, turns off key previews and
 * registers listener. onKey inserts digits at the cursor or deletes the character before it, and
 * ignores every other key code.
 */
package com.mivevel.mall.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

import com.mivevel.mall.R;

/**
 * 自定义数字键盘，键盘为界面中的R.id.keyboard_view，按键见res/xml/number.xml
 */
public class NumKeyboardUtil {
    private EditText ed;

    public NumKeyboardUtil(Activity act, Context ctx, EditText edit) {
        this.ed = edit;
        // R.id.keyboard_view must be in act's current layout; otherwise findViewById returns null
        // and setKeyboard throws.
        KeyboardView keyboardView = act.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(ctx, R.xml.number));
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(listener);
    }

    /**
     * Field initializers run before the constructor body, so listener is already assigned when the
     * constructor registers it.
     */
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = ed.getText();
            // Only the selection start is used. With a range selected, delete removes the
            // character before the range and a digit is inserted before it, leaving the range in
            // place.
            int start = ed.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // At the start of the field there is nothing before the cursor to delete.
                if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode >= '0' && primaryCode <= '9') {
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // The remaining methods are required by the interface and do nothing.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
