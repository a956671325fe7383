/*
 * Holds two fixed integer constants, firstId and secondId, for use elsewhere.
 */
package ids;

public final class ResourceIds {
    public static final int firstId = 2131165322;
    public static final int secondId = 2131165323;
}
