/*
 * Fixed integer IDs for the GIF file badge and camera icon drawables.
 */
package li.etc.mediapicker;

public final class R$drawable {
  private R$drawable() {
  }

  public static final int mp_file_type_gif = 2131232197;

  public static final int mp_ic_camera = 2131232198;
}
