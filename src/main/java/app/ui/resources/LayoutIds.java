/*
 * Holds two layout identifiers as compile-time int constants that code refers to by name.
 */
package app.ui.resources;

public final class LayoutIds {
    public static final int LAYOUT_7F0B0002 = 2131427330;
    public static final int LAYOUT_7F0B0016 = 2131427350;
}
