/*
 * Single-method callback that receives one f52 result.
 */
package unnamed;

public interface ResultCallback5 {

    void onResult(f52 faceResult);

}
