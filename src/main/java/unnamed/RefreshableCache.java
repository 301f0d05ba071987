/*
 * Guava Cache extended with loading-style get, getUnchecked, getAll and refresh, and with apply
 * inherited from JavaFunction.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

public interface RefreshableCache extends com.google.common.cache.Cache, JavaFunction {
  Object get(Object obj);

  Object getUnchecked(Object obj);

  ImmutableMap getAll(Iterable iterable);

  @Override
  Object apply(Object obj);

  void refresh(Object obj);
}
