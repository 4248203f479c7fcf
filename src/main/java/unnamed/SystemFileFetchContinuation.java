/*
 * Continuation for addTask that holds a file, a path and the resumed result.
 */
package unnamed;

import com.velveza.aivideo.entities.SystemFileEntity;

public final class SystemFileFetchContinuation extends hg0 {
    public SystemFileEntity file;
    public String path;
    public Object result;
    public int state;
    public final AivideoRemoteApi repository;

    public SystemFileFetchContinuation(AivideoRemoteApi repository, hg0 continuation) {
        super(continuation);
        this.repository = repository;
    }

    /**
     * On resume, this records the result and sets the sign bit of state. It then calls addTask
     * again with null arguments and itself as the continuation.
     */
    @Override
    public final Object t(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return repository.addTask(null, null, null, this);
    }
}
