package app.fusion;

import v8.i_2;

public interface Matcher<T>
    extends i_2<T> {


    /**
     * Decides per element whether input matches; implementations define null handling.
     */
    boolean matches(T input);

}
