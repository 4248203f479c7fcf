/*
 * Holds one int ID, assigned in a static block, so callers read it at run time rather than having
 * it copied in at compile time.
 */
package unnamed;

public abstract class InspectorTagIds {
    public static final int hide_graphics_layer_in_inspector_tag;

    static {
        hide_graphics_layer_in_inspector_tag = 2131362241;
    }
}
