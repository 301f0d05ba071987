package unnamed;

import app.imageloader.ProgressListener;

/**
 * The pull-down-to-dismiss listener of a large image page (LargeGallerySwipeListener): the drag
 * progress and the dismiss, on the ProgressListener a LargeDraweeView takes for its pull-down
 * gesture (setPercent while dragging, onFinished once the drag dismisses).
 */
public interface DragDismissListener extends ProgressListener {
    void onDragProgress(float progress);

    void onDismiss();

    @Override
    default void setPercent(float percent) {
        onDragProgress(percent);
    }

    @Override
    default void onFinished() {
        onDismiss();
    }
}
