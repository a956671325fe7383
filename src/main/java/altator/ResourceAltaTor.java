/*
 * Holds one fixed integer constant, id, for use elsewhere.
 */
package altator;

public final class ResourceAltaTor {
    public static final int id = 2131363715;
}
