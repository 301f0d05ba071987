/*
 * Only holds state around a PoolConfig: three five-slot double arrays, five thresholds starting at
 * -1.0, a 256-slot int histogram, lastIndex -1, ready false, and five shared WEIGHTS.
 */
package unnamed;

public class PngDeflater {
    public static final double[] WEIGHTS = {0.73, 1.03, 0.97, 1.11, 1.22};

    public final PoolConfig source;

    public int lastIndex = -1;
    public final double[] bandEnergy = new double[5];
    public final double[] bandPrev = new double[5];
    public final double[] bandAvg = new double[5];
    public final int[] histogram = new int[256];
    public boolean ready = false;

    public final double[] thresholds = {-1.0, -1.0, -1.0, -1.0, -1.0};

    public PngDeflater(PoolConfig source) {
        this.source = source;
    }
}
