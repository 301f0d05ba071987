/*
 * Maps each custom view's styleable group to an int array of attribute resource ids, with int
 * fields giving the position of each attribute within that array. A group's array and its index
 * fields go together. An index is meaningful only against the array declared just before it, so
 * using one group's index on another group's typed array picks the wrong attribute. Every field is
 * static, and the private constructor rules out instances.
 */
package com.velvoto.crucio;

/**
 * The fields come in runs: one int[] named after a view, then one int field per attribute, named
 * View_attribute. The index fields are numbered from 0 to the array length minus one. For example,
 * AiLoadingView has four ids, so its indexes run 0 to 3, and ail_color at 3 picks 2130968641.
 */
public final class R$styleable {
    /**
     * The ids inside each array are in ascending numeric order, which is the order Android's
     * obtainStyledAttributes expects. A new id must go into its sorted place, and every index
     * after it then moves up by one.
     */
    public static int[] AIIFNameFrameLayout = new int[]{2130968635, 2130968636};
    public static int AIIFNameFrameLayout_aiif_background_color = 0;
    public static int AIIFNameFrameLayout_aiif_gravity = 1;
    public static int[] AIIFReadingIconView = new int[]{2130968637};
    public static int AIIFReadingIconView_aiif_reading_color = 0;
    public static int[] AiGameReadingLoadingView = new int[]{2130968632, 2130968633, 2130968634};
    public static int AiGameReadingLoadingView_aig_circle_color = 0;
    public static int AiGameReadingLoadingView_aig_progress_color = 1;
    public static int AiGameReadingLoadingView_aig_stroke_width = 2;
    public static int[] AiLoadingView = new int[]{2130968638, 2130968639, 2130968640, 2130968641};
    public static int AiLoadingView_ail_circle_duration = 0;
    public static int AiLoadingView_ail_circle_radius = 1;
    public static int AiLoadingView_ail_circle_spacing = 2;
    public static int AiLoadingView_ail_color = 3;
    public static int[] AutoSpaceGridLayout = new int[]{2130968682, 2130968683, 2130968684};
    public static int AutoSpaceGridLayout_asg_space = 0;
    public static int AutoSpaceGridLayout_asg_span_count = 1;
    public static int AutoSpaceGridLayout_asg_special_grid_layout = 2;
    /**
     * Six ids, so the valid indexes are 0 to 5, ending with nall_single_border_color. An index of
     * 6 would be out of range for a typed array built from this group.
     */
    public static int[] AvatarListLayout2 = new int[]{2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043};
    public static int AvatarListLayout2_nall_avatar_count_limit = 0;
    public static int AvatarListLayout2_nall_avatar_size = 1;
    public static int AvatarListLayout2_nall_dark = 2;
    public static int AvatarListLayout2_nall_multi_border_color = 3;
    public static int AvatarListLayout2_nall_multi_border_width = 4;
    public static int AvatarListLayout2_nall_single_border_color = 5;
    public static int[] AvatarWidgetView = new int[]{2130968699};
    public static int AvatarWidgetView_awv_dark = 0;
    public static int[] BadgesLayout = new int[]{2130968755, 2130968756, 2130968757};
    public static int BadgesLayout_bll_badge_limit_count = 0;
    public static int BadgesLayout_bll_badge_size = 1;
    public static int BadgesLayout_bll_horizontal_space = 2;
    public static int[] ClipFrameLayout = new int[]{2130968833, 2130968834};
    public static int ClipFrameLayout_cfl_clip_direction = 0;
    public static int ClipFrameLayout_cfl_clip_length = 1;
    /**
     * Eight ids: seven cv_ attributes followed by one named sky_aspect_ratio.
     */
    public static int[] CornerViewSwitcher = new int[]{2130969074, 2130969075, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130970275};
    public static int CornerViewSwitcher_cv_background_color = 0;
    public static int CornerViewSwitcher_cv_background_color_pressed = 1;
    public static int CornerViewSwitcher_cv_corner_bottom_left = 2;
    public static int CornerViewSwitcher_cv_corner_bottom_right = 3;
    public static int CornerViewSwitcher_cv_corner_radius = 4;
    public static int CornerViewSwitcher_cv_corner_top_left = 5;
    public static int CornerViewSwitcher_cv_corner_top_right = 6;
    /**
     * The index still follows array position, not the name prefix, so sky_aspect_ratio is 7, the
     * last entry. Its id lies well above the cv_ ids.
     */
    public static int CornerViewSwitcher_sky_aspect_ratio = 7;
    public static int[] DialogAudioWaveView = new int[]{2130969085, 2130969086, 2130969087, 2130969088};
    public static int DialogAudioWaveView_dav_count = 0;
    public static int DialogAudioWaveView_dav_line_space = 1;
    public static int DialogAudioWaveView_dav_line_width = 2;
    public static int DialogAudioWaveView_dav_min_height = 3;
    public static int[] DsCaptureRecordView = new int[]{2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056};
    public static int DsCaptureRecordView_crv_fill_color = 0;
    public static int DsCaptureRecordView_crv_progress_color = 1;
    public static int DsCaptureRecordView_crv_progress_track_color = 2;
    public static int DsCaptureRecordView_crv_ripple_record_color = 3;
    public static int DsCaptureRecordView_crv_status_record_color = 4;
    public static int DsCaptureRecordView_crv_width = 5;
    public static int[] DsProgressAroundImageView = new int[]{2130970130, 2130970220, 2130970432};
    public static int DsProgressAroundImageView_progress = 0;
    public static int DsProgressAroundImageView_select_color = 1;
    public static int DsProgressAroundImageView_stroke_size = 2;
    public static int[] EmptyView = new int[]{2130969196, 2130969197, 2130969198, 2130969199};
    public static int EmptyView_ev_apply_theme_mode = 0;
    public static int EmptyView_ev_empty_layout = 1;
    public static int EmptyView_ev_loading_layout = 2;
    public static int EmptyView_ev_network_error_layout = 3;
    public static int[] LikeV5AnimatedView = new int[]{2130970609};
    public static int LikeV5AnimatedView_tint_normal = 0;
    public static int[] LimitHeightRecyclerView = new int[]{2130969724, 2130969725};
    /**
     * lhr_max_height comes first because its id is one lower, so max is 0 and min is 1, the
     * reverse of their names' alphabetical order.
     */
    public static int LimitHeightRecyclerView_lhr_max_height = 0;
    public static int LimitHeightRecyclerView_lhr_min_height = 1;
    public static int[] LiveAudioWaveView = new int[]{2130969628, 2130969629, 2130969630, 2130969631};
    public static int LiveAudioWaveView_lav_count = 0;
    public static int LiveAudioWaveView_lav_line_space = 1;
    public static int LiveAudioWaveView_lav_line_width = 2;
    public static int LiveAudioWaveView_lav_min_height = 3;
    public static int[] MultipleDraweeView = new int[]{2130969962, 2130969963, 2130969964, 2130969965};
    public static int MultipleDraweeView_md_item_radius = 0;
    public static int MultipleDraweeView_md_item_size = 1;
    public static int MultipleDraweeView_md_item_space = 2;
    public static int MultipleDraweeView_md_item_text_size = 3;
    /**
     * The three cursor_ ids are lower, so they sit at 0 to 2, and the seven pet_ attributes fill 3
     * to 9. That makes pet_max_length 7, not its place among the pet_ names.
     */
    public static int[] PasswordEditText = new int[]{2130969060, 2130969061, 2130969062, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107};
    public static int PasswordEditText_cursor_color = 0;
    public static int PasswordEditText_cursor_duration = 1;
    public static int PasswordEditText_cursor_width = 2;
    public static int PasswordEditText_pet_background_color = 3;
    public static int PasswordEditText_pet_background_color_selected = 4;
    public static int PasswordEditText_pet_background_radius = 5;
    public static int PasswordEditText_pet_mask = 6;
    public static int PasswordEditText_pet_max_length = 7;
    public static int PasswordEditText_pet_space = 8;
    public static int PasswordEditText_pet_text_padding = 9;
    public static int[] PercentScrollBar = new int[]{2130970138, 2130970139, 2130970140, 2130970141};
    public static int PercentScrollBar_ps_background_color = 0;
    public static int PercentScrollBar_ps_progress_aspect_ratio = 1;
    public static int PercentScrollBar_ps_progress_color = 2;
    public static int PercentScrollBar_ps_radius = 3;
    public static int[] PerfectArcView = new int[]{2130970093, 2130970094, 2130970095};
    public static int PerfectArcView_pav_background = 0;
    public static int PerfectArcView_pav_radius_offset = 1;
    public static int PerfectArcView_pav_radius_offset_ratio = 2;
    public static int[] PriorityRecyclerView = new int[]{2130970136, 2130970137};
    public static int PriorityRecyclerView_prv_always_disallow_Intercept = 0;
    public static int PriorityRecyclerView_prv_scroll_degrees_slop = 1;
    public static int[] RangeSeekBar = new int[]{2130970200, 2130970201};
    public static int RangeSeekBar_rsb_connectingLineColor = 0;
    public static int RangeSeekBar_rsb_tickCount = 1;
    public static int[] RoleCardPercentScrollBar = new int[]{2130970168, 2130970169, 2130970170};
    public static int RoleCardPercentScrollBar_role_card_bg_color = 0;
    public static int RoleCardPercentScrollBar_role_card_indicator_color = 1;
    public static int RoleCardPercentScrollBar_role_card_radius = 2;
    public static int[] SeriesTabLayout = new int[]{2130970425, 2130970426};
    public static int SeriesTabLayout_stl_text_color_normal = 0;
    public static int SeriesTabLayout_stl_text_color_selected = 1;
    public static int[] SkyPagView = new int[]{2130970303};
    public static int SkyPagView_spv_aspect_ratio = 0;
    public static int[] StrokeTextView = new int[]{2130970433, 2130970434};
    public static int StrokeTextView_stv_stroke_color = 0;
    public static int StrokeTextView_stv_stroke_width = 1;
    public static int[] TagFlowLayout = new int[]{2130969853, 2130970492};
    public static int TagFlowLayout_max_select = 0;
    public static int TagFlowLayout_tag_gravity = 1;
    public static int[] TagView = new int[]{2130970678, 2130970679};
    public static int TagView_tv_space_padding = 0;
    public static int TagView_tv_type_color = 1;
    /**
     * Twenty-two ids. The first twelve, at positions 0 to 11, are the ones the android_ index
     * fields point to, and the other ten, at 12 to 21, belong to the remaining fields.
     */
    public static int[] Tooltip = new int[]{16842804, 16842901, 16842903, 16842904, 16842927, 16842965, 16842998, 16843071, 16843072, 16843087, 16843287, 16843288, 2130968676, 2130968678, 2130968680, 2130968702, 2130968711, 2130968811, 2130969038, 2130969104, 2130969774, 2130970257};
    /**
     * The Tooltip fields are listed by name, but their values follow array order, so they are not
     * sequential. android_gravity is 4, while android_textAppearance, listed later, is 0.
     */
    public static int Tooltip_android_gravity = 4;
    public static int Tooltip_android_layout_margin = 6;
    public static int Tooltip_android_lineSpacingExtra = 10;
    public static int Tooltip_android_lineSpacingMultiplier = 11;
    public static int Tooltip_android_minHeight = 8;
    public static int Tooltip_android_minWidth = 7;
    public static int Tooltip_android_padding = 5;
    public static int Tooltip_android_text = 9;
    public static int Tooltip_android_textAppearance = 0;
    public static int Tooltip_android_textColor = 3;
    public static int Tooltip_android_textSize = 1;
    public static int Tooltip_android_textStyle = 2;
    /**
     * arrowDrawable at 12 is the first index past the android_ block, and showMarker at 21 is the
     * last valid index.
     */
    public static int Tooltip_arrowDrawable = 12;
    public static int Tooltip_arrowHeight = 13;
    public static int Tooltip_arrowWidth = 14;
    public static int Tooltip_backgroundColor = 15;
    public static int Tooltip_backgroundTint = 16;
    public static int Tooltip_cancelable = 17;
    public static int Tooltip_cornerRadius = 18;
    public static int Tooltip_dismissOnClick = 19;
    public static int Tooltip_margin = 20;
    public static int Tooltip_showMarker = 21;
    public static int[] TranslateAnimatedImageView = new int[]{2130970457, 2130970458, 2130970459, 2130970460, 2130970461};
    public static int TranslateAnimatedImageView_ta_duration = 0;
    public static int TranslateAnimatedImageView_ta_from_x = 1;
    public static int TranslateAnimatedImageView_ta_from_y = 2;
    public static int TranslateAnimatedImageView_ta_to_x = 3;
    public static int TranslateAnimatedImageView_ta_to_y = 4;
    /**
     * This group and VideoSwipeIconView each hold a single id, so each index is 0. Indexes count
     * within one array, however close the ids of two groups are.
     */
    public static int[] VideoScaleTransitionLayout = new int[]{2130970699};
    public static int VideoScaleTransitionLayout_vst_target_id = 0;
    public static int[] VideoSwipeIconView = new int[]{2130970698};
    public static int VideoSwipeIconView_vsi_orientation = 0;
    /**
     * These three names share no prefix, yet they still index 0 to 2 in this group's array only.
     */
    public static int[] VideoTransitionLayout = new int[]{2130969185, 2130969200, 2130970671};
    public static int VideoTransitionLayout_enter_duration = 0;
    public static int VideoTransitionLayout_exit_duration = 1;
    public static int VideoTransitionLayout_transition_view_id = 2;

    /**
     * Private and empty, so the class is reached only through its static fields.
     */
    private R$styleable() {
    }
}
