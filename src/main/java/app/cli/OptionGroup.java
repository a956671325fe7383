package app.cli;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.cli.AlreadySelectedException;
import org.apache.commons.cli.Option;

/**
 * Represents a group of Options.
 */
public class OptionGroup implements Serializable {
    /**
     * Holds the getOpt() name of the chosen option, or null until one is chosen; setSelected is the
     * only writer shown.
     */
    private String selected;
    /**
     * Raw map whose values() view getOptions returns, so iteration follows HashMap order, not
     * insertion order.
     */
    private Map options;
    private boolean required;

    public OptionGroup() {
        options = new HashMap();
    }

    /**
     * Returns the options for this group.
     *
     * @return the Collection of Options for this OptionGroup.
     */
    public Collection getOptions() {
        return options.values();
    }

    /**
     * Set the selected option of this group to <code>option</code>.
     *
     * @param option the option that is selected
     * @throws AlreadySelectedException if an option from this group has already been selected.
     */
    public void setSelected(Option option) throws AlreadySelectedException {
        // if no option has already been selected or the 
        // same option is being reselected then set the 
        // selected member variable
        if (selected == null || selected.equals(option.getOpt())) {
            // Comparison and storage both use getOpt(). When nothing is selected, an option whose getOpt()
            // is null leaves the selection null. Once a name is held, a null getOpt() never equals it
            // and throws.
            selected = option.getOpt();
        }
        else {
            // Choosing a different option while one is held throws, and the held name stays
            // unchanged.
            throw new AlreadySelectedException(this, option);
        }
    }

    /**
     * Returns the selected option Option in this group
     * or null if no option is selected.
     *
     * @return the selected option name
     */
    public String getSelected() {
        return selected;
    }

    /**
     * Returns whether this option group is required.
     *
     * @return whether this option group is required
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Returns the stringified version of this OptionGroup.
     *
     * @return the stringified representation of this group
     */
    @Override
    public String toString() {
        // Example: options with getOpt() "v" and getDescription() "verbose", and with getOpt() null, getLongOpt() "help",
        // getDescription() "usage", give "[-v verbose, --help usage]", in HashMap order.
        StringBuffer buff = new StringBuffer();
        Iterator iter = getOptions().iterator();

        buff.append("[");

        while (iter.hasNext()) {
            Option option = (Option) iter.next();

            if (option.getOpt() != null) {
                buff.append("-");
                buff.append(option.getOpt());
            } else {
                buff.append("--");
                buff.append(option.getLongOpt());
            }

            buff.append(" ");
            buff.append(option.getDescription());

            // Separator goes only between items; an empty group yields "[]".
            if (iter.hasNext()) {
                buff.append(", ");
            }
        }
        buff.append("]");

        return buff.toString();
    }
}
