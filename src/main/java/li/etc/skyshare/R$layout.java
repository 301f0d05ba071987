/*
 * Holds a single integer identifier in a static field, and the class cannot be instantiated.
 */
package li.etc.skyshare;

public final class R$layout {
  public static int activity_share = 2131558469;

  private R$layout() {
  }
}
