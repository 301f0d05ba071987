/*
 * Holds the integer IDs of this package's custom view attributes as public static fields, one per
 * attribute. R$styleable repeats these same numbers inside its arrays, so a value changed here
 * must be changed there as well.
 */
package li.etc.skywidget;

/**
 * attr
 */
public final class R$attr {
    /**
     * collapseIndicator through maxCollapsedLines are the six values listed, in this order, in
     * R$styleable.ExpandableTextView.
     */
    public static int collapseIndicator = 2130968904;
    public static int expandCollapseToggleId = 2130969205;
    public static int expandIndicator = 2130969206;
    public static int expandToggleType = 2130969207;
    public static int expandableTextId = 2130969208;
    public static int maxCollapsedLines = 2130969845;
    public static int mhs_max_height = 2130969972;
    /**
     * The ten rpb_ values run consecutively from 2130970190 to 2130970199, the same order as
     * R$styleable.RingProgressBar.
     */
    public static int rpb_max = 2130970190;
    public static int rpb_progress = 2130970191;
    public static int rpb_progress_color = 2130970192;
    public static int rpb_ring_color = 2130970193;
    public static int rpb_ring_padding = 2130970194;
    public static int rpb_show_text = 2130970195;
    public static int rpb_style = 2130970196;
    public static int rpb_text_color = 2130970197;
    public static int rpb_text_size = 2130970198;
    public static int rpb_width = 2130970199;
    public static int sky_aspect_ratio = 2130970275;
    public static int sky_max_width = 2130970276;
    /**
     * The nine ssb_ values are consecutive and make up R$styleable.SkySeekBar in this order.
     */
    public static int ssb_line_color = 2130970357;
    public static int ssb_line_height = 2130970358;
    public static int ssb_progress_color = 2130970359;
    public static int ssb_text_color = 2130970360;
    public static int ssb_text_height = 2130970361;
    public static int ssb_text_size = 2130970362;
    public static int ssb_thumb_color = 2130970363;
    public static int ssb_thumb_disable_color = 2130970364;
    public static int ssb_thumb_radius = 2130970365;
    /**
     * These two values form R$styleable.TriangleView, color first and orientation second.
     */
    public static int tri_color = 2130970672;
    public static int tri_orientation = 2130970673;

    private R$attr() {
    }
}
