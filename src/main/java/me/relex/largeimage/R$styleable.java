/*
 * Groups attribute ids from R$attr into arrays for reading styled attributes. Each index constant
 * gives an attribute's position in its array, so reading a TypedArray at
 * LargeDraweeView_show_loading returns the value of show_loading.
 */
package me.relex.largeimage;

public final class R$styleable {
    public static int[] LargeDraweeView = {0x7f040253, 0x7f040270, 0x7f0404a5, 0x7f0404ab, 0x7f0404ac, 0x7f0404ad, 0x7f040697};
    public static int LargeDraweeView_enable_pull_down_gesture = 0;
    public static int LargeDraweeView_exit_duration = 1;
    public static int LargeDraweeView_loading_view_provider = 2;
    public static int LargeDraweeView_long_image_animation = 3;
    public static int LargeDraweeView_long_image_min_width = 4;
    public static int LargeDraweeView_long_image_ratio = 5;
    public static int LargeDraweeView_show_loading = 6;
    /**
     * LargeImageAttrs and TransitionLayout hold the same two ids, enter_duration and
     * exit_duration, so both read those values at indices 0 and 1.
     */
    public static int[] LargeImageAttrs = {0x7f040261, 0x7f040270};
    public static int LargeImageAttrs_enter_duration = 0;
    public static int LargeImageAttrs_exit_duration = 1;
    public static int[] TransitionLayout = {0x7f040261, 0x7f040270};
    public static int TransitionLayout_enter_duration = 0;
    public static int TransitionLayout_exit_duration = 1;

    private R$styleable() {
    }
}
