/*
 * Fixed integer IDs for the picker's layouts: the activity, the single and multi preview
 * fragments, the included toolbar and bottom bar, the list items and the album list widget. Each
 * value is distinct.
 */
package li.etc.mediapicker;

public final class R$layout {
  private R$layout() {
  }

  public static final int mp_activity_picker = 2131559700;

  public static final int mp_fragment_picker_multi_preview = 2131559701;

  public static final int mp_fragment_picker_single_preview = 2131559702;

  /**
   * The preview bottom bar and toolbar have their own IDs, so either can be referenced separately.
   */
  public static final int mp_include_preview_bottombar = 2131559703;

  public static final int mp_include_preview_toolbar = 2131559704;

  public static final int mp_item_album_layout = 2131559705;

  public static final int mp_item_camera_layout = 2131559706;

  public static final int mp_item_large_photo_view = 2131559707;

  public static final int mp_item_loading_view = 2131559708;

  public static final int mp_item_media_layout = 2131559709;

  public static final int mp_item_preview_loading_view = 2131559710;

  public static final int mp_item_select_media = 2131559711;

  public static final int mp_widget_album_list_layout = 2131559712;
}
