// Stand-in for PhotoDraweeView (not served by any registry): holds the zoom scale and image size of a PhotoDraweeView.
package me.relex.photodraweeview;

public class Attacher {
    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 3f;

    private final PhotoDraweeView view;
    float scale = 1f;
    float focusX;
    float focusY;
    int imageWidth;
    int imageHeight;

    Attacher(PhotoDraweeView view) {
        this.view = view;
    }

    /** Sets the scale around the view centre; the optimizer's name for setScale(scale, animate). */
    public void a(float scale, boolean animate) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        focusX = view.getWidth() / 2f;
        focusY = view.getHeight() / 2f;
        view.invalidate();
    }

    void scaleBy(float factor, float x, float y) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        focusX = x;
        focusY = y;
        view.invalidate();
    }
}
