/*
 * Fixed integer IDs for the picker's text: action labels, album names, permission prompts, failure
 * tips and error messages. Each value is distinct, and the class cannot be instantiated.
 */
package li.etc.mediapicker;

public final class R$string {
  private R$string() {
  }

  /**
   * Three entries end in format: this one and the two error messages below.
   */
  public static final int mp_album_count_format = 2131887480;

  public static final int mp_choose = 2131887481;

  public static final int mp_done = 2131887482;

  public static final int mp_empty_text = 2131887483;

  public static final int mp_error_file_type_format = 2131887484;

  public static final int mp_error_min_size_format = 2131887485;

  public static final int mp_media_all = 2131887486;

  public static final int mp_media_all_image = 2131887487;

  public static final int mp_media_all_video = 2131887488;

  /**
   * Camera and storage each get a message ID and a failure tip ID.
   */
  public static final int mp_permission_camera_failure_tips = 2131887489;

  public static final int mp_permission_camera_message = 2131887490;

  public static final int mp_permission_done = 2131887491;

  public static final int mp_permission_storage_failure_tips = 2131887492;

  public static final int mp_permission_storage_message = 2131887493;

  public static final int mp_picker_cancel = 2131887494;

  public static final int mp_picker_confirm = 2131887495;

  public static final int mp_picker_from_camera = 2131887496;

  public static final int mp_picker_preview = 2131887497;

  public static final int mp_picker_preview_toolbar_title = 2131887498;

  public static final int mp_picker_toolbar_title = 2131887499;
}
