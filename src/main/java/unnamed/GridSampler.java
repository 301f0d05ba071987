/*
 * Keeps one DefaultGridSampler, built at class load, for shared use.
 */
package unnamed;

public abstract class GridSampler {
    public static final DefaultGridSampler defaultSampler = new DefaultGridSampler();
}
