/*
 * Groups attribute IDs per view: each int array lists the R$attr values a view reads, and each int
 * field after it is that attribute's position in the array, so a TypedArray from
 * obtainStyledAttributes can be read by index. Index fields must stay in step with array order;
 * for example RingProgressBar_rpb_text_color is 7 because the eighth entry, 2130970197, equals
 * R$attr.rpb_text_color.
 */
package li.etc.skywidget;

/**
 * styleable
 */
public final class R$styleable {
    /**
     * Six entries, indices 0 to 5, each equal to the R$attr field with the same suffix.
     */
    public static int[] ExpandableTextView = {2130968904, 2130969205, 2130969206, 2130969207, 2130969208, 2130969845};
    public static int ExpandableTextView_collapseIndicator = 0;
    public static int ExpandableTextView_expandCollapseToggleId = 1;
    public static int ExpandableTextView_expandIndicator = 2;
    public static int ExpandableTextView_expandToggleType = 3;
    public static int ExpandableTextView_expandableTextId = 4;
    public static int ExpandableTextView_maxCollapsedLines = 5;
    /**
     * Two entries: sky_aspect_ratio at index 0 and sky_max_width at index 1.
     */
    public static int[] MaxFrameLayout = {2130970275, 2130970276};
    public static int MaxFrameLayout_sky_aspect_ratio = 0;
    public static int MaxFrameLayout_sky_max_width = 1;
    /**
     * A single entry, so its only valid index is 0.
     */
    public static int[] MaxHeightScrollView = {2130969972};
    public static int MaxHeightScrollView_mhs_max_height = 0;
    /**
     * Ten entries, indices 0 to 9, in the same consecutive order as the rpb_ IDs.
     */
    public static int[] RingProgressBar = {2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195, 2130970196, 2130970197, 2130970198, 2130970199};
    public static int RingProgressBar_rpb_max = 0;
    public static int RingProgressBar_rpb_progress = 1;
    public static int RingProgressBar_rpb_progress_color = 2;
    public static int RingProgressBar_rpb_ring_color = 3;
    public static int RingProgressBar_rpb_ring_padding = 4;
    public static int RingProgressBar_rpb_show_text = 5;
    public static int RingProgressBar_rpb_style = 6;
    public static int RingProgressBar_rpb_text_color = 7;
    public static int RingProgressBar_rpb_text_size = 8;
    public static int RingProgressBar_rpb_width = 9;
    /**
     * Nine entries, indices 0 to 8, matching the ssb_ IDs in order.
     */
    public static int[] SkySeekBar = {2130970357, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365};
    public static int SkySeekBar_ssb_line_color = 0;
    public static int SkySeekBar_ssb_line_height = 1;
    public static int SkySeekBar_ssb_progress_color = 2;
    public static int SkySeekBar_ssb_text_color = 3;
    public static int SkySeekBar_ssb_text_height = 4;
    public static int SkySeekBar_ssb_text_size = 5;
    public static int SkySeekBar_ssb_thumb_color = 6;
    public static int SkySeekBar_ssb_thumb_disable_color = 7;
    public static int SkySeekBar_ssb_thumb_radius = 8;
    /**
     * TriangleView.init reads by these index names, taking the color from index 0 and the
     * orientation from index 1.
     */
    public static int[] TriangleView = {2130970672, 2130970673};
    public static int TriangleView_tri_color = 0;
    public static int TriangleView_tri_orientation = 1;

    private R$styleable() {
    }
}
