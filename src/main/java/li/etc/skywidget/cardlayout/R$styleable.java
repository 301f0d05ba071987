package li.etc.skywidget.cardlayout;

/**
 * For each styleable this holds an int array of attribute ids and, per attribute, its offset in
 * that array. An offset is valid only for the array named by its prefix. Card and Corner arrays
 * differ in length and content, so the same attribute can sit at different offsets. Like R$attr,
 * every field is non-final and is read at run time.
 */
public final class R$styleable {
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CardConstraintLayout} array.
   */
  public static int CardConstraintLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CardConstraintLayout} array.
   */
  public static int CardConstraintLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_card_radius}
   * attribute's value can be found in the {@link #CardConstraintLayout} array.
   */
  public static int CardConstraintLayout_cv_card_radius = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_color}
   * attribute's value can be found in the {@link #CardConstraintLayout} array.
   */
  public static int CardConstraintLayout_cv_card_stroke_color = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_width}
   * attribute's value can be found in the {@link #CardConstraintLayout} array.
   */
  public static int CardConstraintLayout_cv_card_stroke_width = 4;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CardConstraintLayout} array.
   */
  public static int CardConstraintLayout_sky_aspect_ratio = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CardFrameLayout} array.
   */
  public static int CardFrameLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CardFrameLayout} array.
   */
  public static int CardFrameLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_card_radius}
   * attribute's value can be found in the {@link #CardFrameLayout} array.
   */
  public static int CardFrameLayout_cv_card_radius = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_color}
   * attribute's value can be found in the {@link #CardFrameLayout} array.
   */
  public static int CardFrameLayout_cv_card_stroke_color = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_width}
   * attribute's value can be found in the {@link #CardFrameLayout} array.
   */
  public static int CardFrameLayout_cv_card_stroke_width = 4;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CardFrameLayout} array.
   */
  public static int CardFrameLayout_sky_aspect_ratio = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CardLinearLayout} array.
   */
  public static int CardLinearLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CardLinearLayout} array.
   */
  public static int CardLinearLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_card_radius}
   * attribute's value can be found in the {@link #CardLinearLayout} array.
   */
  public static int CardLinearLayout_cv_card_radius = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_color}
   * attribute's value can be found in the {@link #CardLinearLayout} array.
   */
  public static int CardLinearLayout_cv_card_stroke_color = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_width}
   * attribute's value can be found in the {@link #CardLinearLayout} array.
   */
  public static int CardLinearLayout_cv_card_stroke_width = 4;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CardLinearLayout} array.
   */
  public static int CardLinearLayout_sky_aspect_ratio = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CardRelativeLayout} array.
   */
  public static int CardRelativeLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CardRelativeLayout} array.
   */
  public static int CardRelativeLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_card_radius}
   * attribute's value can be found in the {@link #CardRelativeLayout} array.
   */
  public static int CardRelativeLayout_cv_card_radius = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_color}
   * attribute's value can be found in the {@link #CardRelativeLayout} array.
   */
  public static int CardRelativeLayout_cv_card_stroke_color = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_width}
   * attribute's value can be found in the {@link #CardRelativeLayout} array.
   */
  public static int CardRelativeLayout_cv_card_stroke_width = 4;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CardRelativeLayout} array.
   */
  public static int CardRelativeLayout_sky_aspect_ratio = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CardScrollView} array.
   */
  public static int CardScrollView_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CardScrollView} array.
   */
  public static int CardScrollView_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_card_radius}
   * attribute's value can be found in the {@link #CardScrollView} array.
   */
  public static int CardScrollView_cv_card_radius = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_color}
   * attribute's value can be found in the {@link #CardScrollView} array.
   */
  public static int CardScrollView_cv_card_stroke_color = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_width}
   * attribute's value can be found in the {@link #CardScrollView} array.
   */
  public static int CardScrollView_cv_card_stroke_width = 4;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CardScrollView} array.
   */
  public static int CardScrollView_sky_aspect_ratio = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CardViewLayout} array.
   */
  public static int CardViewLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CardViewLayout} array.
   */
  public static int CardViewLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_card_radius}
   * attribute's value can be found in the {@link #CardViewLayout} array.
   */
  public static int CardViewLayout_cv_card_radius = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_color}
   * attribute's value can be found in the {@link #CardViewLayout} array.
   */
  public static int CardViewLayout_cv_card_stroke_color = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_card_stroke_width}
   * attribute's value can be found in the {@link #CardViewLayout} array.
   */
  public static int CardViewLayout_cv_card_stroke_width = 4;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CardViewLayout} array.
   */
  public static int CardViewLayout_sky_aspect_ratio = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_left}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_cv_corner_bottom_left = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_right}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_cv_corner_bottom_right = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_radius}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_cv_corner_radius = 4;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_left}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_cv_corner_top_left = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_right}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_cv_corner_top_right = 6;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CornerFrameLayout} array.
   */
  public static int CornerFrameLayout_sky_aspect_ratio = 7;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_left}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_cv_corner_bottom_left = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_right}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_cv_corner_bottom_right = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_radius}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_cv_corner_radius = 4;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_left}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_cv_corner_top_left = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_right}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_cv_corner_top_right = 6;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CornerLinearLayout} array.
   */
  public static int CornerLinearLayout_sky_aspect_ratio = 7;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_left}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_cv_corner_bottom_left = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_right}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_cv_corner_bottom_right = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_radius}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_cv_corner_radius = 4;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_left}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_cv_corner_top_left = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_right}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_cv_corner_top_right = 6;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CornerRelativeLayout} array.
   */
  public static int CornerRelativeLayout_sky_aspect_ratio = 7;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_left}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_cv_corner_bottom_left = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_right}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_cv_corner_bottom_right = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_radius}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_cv_corner_radius = 4;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_left}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_cv_corner_top_left = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_right}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_cv_corner_top_right = 6;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CornerViewLayout} array.
   */
  public static int CornerViewLayout_sky_aspect_ratio = 7;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_cv_background_color = 0;
  /**
   * <p>This symbol is the offset where the {@code cv_background_color_pressed}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_cv_background_color_pressed = 1;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_left}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_cv_corner_bottom_left = 2;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_bottom_right}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_cv_corner_bottom_right = 3;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_radius}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_cv_corner_radius = 4;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_left}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_cv_corner_top_left = 5;
  /**
   * <p>This symbol is the offset where the {@code cv_corner_top_right}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_cv_corner_top_right = 6;
  /**
   * <p>This symbol is the offset where the {@code sky_aspect_ratio}
   * attribute's value can be found in the {@link #CornerViewSwitcher} array.
   */
  public static int CornerViewSwitcher_sky_aspect_ratio = 7;
  // Attribute ids of each styleable, in the order of the offsets above.
  public static int[] CardConstraintLayout = {2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130970275};
  /**
   * Entries are the decimal forms of the R$attr ids. For example, 0x7f0401f2 is 2130969074
   * (cv_background_color) and 0x7f0406a3 is 2130970275 (sky_aspect_ratio). The six ids ascend and
   * match offsets 0 to 5, so sky_aspect_ratio is at offset 5.
   */
  public static int[] CardFrameLayout = {2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130970275};
  /**
   * This is the same six ids as CardConstraintLayout, so the CardLinearLayout offsets coincide
   * with the CardFrameLayout ones.
   */
  public static int[] CardLinearLayout = {2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130970275};
  /**
   * CardRelativeLayout uses the same six ids and order as the other Card arrays. Offsets 2, 3 and
   * 4 are cv_card_radius, cv_card_stroke_color and cv_card_stroke_width.
   */
  public static int[] CardRelativeLayout = {2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130970275};
  /**
   * CardScrollView has the same six ids. Inserting an id anywhere but the end would move
   * sky_aspect_ratio off offset 5 and desynchronise CardScrollView_sky_aspect_ratio.
   */
  public static int[] CardScrollView = {2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130970275};
  /**
   * CardViewLayout has the same six ids; its length is 6, so offsets above 5 do not exist for Card
   * arrays.
   */
  public static int[] CardViewLayout = {2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130970275};
  /**
   * Corner arrays leave out the three cv_card ids (2130969076 to 2130969078) and insert the five
   * corner ids 2130969079 to 2130969083 after the two background colours. That gives length 8 with
   * sky_aspect_ratio at offset 7, not 5. Offset 2 here is cv_corner_bottom_left, while in a Card
   * array it is cv_card_radius, so pairing a Card offset with a Corner array reads a different
   * attribute. The corner ids ascend as bottom_left, bottom_right, radius, top_left, top_right,
   * which is exactly the order of offsets 2 to 6.
   */
  public static int[] CornerFrameLayout = {2130969074, 2130969075, 2130969079, 2130969080, 2130969081, 2130969082,
      2130969083, 2130970275};
  /**
   * CornerLinearLayout has the same eight ids as CornerFrameLayout, so its offsets equal the
   * CornerFrameLayout ones.
   */
  public static int[] CornerLinearLayout = {2130969074, 2130969075, 2130969079, 2130969080, 2130969081, 2130969082,
      2130969083, 2130970275};
  /**
   * CornerRelativeLayout has the same eight ids. Any change to one Corner array has to be mirrored
   * in the offset fields carrying the same prefix.
   */
  public static int[] CornerRelativeLayout = {2130969074, 2130969075, 2130969079, 2130969080, 2130969081, 2130969082,
      2130969083, 2130970275};
  /**
   * CornerViewLayout has the same eight ids. Offset 4 is cv_corner_radius, which is the ninth
   * attribute id in R$attr (0x7f0401f9 = 2130969081).
   */
  public static int[] CornerViewLayout = {2130969074, 2130969075, 2130969079, 2130969080, 2130969081, 2130969082,
      2130969083, 2130970275};
  /**
   * CornerViewSwitcher has the same eight ids as the other Corner arrays; sky_aspect_ratio is the
   * last id at offset 7.
   */
  public static int[] CornerViewSwitcher = {2130969074, 2130969075, 2130969079, 2130969080, 2130969081, 2130969082,
      2130969083, 2130970275};

  /**
   * This class is never instantiated; only its static fields are used.
   */
  private R$styleable() {}
}
