/*
 * Holds the state of a suspended PagingLoader.fetchAllPages call: invokeSuspend saves the resumed
 * value in result, sets the sign bit of label, and re-enters fetchAllPages with false, four zeros
 * and this frame; the other fields are not touched here.
 */
package unnamed;

import com.velveza.connection.kt.VelvezaConnectionException;

import java.util.ArrayList;

public final class LoadPagesContinuation extends ContinuationFrame {
    public int firstParam;
    public int secondParam;
    public int thirdParam;
    public int fourthParam;
    public boolean flagParam;
    public ArrayList collected;
    public Object result;
    public int label;
    public final PagingLoader loader;

    public LoadPagesContinuation(PagingLoader pagingLoader, ContinuationFrame frame) {
        super(frame);
        this.loader = pagingLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws VelvezaConnectionException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.loader.fetchAllPages(false, 0, 0, 0, 0, this);
    }
}
