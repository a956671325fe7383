// Stand-in for commons-cli's AlreadySelectedException, thrown by the app's own copy of
// OptionGroup (app/cli/OptionGroup.java) when a second option of a group is selected.
package org.apache.commons.cli;

import app.cli.OptionGroup;

public class AlreadySelectedException extends Exception {
    public AlreadySelectedException(OptionGroup group, Option option) {
        super("The option '" + option.getOpt() + "' was specified but an option from this group "
                + "has already been selected: '" + group.getSelected() + "'");
    }
}
