// Stand-in for commons-cli's Option: the served jar can't be used beside the app's own copy of
// OptionGroup (app/cli/OptionGroup.java). Only the members that copy calls.
package org.apache.commons.cli;

public class Option {
    private final String opt;
    private final String longOpt;
    private final String description;

    public Option(String opt, String longOpt, String description) {
        this.opt = opt;
        this.longOpt = longOpt;
        this.description = description;
    }

    public String getOpt() {
        return opt;
    }

    public String getLongOpt() {
        return longOpt;
    }

    public String getDescription() {
        return description;
    }
}
