/*
 * A TextView that keeps a code as its text, read and written through getOtpValue and setOtpValue.
 */
package com.pelbelia.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a code with its characters spaced apart.
 */
public class CustomOtpView extends TextView {

    public CustomOtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Letter spacing is measured in ems: 0.5 adds half the text size between characters.
        setLetterSpacing(0.5f);
    }

    public String getOtpValue() {
        return getText().toString();
    }

    public void setOtpValue(String value) {
        setText(value);
    }
}
