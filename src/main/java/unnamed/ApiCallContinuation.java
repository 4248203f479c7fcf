/*
 * Saves the state of a suspended ApiService.pollEvent call: invokeSuspend stores the resumed value
 * in result, sets the sign bit of label, then re-enters pollEvent with this frame and null or zero
 * for the other arguments.
 */
package unnamed;

import com.velveza.connection.kt.VelvezaConnectionException;

public final class ApiCallContinuation extends ContinuationFrame {
    public String firstString;
    public String secondString;
    public long longValue;
    public Object result;
    public int label;
    public final ApiService service;

    public ApiCallContinuation(ApiService apiService, ContinuationFrame frame) {
        super(frame);
        this.service = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws VelvezaConnectionException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.pollEvent(null, null, 0L, this);
    }
}
