package fab;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * Evaluates between two matrices; tempStartValues and tempEndValues take their values, tempMatrix
 * holds the result.
 */
public abstract class MatrixEvaluator implements TypeEvaluator<Matrix> {
    public final float[] tempStartValues = new float[9];
    public final float[] tempEndValues = new float[9];
    public final Matrix tempMatrix = new Matrix();
}
