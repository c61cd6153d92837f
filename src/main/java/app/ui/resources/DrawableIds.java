/*
 * Holds four drawable identifiers as static final int constants, which callers copy in at compile
 * time.
 */
package app.ui.resources;

public final class DrawableIds {
    public static final int DRAWABLE_7F020001 = 2130837505;
    public static final int DRAWABLE_7F020002 = 2130837506;
    public static final int DRAWABLE_7F020018 = 2130837528;
    public static final int DRAWABLE_7F020019 = 2130837529;
}
