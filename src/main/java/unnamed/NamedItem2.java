/*
 * Base class holding a required name, an enabled flag and an integer priority. toString returns
 * the name.
 */
package unnamed;

public abstract class NamedItem2 {
  public final String name;
  public boolean enabled;
  public int priority;

  public NamedItem2(String name) {
    if (name == null) {
      EventDispatcher2.throwIllegalArgument("name cannot be null.");
      // throw null is reached only if the helper returns, and it then throws NullPointerException.
      throw null;
    }

    this.name = name;
  }

  @Override
  public final String toString() {
    return name;
  }
}
