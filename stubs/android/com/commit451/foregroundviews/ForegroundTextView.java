// Stand-in for com.commit451:foregroundviews (not served): a TextView; the platform View already
// draws android:foreground since API 23.
package com.commit451.foregroundviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ForegroundTextView extends TextView {

    public ForegroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
