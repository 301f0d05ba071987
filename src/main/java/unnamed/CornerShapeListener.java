/*
 * Declares eight callbacks: reset, start and release, plus setters for expansion, matrix values,
 * offset, progress and radius.
 */
package unnamed;

public interface CornerShapeListener {
    void reset();

    void setExpanded(boolean expanded);

    void setMatrixValues(float[] values);

    void setOffset(float offset, int oy);

    void setProgress(float progress);

    void setRadius(float radius);

    void start();

    void release();
}
