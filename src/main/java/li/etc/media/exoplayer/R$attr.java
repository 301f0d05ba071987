package li.etc.media.exoplayer;

public final class R$attr {
    /**
     * Integer resource ids for the exoplayer module's custom attributes; R$styleable reuses these
     * same values.
     */
    public static int exo_aspect_ratio = 2130969201;
    public static int exo_resize_mode = 2130969202;
    public static int exo_surface_scale_type = 2130969203;

    private R$attr() {
    }
}
