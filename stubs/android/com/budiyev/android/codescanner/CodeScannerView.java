// Stand-in for the code scanner library (com.budiyev code-scanner is not served). There is no camera here:
// the view holds the frame the camera would show, handed in through setFrame, and the scanner decodes it.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private Bitmap frame;
    private CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a camera frame; a previewing scanner decodes it. */
    public void setFrame(Bitmap frame) {
        this.frame = frame;
        if (scanner != null) {
            scanner.decodeFrame();
        }
    }

    Bitmap getFrame() {
        return frame;
    }

    void setScanner(CodeScanner scanner) {
        this.scanner = scanner;
    }
}
