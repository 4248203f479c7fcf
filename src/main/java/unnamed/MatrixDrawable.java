/*
 * Base for drawables that render with their own reusable matrix, given a transform, draw state,
 * elevation and canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixDrawable {
   public static final Matrix IDENTITY_MATRIX = new Matrix();
   public final Matrix renderMatrix = new Matrix();

   public abstract void draw(Matrix transform, DrawState state, int elevation, Canvas canvas);
}
