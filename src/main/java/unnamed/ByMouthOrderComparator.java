package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders the sketch's mouth layers by layer name, the order LayerConfigParser lays their frames out in.
 */
public final class ByMouthOrderComparator implements Comparator<Layer2> {
    @Override
    public int compare(Layer2 a, Layer2 b) {
        return ComparisonsKt.compareValues(a.getName(), b.getName());
    }
}
