package fab;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class ImageMatrixEvaluator extends MatrixEvaluator
{
  public final FloatingActionButtonImpl fabImpl;

  public ImageMatrixEvaluator(final FloatingActionButtonImpl fabImpl) {
    this.fabImpl = fabImpl;
  }
  
  // Stores the fraction on the button implementation, then interpolates each matrix value
  @Override
  public final Matrix evaluate(float n, @NonNull final Matrix startValue, @NonNull final Matrix endValue) {
    this.fabImpl.imageMatrixScale = n;
    startValue.getValues(this.tempStartValues);
    endValue.getValues(this.tempEndValues);
    // Each of the 3x3 matrix's nine values becomes start + (end - start) * n. For example, start
    // 1, end 3 and n 0.25 give 1.5. The result overwrites this.tempEndValues.
    for (int i = 0; i < 9; ++i) {
      this.tempEndValues[i] = (this.tempEndValues[i] - this.tempStartValues[i]) * n + this.tempStartValues[i];
    }
    tempMatrix.setValues(this.tempEndValues);
    // No new Matrix is made here, so every call returns the same object.
    return tempMatrix;
  }
}
