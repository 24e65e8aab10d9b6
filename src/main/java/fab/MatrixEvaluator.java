package fab;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * Evaluates between two matrices; a and b take their values, c holds the result.
 */
public abstract class MatrixEvaluator implements TypeEvaluator<Matrix> {
    public final float[] a = new float[9];
    public final float[] b = new float[9];
    public final Matrix c = new Matrix();
}
