/*
 * Exposes two integer identifiers as static fields, and the class cannot be instantiated.
 */
package li.etc.skycommons;

public final class R$id {
  public static int internal_view_click_delay = 2131363308;

  public static int internal_view_click_timestamp = 2131363309;

  private R$id() {
  }
}
