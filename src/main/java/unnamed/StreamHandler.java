/*
 * Contract for creating a cancellable stream for a pending task and for sending data for a job,
 * both keyed by a long value.
 */
package unnamed;

public interface StreamHandler {
    Cancellable createStream(long j, PendingTask pendingTask, TaskContext taskContext);

    void sendData(long j, JobHandle handle);
}
