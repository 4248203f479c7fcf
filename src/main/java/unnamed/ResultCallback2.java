/*
 * Reports an outcome: a result object on success, or an Exception on failure.
 */
package unnamed;

public interface ResultCallback2 {
   void onSuccess(Object result);

   void onFailure(Exception exception);
}
