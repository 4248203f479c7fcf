/*
 * Runnable that walks the list in target.i and calls one w1 method on every entry, chosen by mode:
 * 0 calls b, 1 calls a, 2 calls c, and any other value only calls getClass on each entry. When the
 * list is null, a run does nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {
    public final int mode;
    public final sw0 target;

    /**
     * The boolean is not read; this constructor always selects mode 1.
     */
    public ListenerNotifier(final sw0 target, final boolean flag) {
        mode = 1;
        this.target = target;
    }
    public ListenerNotifier(final sw0 target, int i) {
        mode = i;
        this.target = target;
    }

    @Override
    public final void run() {
        final ArrayList list;
        // Every case runs the same loop and differs only in the method it calls.
        switch (this.mode) {
            case 0:
                list = this.target.i;
                if (list != null) {
                    // The size is read once before the loop, so entries appended while listeners
                    // run are not visited in this pass.
                    final int size = list.size();
                    int index = 0;
                    while (index < size) {
                        w1 retVal = (w1) list.get(index);
                        index++;
                        retVal.b();
                    }
                }
                break;

            case 1:
                list = this.target.i;
                if (list != null) {
                    final int size = list.size();
                    int index = 0;
                    while (index < size) {
                        w1 retVal = (w1) list.get(index);
                        index++;
                        retVal.a();
                    }
                }

                break;

            case 2:
                list = this.target.i;
                if (list != null) {
                    final int size = list.size();
                    int index = 0;
                    while (index < size) {
                        w1 retVal = (w1) list.get(index);
                        index++;
                        retVal.c();
                    }
                }

                break;
            default:
                list = this.target.i;
                if (list != null) {
                    final int size = list.size();
                    int index = 0;
                    while (index < size) {
                        w1 listener = (w1) list.get(index);
                        index++;
                        // getClass only dereferences the entry, so a null element throws
                        // NullPointerException and nothing else happens.
                        listener.getClass();
                    }
                }

        }


    }
}
