#!/usr/bin/env python3
"""A dimension resource's value from its name (gen_res.py's dimens.xml); run as a script, it sets dimens.xml again.

A number in the name is its value (avatar_size_40: 40dp; text sizes in sp). A name with none says what it is: the
height, size or width of a thing (a toolbar or a bar 56dp, a list sheet's row 56dp, a large button 44dp and a small
one 28dp, a follow button 72dp wide, avatars and covers by their qualifiers) takes that thing's plain size (SIZES);
a stroke or a divider is 1dp; paddings, margins, gaps, spacings, offsets and radii stay 8dp.
    python3 tools/res/dimens.py src/main/res/values/dimens.xml
"""
import re, sys

SIZES = {
    'ad_app_icon_size': 40, 'ad_feed_name_icon_size': 16, 'app_bar_height': 56, 'avatar_display_size_large': 80,
    'avatar_large_size': 64, 'avatar_normal_size': 40, 'avatar_self_size': 64, 'avatar_size_box': 48,
    'avatar_size_common': 40, 'avatar_size_grid': 56, 'avatar_size_kkk': 40, 'avatar_size_larger': 72,
    'avatar_size_little': 20, 'avatar_size_m': 36, 'avatar_size_medium': 40, 'avatar_size_mid': 40,
    'avatar_size_middle': 40, 'avatar_size_mini': 20, 'avatar_size_s': 28, 'avatar_size_small': 28,
    'bottom_button_height_without_padding': 44, 'bottom_height': 56, 'bottom_menu_size': 56,
    'character_avatar_editor': 48, 'character_avatar_sendbar': 32, 'character_avatar_story': 40,
    'character_avatar_ugc': 40, 'chat_avatar_size': 40, 'comment_creator_avatar_size_tiny': 16,
    'common_42dp_image': 42, 'common_48dp_image': 48, 'common_navigation_height': 56,
    'common_story_cell_cover_width': 90, 'default_item_avatar_size': 40, 'default_item_width': 90,
    'diagonal_cover_approximate_width': 120, 'dialog_edit_avatar_size': 64, 'dialog_story_status_bar_height': 24,
    'discuss_avatar_size': 36, 'download_button_height': 36, 'follow_button_v3_width': 72,
    'fragment_navigation_host_height': 56, 'header_badge_size_normal': 16, 'header_image_size_normal': 40,
    'holder_cover_size': 60, 'holder_cover_size_big': 90, 'home_activity_bottom_layout_height': 56,
    'home_navigation_bar_height': 56, 'icon_micro': 12, 'icon_size_default_home': 24,
    'image_loading_view_provider_get_dimension_pixel_size': 48, 'index_top_logo_height': 32,
    'item_action_size_normal': 40, 'item_ugc_dialog_avatar_width': 40, 'leader_board_appbar_height': 200,
    'live_audio_seat_image_size': 56, 'live_audio_seat_image_size_large': 72, 'live_audio_seat_image_size_small': 40,
    'live_audio_seat_size': 72, 'live_audio_seat_size_large': 88, 'live_audio_seat_size_small': 56,
    'live_avatar_size': 40, 'live_chat_navigation_height': 56, 'live_expanded_avatar_size': 56,
    'live_game_menu_peek_height': 240, 'live_game_panel_image_width': 120, 'live_normal_avatar_size': 40,
    'live_pk_large_麦位宽度': 120, 'live_pk_large_麦位高度': 160, 'live_pk_small_麦位宽度': 90, 'live_pk_small_麦位高度': 120,
    'live_viewer_ending_role_holder_avatar_size': 56, 'message_avatar_size': 48,
    'message_detail_item_avatar_size': 40, 'message_detail_item_character_avatar_size': 40,
    'message_thread_recent_avatar_size': 48, 'milerex_badge_size': 20, 'moment_header_component_avatar_size': 40,
    'moment_header_component_badge_size': 16, 'moment_player_avatar_size': 32, 'navigation_bar_height': 56,
    'pay_collection_success_cover_size': 90, 'pick_collection_bottom_avatar_size': 32,
    'pick_collection_toolbar_height_max': 200, 'pick_collection_toolbar_height_min': 56, 'player_cover_size': 48,
    'popup_menu_width': 160, 'profile_button_height': 36, 'profile_detail_fragment_min_height': 400,
    'profile_home_ugc_collection_cover_size': 90, 'profile_popup_menu_get_dimension_pixel_size': 160,
    'radio_and_room_视频直播麦位宽度': 120, 'radio_and_room_视频直播麦位高度': 160, 'refresh_layout_header_height': 56,
    'role_detail_fragment_avatar_size': 64, 'room_chat_麦位宽度': 90, 'room_chat_麦位高度': 120,
    'search_result_circle_avatar_width': 48, 'self_mine_button_component_special_button_height': 64,
    'self_other_button_height': 56, 'self_special_button_height': 64, 'send_bar_avatar_size': 32,
    'send_bar_mini_avatar_size': 24, 'share_recipient_avatar_size': 48, 'size_avatar_in_self_pick_collection': 32,
    'splash_ad_bottom_height': 120, 'static_image_avatar_size': 40, 'story_activity_2_get_dimension_pixel_size': 56,
    'story_bottom_bar_height': 56, 'story_comment_avatar_size': 36, 'story_comment_toolbar_layout_height': 56,
    'story_cover_size': 90, 'story_cover_width_small': 60, 'story_item_size': 110, 'story_vertical_cover_w': 90,
    'tag_moment_header_avatar_size': 40, 'theme_actionbar_size': 56, 'toolbar_default_height': 56,
    'top_activity_badge_height': 16, 'ugc_collection_cover': 90, 'ugc_detail_avatar_size': 40,
    'ugc_detail_panel_width': 280, 'ugc_dialog_avatar_size': 40, 'ugc_layer_portrait_size': 48,
    'user_avatar_large': 64, 'user_avatar_normal_size': 40, 'user_avatar_size': 40, 'user_avatar_xlarge': 80,
    'user_badge_size_comment': 14, 'user_info_view_height': 56, 'v5_bottom_sheet_item_height': 56,
    'v5_button_height_large': 44, 'v5_button_height_small': 28, 'v5_top_bar_height': 56,
    'video_story_activity_bottom_height': 56, 'video_story_activity_cover_size': 90,
    'video_story_tiny_comment_view_holder_avatar_size': 24,
}

def dimen(name):
    m = re.search(r'(\d+)(?:_?(sp|dp|px))?$', name)
    if 'text_size' in name or name.endswith('sp'):
        return f"{int(m.group(1)) if m else 14}sp"
    if m: return f"{min(int(m.group(1)), 400)}dp"
    if 'stroke' in name or 'divider' in name: return '1dp'
    return f"{SIZES.get(name, 8)}dp"

if __name__ == '__main__':
    path = sys.argv[1]
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'(<dimen name="([^"]+)">)[^<]*(</dimen>)', lambda m: m.group(1) + dimen(m.group(2)) + m.group(3), text)
    open(path, 'w', encoding='utf-8').write(text)
