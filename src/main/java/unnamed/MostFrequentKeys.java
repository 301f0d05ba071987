/*
 * Counts how often each int is seen and returns every value tied for the highest count. For
 * example, increments of 3, 5, 3, 5, 7 give 3 and 5 two counts each and 7 one. The result then
 * holds 3 and 5, in HashMap iteration order, which is unspecified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MostFrequentKeys {
    public final HashMap counts = new HashMap();

    public final void increment(int value) {
        Integer num = value;
        Integer count = (Integer) this.counts.get(num);
        if (count == null) {
            count = 0;
        }
        this.counts.put(num, Integer.valueOf(count.intValue() + 1));
    }

    public final int[] mostFrequentKeys() {
        ArrayList arrayList = new ArrayList();
        // Starts at -1 so that the first entry, whose count is at least 1, always wins. With no
        // increments, the result is an empty array.
        int i = -1;
        for (Map.Entry entry : (Set<Map.Entry>) this.counts.entrySet()) {
            if (((Number) entry.getValue()).intValue() > i) {
                i = ((Number) entry.getValue()).intValue();
                arrayList.clear();
                arrayList.add(entry.getKey());
            } else if (((Number) entry.getValue()).intValue() == i) {
                arrayList.add(entry.getKey());
            }
        }
        return com.google.common.primitives.Ints.toArray(arrayList);
    }
}
