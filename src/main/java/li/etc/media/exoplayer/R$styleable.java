package li.etc.media.exoplayer;

/**
 * Each int[] holds attribute ids for one styleable; the paired int fields are indexes into it. For
 * example, SimpleVideoPlayerView_exo_resize_mode 0 selects 2130969202, the same id as
 * exo_resize_mode in R$attr.
 */
public final class R$styleable {
    public static int[] AspectRatioFrameLayout = {2130969201, 2130969202};
    public static int AspectRatioFrameLayout_exo_aspect_ratio = 0;
    public static int AspectRatioFrameLayout_exo_resize_mode = 1;
    public static int[] SimpleVideoPlayerView = {2130969202, 2130969203};
    public static int SimpleVideoPlayerView_exo_resize_mode = 0;
    public static int SimpleVideoPlayerView_exo_surface_scale_type = 1;

    private R$styleable() {
    }
}
