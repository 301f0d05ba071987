/*
 * Fixed integer IDs for the checked and unchecked image overlays and the dark placeholder color.
 */
package li.etc.mediapicker;

public final class R$color {
  private R$color() {
  }

  public static final int mp_image_checked_overlay = 2131100753;

  public static final int mp_image_dark_placeholder = 2131100754;

  public static final int mp_image_unchecked_overlay = 2131100755;
}
