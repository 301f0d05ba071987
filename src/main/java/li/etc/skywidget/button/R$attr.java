/*
 * Holds the integer IDs of the button attributes as public static fields: 13 btn_ values and 22
 * ss_ values, each a distinct number. R$styleable in this package lists the same numbers in its
 * arrays, and each value here must match the entry at the index that carries its name there.
 */
package li.etc.skywidget.button;

/**
 * attr
 */
public final class R$attr {
    /**
     * Button attribute IDs; btn_ values are used by CyveNia and ss_ values by SkyStateButton and
     * SkyStateImageView.
     */
    public static int btn_auto_text_center = 2130968780;
    /**
     * The btn_ values run consecutively from 2130968780 to 2130968792, the same order as
     * R$styleable.CyveNia.
     */
    public static int btn_disable_icon = 2130968781;
    public static int btn_icon1 = 2130968782;
    public static int btn_icon1_gravity = 2130968783;
    public static int btn_icon1_height = 2130968784;
    public static int btn_icon1_tint = 2130968785;
    public static int btn_icon1_width = 2130968786;
    public static int btn_icon2 = 2130968787;
    public static int btn_icon2_gravity = 2130968788;
    public static int btn_icon2_height = 2130968789;
    public static int btn_icon2_tint = 2130968790;
    public static int btn_icon2_width = 2130968791;
    public static int btn_include_font_padding = 2130968792;
    /**
     * The ss_ values are consecutive from 2130970335. The first sixteen, up to ss_stroke_width,
     * appear in both the SkyStateButton and SkyStateImageView arrays.
     */
    public static int ss_background_color = 2130970335;
    public static int ss_background_color_activated = 2130970336;
    public static int ss_background_color_checked = 2130970337;
    public static int ss_background_color_disable = 2130970338;
    public static int ss_background_color_pressed = 2130970339;
    public static int ss_background_color_selected = 2130970340;
    public static int ss_background_drawable = 2130970341;
    public static int ss_radius = 2130970342;
    public static int ss_round = 2130970343;
    public static int ss_stroke_color = 2130970344;
    public static int ss_stroke_color_activated = 2130970345;
    public static int ss_stroke_color_checked = 2130970346;
    public static int ss_stroke_color_disable = 2130970347;
    public static int ss_stroke_color_pressed = 2130970348;
    public static int ss_stroke_color_selected = 2130970349;
    public static int ss_stroke_width = 2130970350;
    /**
     * The six text color IDs, 2130970351 to 2130970356, appear only in R$styleable.SkyStateButton,
     * at indices 16 to 21.
     */
    public static int ss_text_color = 2130970351;
    public static int ss_text_color_activated = 2130970352;
    public static int ss_text_color_checked = 2130970353;
    public static int ss_text_color_disable = 2130970354;
    public static int ss_text_color_pressed = 2130970355;
    public static int ss_text_color_selected = 2130970356;

    private R$attr() {
    }
}
