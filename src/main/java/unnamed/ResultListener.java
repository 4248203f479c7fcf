/*
 * Single-method callback that receives a ResultPayload through deliver.
 */
package unnamed;

public interface ResultListener {
    void deliver(ResultPayload result);
}
