package com.evrovan.passportsdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {

    /**
     * A watcher for editText: it cuts the text to maxLength characters (0 means no limit) and
     * enables the buttons only while every field of the group holds text.
     */
    public static TextWatcher getNewEditTextListener(final EditText editText, final EditText[] group,
                                                     final TextView[] buttons, final int maxLength) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (maxLength > 0 && s.length() > maxLength) {
                    // Deleting fires this watcher again with the shortened text.
                    s.delete(maxLength, s.length());
                    return;
                }
                boolean allFilled = true;
                if (group != null) {
                    for (EditText field : group) {
                        if (field == null || field.getText().length() == 0) {
                            allFilled = false;
                            break;
                        }
                    }
                }
                if (buttons != null) {
                    for (TextView button : buttons) {
                        if (button != null) {
                            button.setEnabled(allFilled);
                        }
                    }
                }
            }
        };
    }
}
