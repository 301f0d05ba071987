/*
 * Holds int identifiers for attribute resources as public static final constants, which other code
 * reads statically and uses as keys into the application's resources. Every value shares the upper
 * half 0x7f04. In the order shown, each value is larger than the one before, and that order is the
 * character-code order of the names, so no two values are equal. Because these are compile-time
 * constants, their values are copied into any class that uses them when that class compiles, so a
 * changed value reaches those classes only after they are recompiled.
 */
package com.velvoto.crucio;

/**
 * <p>Class containing the attribute resource definitions used in the
 * application.</p>
 */
public final class R$attr {

    /**
     * The constructor is private so no instance can be made, and the class is final, so the
     * constants can only be reached through the class name.
     */
    private R$attr() {}

    /**
     * The constants from aig_circle_color through ail_color take every value from 0x7f040034 to
     * 0x7f04003a, one step each, in the same order as their names.
     */
    public static final int aig_circle_color=0x7f040034;

    public static final int aig_progress_color=0x7f040035;

    public static final int aig_stroke_width=0x7f040036;

    public static final int aiif_background_color=0x7f040037;

    public static final int aiif_gravity=0x7f040038;

    public static final int aiif_reading_color=0x7f040039;

    public static final int ail_color=0x7f04003a;

    /**
     * After ail_color at 0x7f04003a, the numbering jumps to 0x7f04005b here, so the low half is
     * not a dense index and no code should derive one identifier by adding one to another.
     */
    public static final int arrowDrawable=0x7f04005b;

    public static final int arrowHeight=0x7f04005d;

    public static final int arrowWidth=0x7f04005f;

    public static final int asg_space=0x7f040061;

    public static final int asg_span_count=0x7f040062;

    public static final int asg_special_grid_layout=0x7f040063;

    public static final int awv_dark=0x7f040073;

    public static final int backgroundColor=0x7f040076;

    public static final int bll_badge_limit_count=0x7f0400ab;

    public static final int bll_badge_size=0x7f0400ac;

    public static final int bll_horizontal_space=0x7f0400ad;

    public static final int cancelable=0x7f0400e3;

    public static final int cfl_clip_direction=0x7f0400f9;

    public static final int cfl_clip_length=0x7f0400fa;

    /**
     * Names are ordered by character code, so cornerRadius (0x7f0401c4) comes after
     * cfl_clip_length because 'o' follows 'f', and before crv_fill_color because 'o' precedes 'r'.
     */
    public static final int cornerRadius=0x7f0401c4;

    /**
     * The six crv_ constants take the consecutive values 0x7f0401d1 to 0x7f0401d6.
     */
    public static final int crv_fill_color=0x7f0401d1;

    public static final int crv_progress_color=0x7f0401d2;

    public static final int crv_progress_track_color=0x7f0401d3;

    public static final int crv_ripple_record_color=0x7f0401d4;

    public static final int crv_status_record_color=0x7f0401d5;

    public static final int crv_width=0x7f0401d6;

    public static final int cursor_color=0x7f0401da;

    public static final int cursor_duration=0x7f0401db;

    public static final int cursor_width=0x7f0401dc;

    public static final int cv_background_color=0x7f0401e8;

    public static final int cv_background_color_pressed=0x7f0401e9;

    public static final int cv_corner_bottom_left=0x7f0401ed;

    public static final int cv_corner_bottom_right=0x7f0401ee;

    public static final int cv_corner_radius=0x7f0401ef;

    public static final int cv_corner_top_left=0x7f0401f0;

    public static final int cv_corner_top_right=0x7f0401f1;

    public static final int dav_count=0x7f0401f3;

    public static final int dav_line_space=0x7f0401f4;

    public static final int dav_line_width=0x7f0401f5;

    public static final int dav_min_height=0x7f0401f6;

    public static final int dismissOnClick=0x7f040206;

    public static final int enter_duration=0x7f040255;

    public static final int ev_apply_theme_mode=0x7f040260;

    public static final int ev_empty_layout=0x7f040261;

    public static final int ev_loading_layout=0x7f040262;

    public static final int ev_network_error_layout=0x7f040263;

    public static final int exit_duration=0x7f040264;

    public static final int lav_count=0x7f0403ca;

    public static final int lav_line_space=0x7f0403cb;

    public static final int lav_line_width=0x7f0403cc;

    public static final int lav_min_height=0x7f0403cd;

    public static final int lhr_max_height=0x7f040428;

    public static final int lhr_min_height=0x7f040429;

    public static final int like_drawable=0x7f04042d;

    public static final int like_style=0x7f04042e;

    public static final int margin=0x7f040451;

    public static final int max_select=0x7f04049b;

    public static final int md_item_radius=0x7f04049c;

    public static final int md_item_size=0x7f04049d;

    public static final int md_item_space=0x7f04049e;

    public static final int md_item_text_size=0x7f04049f;

    public static final int nall_avatar_count_limit=0x7f0404e7;

    public static final int nall_avatar_size=0x7f0404e8;

    public static final int nall_dark=0x7f0404e9;

    public static final int nall_multi_border_color=0x7f0404ea;

    public static final int nall_multi_border_width=0x7f0404eb;

    public static final int nall_single_border_color=0x7f0404ec;

    public static final int pav_background=0x7f04051a;

    public static final int pav_radius_offset=0x7f04051b;

    public static final int pav_radius_offset_ratio=0x7f04051c;

    public static final int pet_background_color=0x7f040522;

    public static final int pet_background_color_selected=0x7f040523;

    public static final int pet_background_radius=0x7f040524;

    public static final int pet_mask=0x7f040525;

    public static final int pet_max_length=0x7f040526;

    public static final int pet_space=0x7f040527;

    public static final int pet_text_padding=0x7f040528;

    /**
     * progress has no prefix, yet it has the same 0x7f04 upper half as every prefixed constant
     * here, so a name's prefix has no effect on the range of its value.
     */
    public static final int progress=0x7f04053e;

    /**
     * prv_always_disallow_Intercept (0x7f040544) comes before prv_scroll_degrees_slop (0x7f040545)
     * because 'a' sorts before 's', and the capital 'I' further along the name plays no part in
     * that order.
     */
    public static final int prv_always_disallow_Intercept=0x7f040544;

    public static final int prv_scroll_degrees_slop=0x7f040545;

    public static final int ps_background_color=0x7f040546;

    public static final int ps_progress_aspect_ratio=0x7f040547;

    public static final int ps_progress_color=0x7f040548;

    public static final int ps_radius=0x7f040549;

    public static final int role_card_bg_color=0x7f040565;

    public static final int role_card_indicator_color=0x7f040566;

    public static final int role_card_radius=0x7f040567;

    public static final int rsb_connectingLineColor=0x7f040585;

    public static final int rsb_tickCount=0x7f040586;

    public static final int select_color=0x7f040596;

    public static final int sky_aspect_ratio=0x7f0405ce;

    public static final int spv_aspect_ratio=0x7f0405e6;

    public static final int stl_text_color_normal=0x7f04065e;

    public static final int stl_text_color_selected=0x7f04065f;

    public static final int stroke_size=0x7f040665;

    public static final int stv_stroke_color=0x7f040666;

    public static final int stv_stroke_width=0x7f040667;

    public static final int ta_duration=0x7f04067d;

    public static final int ta_from_x=0x7f04067e;

    public static final int ta_from_y=0x7f04067f;

    public static final int ta_to_x=0x7f040680;

    public static final int ta_to_y=0x7f040681;

    /**
     * tag_gravity comes after the ta_ run because '_' has a lower character code than 'g', so
     * ta_to_y takes 0x7f040681 and tag_gravity takes the later value 0x7f0406a0.
     */
    public static final int tag_gravity=0x7f0406a0;

    public static final int tint_active=0x7f040716;

    public static final int tint_normal=0x7f040717;

    public static final int transition_view_id=0x7f040756;

    public static final int tv_space_padding=0x7f04075d;

    public static final int tv_type_color=0x7f04075e;

    public static final int vsi_orientation=0x7f040772;

    /**
     * vst_target_id holds the highest value in this class, 0x7f040773, one above vsi_orientation.
     */
    public static final int vst_target_id=0x7f040773;
}
