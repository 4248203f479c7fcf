/*
 * Produces Task objects, either from a request and context or by default.
 */
package unnamed;

public interface TaskFactory {

    Task create(TaskRequest request, TaskContext context);

    Task createDefault();

}
