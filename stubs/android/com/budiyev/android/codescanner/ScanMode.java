// Stand-in for the code scanner library (com.budiyev code-scanner is not served): scan modes.
package com.budiyev.android.codescanner;

public enum ScanMode {
    CONTINUOUS
}
