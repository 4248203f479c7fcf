/*
 * Holds an executor, a task dispatcher, an error handler and a clock in final fields set once by
 * the constructor, with no behaviour of its own.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorDependencies {
    public final Executor executor;
    public final TaskDispatcher dispatcher;
    public final ErrorHandler errorHandler;
    public final Clock clock;

    public ExecutorDependencies(Executor executor, TaskDispatcher dispatcher, ErrorHandler errorHandler, Clock clock) {
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
        this.clock = clock;
    }
}
