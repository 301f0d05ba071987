/*
 * Builds a read-only two-element set, failing if both arguments are equal.
 */
package app.room;

import java.util.Set;

public final class Sets
{
  public static Set of(Object first, Object second)
  {
    return ImmutableSetFactory.fromArray(new Object[] { first, second });
  }
}
