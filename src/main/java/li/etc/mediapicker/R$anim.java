/*
 * Fixed integer IDs for the picker fragment's in and out animations; never instantiated.
 */
package li.etc.mediapicker;

public final class R$anim {
  private R$anim() {
  }

  public static final int picker_fragment_in = 2130772062;

  public static final int picker_fragment_out = 2130772063;
}
