/*
 * Fixed integer IDs naming the views of the picker screens, from toolbars and album lists to media
 * grids, preview pagers and bottom bars. Every value here is distinct, so a lookup by one ID never
 * matches a view tagged with another.
 */
package li.etc.mediapicker;

public final class R$id {
  /**
   * The private constructor keeps the class a holder of constants only.
   */
  private R$id() {
  }

  public static final int mp_album_list_layout = 2131364152;

  public static final int mp_album_recycler_layout = 2131364153;

  public static final int mp_album_recycler_view = 2131364154;

  public static final int mp_bottom_bar = 2131364155;

  public static final int mp_bottom_multi_preview_view = 2131364156;

  public static final int mp_cancel_view = 2131364157;

  public static final int mp_checkbox = 2131364158;

  public static final int mp_confirm_view = 2131364159;

  /**
   * This is a separate ID from mp_toolbar_album_title below, so the two titles are different
   * views.
   */
  public static final int mp_current_album_title = 2131364160;

  public static final int mp_empty_view = 2131364161;

  public static final int mp_file_gif_view = 2131364162;

  public static final int mp_fragment_container = 2131364163;

  public static final int mp_image_view = 2131364164;

  public static final int mp_mask_view = 2131364165;

  public static final int mp_progress_bar = 2131364166;

  public static final int mp_recycler_view = 2131364167;

  public static final int mp_select_recycler_view = 2131364168;

  public static final int mp_select_view = 2131364169;

  public static final int mp_subtitle_view = 2131364170;

  public static final int mp_text_view = 2131364171;

  public static final int mp_title_view = 2131364172;

  public static final int mp_toolbar = 2131364173;

  public static final int mp_toolbar_album_title = 2131364174;

  public static final int mp_toolbar_layout = 2131364175;

  public static final int mp_toolbar_title = 2131364176;

  /**
   * This is distinct from mp_toolbar_title, so the arrow can be found on its own.
   */
  public static final int mp_toolbar_title_arrow = 2131364177;

  public static final int mp_toolbar_title_layout = 2131364178;

  public static final int mp_viewpager = 2131364179;
}
