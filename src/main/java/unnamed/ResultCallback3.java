/*
 * Single-method callback that receives an int and an Object result.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(int i, Object obj);
}
