/*
 * Calls view helpers that may be absent at runtime. Each setter tries its helper, and the first
 * NoSuchMethodError clears a static flag, so later calls on any instance skip that helper and do
 * nothing. setLayerTypeCompat instead defers to the superclass on SDK 28.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;

public class ViewCompatImpl extends ViewUtilsBase {
    /**
     * Start true, and this class only ever sets them to false, once per process, when the matching
     * helper throws NoSuchMethodError.
     */
    public static boolean animationMatrixSupported = true;
    public static boolean inverseMatrixSupported = true;
    public static boolean boundsSupported = true;
    public static boolean layerTypeSupported = true;

    @Override
    public void setLayerTypeCompat(View view, int i) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setLayerTypeCompat(view, i);
        } else if (layerTypeSupported) {
            try {
                LayerTypeHelper.apply(view, i);
            } catch (NoSuchMethodError e) {
                // Recorded so the missing method is not tried and failed again on every call.
                layerTypeSupported = false;
            }
        }
    }

    public void setBounds(View view, int i, int i2, int i3, int i4) {
        if (boundsSupported) {
            try {
                BoundsHelper.setBounds(view, i, i2, i3, i4);
            } catch (NoSuchMethodError e) {
                boundsSupported = false;
            }
        }
    }

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (animationMatrixSupported) {
            try {
                MatrixHelper.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                animationMatrixSupported = false;
            }
        }
    }

    public void setInverseMatrix(View view, Matrix matrix) {
        if (inverseMatrixSupported) {
            try {
                MatrixHelper.setInverseMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                inverseMatrixSupported = false;
            }
        }
    }
}
