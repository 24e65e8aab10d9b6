package fab;

import android.graphics.Matrix;

import androidx.annotation.NonNull;

import fab.MatrixEvaluator;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class ImageMatrixEvaluator extends MatrixEvaluator
{
  public final FloatingActionButtonImpl fabImpl;

  public ImageMatrixEvaluator(final FloatingActionButtonImpl fabImpl) {
    this.fabImpl = fabImpl;
  }
  
  // Stores the fraction on the button implementation, then interpolates each matrix value
  @Override
  public final Matrix evaluate(float n, @NonNull final Matrix o, @NonNull final Matrix o2) {
    final Matrix matrix = (Matrix)o;
    final Matrix matrix2 = (Matrix)o2;
    this.fabImpl.n = n;
    matrix.getValues(this.a);
    matrix2.getValues(this.b);
    // Each of the 3x3 matrix's nine values becomes start + (end - start) * n. For example, start
    // 1, end 3 and n 0.25 give 1.5. The result overwrites this.b.
    for (int i = 0; i < 9; ++i) {
      final float end = this.b[i];
      final float[] a = this.a;
      this.b[i] = (end - a[i]) * n + a[i];
    }
    c.setValues(this.b);
    // No new Matrix is made here, so every call returns the same object.
    return c;
  }
}
