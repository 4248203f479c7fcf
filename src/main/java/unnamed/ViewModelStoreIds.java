/*
 * View tag id assigned in a static block, so callers read it at runtime.
 */
package unnamed;

public abstract class ViewModelStoreIds {
    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = 2131363029;
    }
}
