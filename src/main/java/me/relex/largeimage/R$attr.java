/*
 * Holds the resource ids of the view's custom attributes. R$styleable's arrays refer to these same
 * ids.
 */
package me.relex.largeimage;

public final class R$attr {
    public static int enable_pull_down_gesture = 0x7f040253;
    public static int enter_duration = 0x7f040261;
    public static int exit_duration = 0x7f040270;
    public static int loading_view_provider = 0x7f0404a5;
    public static int long_image_animation = 0x7f0404ab;
    public static int long_image_min_width = 0x7f0404ac;
    public static int long_image_ratio = 0x7f0404ad;
    public static int show_loading = 0x7f040697;

    private R$attr() {
    }
}
