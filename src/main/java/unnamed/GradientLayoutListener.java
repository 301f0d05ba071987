package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.view.View;

import com.velvoto.crucio.feature.milerex.dialog.MilerexAutoRenewalCancelDialog;

public final class GradientLayoutListener implements View.OnLayoutChangeListener {
    public final LinearGradient gradient;
    public final Matrix matrix;
    public final MilerexAutoRenewalCancelDialog dialog;

    public GradientLayoutListener(LinearGradient gradient, Matrix matrix, MilerexAutoRenewalCancelDialog dialog) {
        this.gradient = gradient;
        this.matrix = matrix;
        this.dialog = dialog;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LinearGradient gradient = this.gradient;
        Matrix matrix = this.matrix;
        MilerexAutoRenewalCancelDialog dialog = this.dialog;
        MilerexAutoRenewalCancelDialog.Companion companion = MilerexAutoRenewalCancelDialog.Companion;
        gradient.getLocalMatrix(matrix);
        matrix.setScale(1.0f, view.getHeight());
        gradient.setLocalMatrix(matrix);
        dialog.getBinding().dealPriceView.invalidate();
    }
}
