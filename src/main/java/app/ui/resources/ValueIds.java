/*
 * Holds a single value identifier as a compile-time int constant.
 */
package app.ui.resources;

public final class ValueIds {
    public static final int VALUE_7F100000 = 2131755008;
}
