package li.etc.media.exoplayer;

/**
 * Integer resource ids for views and for named values in the exoplayer module. The names sound
 * like resize or scale modes, and the styleable attributes can refer to them.
 */
public final class R$id {
    public static int aspect_ratio_frame_layout = 2131362105;
    public static int center_crop = 2131362463;
    public static int fill = 2131363081;
    public static int fit = 2131363101;
    public static int fixed_height = 2131363109;
    public static int fixed_width = 2131363110;
    public static int top_center_crop = 2131365576;
    public static int zoom = 2131365976;

    private R$id() {
    }
}
