// Stand-in for com.commit451:foregroundviews (not served): a LinearLayout; the platform View
// already draws android:foreground since API 23.
package com.commit451.foregroundviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ForegroundLinearLayout extends LinearLayout {

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
