package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * A scale type: transform fills the given matrix so content of the given size is placed in the
 * parent bounds around the focus point, and returns it. It is a Fresco ScaleType, so any of these
 * can be handed to a drawee as its scale type.
 */
public interface ImageMatrixTransform extends ScalingUtils.ScaleType {
    Matrix transform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight, float focusX, float focusY);

    @Override
    default Matrix getTransform(Matrix outTransform, Rect parentBounds, int childWidth, int childHeight, float focusX, float focusY) {
        return transform(outTransform, parentBounds, childWidth, childHeight, focusX, focusY);
    }
}
