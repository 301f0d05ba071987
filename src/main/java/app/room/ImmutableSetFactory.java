/*
 * Copies an array into a read-only set, throwing NullPointerException on a null element and
 * IllegalArgumentException on a repeat such as {"a", "a"}.
 */
package app.room;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSetFactory
{
  public static Set fromArray(Object[] elements)
  {
    HashSet set = new HashSet(elements.length);
    for (Object element : elements)
    {
      Objects.requireNonNull(element);
      if (!set.add(element))
        throw new IllegalArgumentException("duplicate element: " + element);
    }
    return Collections.unmodifiableSet(set);
  }
}
