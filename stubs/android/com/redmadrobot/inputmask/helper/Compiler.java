// Stand-in for com.redmadrobot:input-mask-android (not served): only the exception the app's own
// mask compiler throws for a malformed format.
package com.redmadrobot.inputmask.helper;

public class Compiler {

    public static class FormatError extends Exception {
    }
}
