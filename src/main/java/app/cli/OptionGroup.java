package app.cli;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.cli.AlreadySelectedException;
import org.apache.commons.cli.e_2;

/**
 * Represents a group of Options.
 */
public class OptionGroup implements Serializable {
    /**
     * Holds the j() name of the chosen option, or null until one is chosen; setSelected is the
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
    public void setSelected(e_2 option) throws AlreadySelectedException {
        // if no option has already been selected or the 
        // same option is being reselected then set the 
        // selected member variable
        if (selected == null || selected.equals(option.j())) {
            // Comparison and storage both use j(). When nothing is selected, an option whose j()
            // is null leaves the selection null. Once a name is held, a null j() never equals it
            // and throws.
            selected = option.j();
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
        // Example: options with j() "v" and g() "verbose", and with j() null, i() "help", g()
        // "usage", give "[-v verbose, --help usage]", in HashMap order.
        StringBuffer buff = new StringBuffer();
        Iterator iter = getOptions().iterator();

        buff.append("[");

        while (iter.hasNext()) {
            e_2 option = (e_2) iter.next();

            if (option.j() != null) {
                buff.append("-");
                buff.append(option.j());
            } else {
                buff.append("--");
                buff.append(option.i());
            }

            buff.append(" ");
            buff.append(option.g());

            // Separator goes only between items; an empty group yields "[]".
            if (iter.hasNext()) {
                buff.append(", ");
            }
        }
        buff.append("]");

        return buff.toString();
    }
}
