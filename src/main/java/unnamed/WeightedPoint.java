/*
 * A FloatPoint with an extra weight value set at construction.
 */
package unnamed;

public final class WeightedPoint extends FloatPoint {
    public final float weight;

    public WeightedPoint(float x, float y, float weight) {
        super(x, y);
        this.weight = weight;
    }
}
