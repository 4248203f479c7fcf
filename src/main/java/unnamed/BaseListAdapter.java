/*
 * Abstract subclass adding one public ActionListener field, dataObserver, and nothing else.
 */
package unnamed;

public abstract class BaseListAdapter extends androidx.recyclerview.widget.g {
    public ActionListener dataObserver;
}
