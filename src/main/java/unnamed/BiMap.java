/*
 * A Map that also offers an inverse view with keys and values swapped, a forcePut method, and a
 * values view typed as a Set.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public interface BiMap<K, V> extends Map<K, V> {
   V forcePut(K key, V value);

   BiMap<V, K> inverse();

   Set<V> values();
}
