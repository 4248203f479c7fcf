/*
 * Reports a value's type, returns the value and its size, and can be released.
 */
package unnamed;

public interface ResultProvider {
    Class getValueType();
    Object get();
    int size();
    void release();
}
