/*
 * Single-method callback receiving an rl4 result, so it can be written as a lambda.
 */
package unnamed;

public interface ResultCallback4 {
   void onResult(rl4 result);
}
