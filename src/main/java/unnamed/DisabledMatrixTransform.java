package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * An implementation of {@link ImageMatrixTransform} that can be used to disable any transformation
 * applied on input {@link Matrix}.
 * This can be used to achieve static no-transform behavior
 */
public class DisabledMatrixTransform implements ImageMatrixTransform {

  public static final int STABILITY;

  private DisabledMatrixTransform() {
  }

  @Override
  public final Matrix transform(Matrix parentMatrix, Rect cropRect, int originalWidth, int originalHeight, float rotateDegrees, float scaleFactor) {
    return parentMatrix;
  }

  @Override
  public final String toString() {
    return "disabled";
  }

  static {
    STABILITY = 0;
    new DisabledMatrixTransform();
  }
}
