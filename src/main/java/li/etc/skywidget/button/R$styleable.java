/*
 * Groups the button attribute IDs from R$attr into one array per view, with an int field for each
 * attribute giving its index in that array, so a TypedArray can be read by position.
 * SkyStateImageView's array is the first sixteen entries of SkyStateButton's, so both use indices
 * 0 to 15 for the same attributes. Adding or reordering an entry shifts every later index, so the
 * index fields must be updated along with the array.
 */
package li.etc.skywidget.button;

/**
 * styleable
 */
public final class R$styleable {
    /**
     * Thirteen CyveNia attributes, indices 0 to 12, in the same order as their IDs.
     */
    public static int[] CyveNia = {2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792};
    /**
     * Each index is the offset of its ID in CyveNia; for example, btn_icon2 is 7 because
     * 2130968787 is the eighth value.
     */
    public static int CyveNia_btn_auto_text_center = 0;
    public static int CyveNia_btn_disable_icon = 1;
    public static int CyveNia_btn_icon1 = 2;
    public static int CyveNia_btn_icon1_gravity = 3;
    public static int CyveNia_btn_icon1_height = 4;
    public static int CyveNia_btn_icon1_tint = 5;
    public static int CyveNia_btn_icon1_width = 6;
    public static int CyveNia_btn_icon2 = 7;
    public static int CyveNia_btn_icon2_gravity = 8;
    public static int CyveNia_btn_icon2_height = 9;
    public static int CyveNia_btn_icon2_tint = 10;
    public static int CyveNia_btn_icon2_width = 11;
    public static int CyveNia_btn_include_font_padding = 12;
    /**
     * Twenty-two entries, indices 0 to 21, running consecutively from R$attr.ss_background_color
     * to ss_text_color_selected.
     */
    public static int[] SkyStateButton = {2130970335, 2130970336, 2130970337, 2130970338, 2130970339, 2130970340, 2130970341, 2130970342, 2130970343, 2130970344, 2130970345, 2130970346, 2130970347, 2130970348, 2130970349, 2130970350, 2130970351, 2130970352, 2130970353, 2130970354, 2130970355, 2130970356};
    public static int SkyStateButton_ss_background_color = 0;
    public static int SkyStateButton_ss_background_color_activated = 1;
    public static int SkyStateButton_ss_background_color_checked = 2;
    public static int SkyStateButton_ss_background_color_disable = 3;
    public static int SkyStateButton_ss_background_color_pressed = 4;
    public static int SkyStateButton_ss_background_color_selected = 5;
    /**
     * ss_background_drawable sits at index 6, between the six background colors and the radius and
     * round pair.
     */
    public static int SkyStateButton_ss_background_drawable = 6;
    public static int SkyStateButton_ss_radius = 7;
    public static int SkyStateButton_ss_round = 8;
    public static int SkyStateButton_ss_stroke_color = 9;
    public static int SkyStateButton_ss_stroke_color_activated = 10;
    public static int SkyStateButton_ss_stroke_color_checked = 11;
    public static int SkyStateButton_ss_stroke_color_disable = 12;
    public static int SkyStateButton_ss_stroke_color_pressed = 13;
    public static int SkyStateButton_ss_stroke_color_selected = 14;
    public static int SkyStateButton_ss_stroke_width = 15;
    /**
     * Indices 16 to 21 have no counterpart in SkyStateImageView, whose array stops at index 15.
     */
    public static int SkyStateButton_ss_text_color = 16;
    public static int SkyStateButton_ss_text_color_activated = 17;
    public static int SkyStateButton_ss_text_color_checked = 18;
    public static int SkyStateButton_ss_text_color_disable = 19;
    public static int SkyStateButton_ss_text_color_pressed = 20;
    public static int SkyStateButton_ss_text_color_selected = 21;
    /**
     * Its sixteen entries equal SkyStateButton's first sixteen, so each index below matches the
     * SkyStateButton index of the same attribute.
     */
    public static int[] SkyStateImageView = {2130970335, 2130970336, 2130970337, 2130970338, 2130970339, 2130970340, 2130970341, 2130970342, 2130970343, 2130970344, 2130970345, 2130970346, 2130970347, 2130970348, 2130970349, 2130970350};
    public static int SkyStateImageView_ss_background_color = 0;
    public static int SkyStateImageView_ss_background_color_activated = 1;
    public static int SkyStateImageView_ss_background_color_checked = 2;
    public static int SkyStateImageView_ss_background_color_disable = 3;
    public static int SkyStateImageView_ss_background_color_pressed = 4;
    public static int SkyStateImageView_ss_background_color_selected = 5;
    public static int SkyStateImageView_ss_background_drawable = 6;
    public static int SkyStateImageView_ss_radius = 7;
    public static int SkyStateImageView_ss_round = 8;
    public static int SkyStateImageView_ss_stroke_color = 9;
    public static int SkyStateImageView_ss_stroke_color_activated = 10;
    public static int SkyStateImageView_ss_stroke_color_checked = 11;
    public static int SkyStateImageView_ss_stroke_color_disable = 12;
    public static int SkyStateImageView_ss_stroke_color_pressed = 13;
    public static int SkyStateImageView_ss_stroke_color_selected = 14;
    /**
     * The last index is 15; this array holds no text color attributes.
     */
    public static int SkyStateImageView_ss_stroke_width = 15;

    private R$styleable() {
    }
}
