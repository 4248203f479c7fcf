/*
 * obtain reuses a node from the shared static pool, or allocates a new one when acquire returns
 * null.
 */
package unnamed;

public final class PooledNode {
    public static final ObjectPool pool = new ObjectPool(20, 1);
    public int flags;
    public ViewBounds first;
    public ViewBounds second;

    public static final PooledNode obtain() {
        PooledNode pooledNode = (PooledNode) pool.acquire();
        return pooledNode == null ? new PooledNode() : pooledNode;
    }
}
