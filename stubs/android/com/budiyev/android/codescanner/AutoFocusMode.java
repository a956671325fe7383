// Stand-in for the code scanner library (com.budiyev code-scanner is not served): autofocus modes.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE
}
