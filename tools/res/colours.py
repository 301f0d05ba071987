#!/usr/bin/env python3
"""A colour resource's value from its name (gen_res.py's colors.xml); run as a script, it sets colors.xml again.

A name that says what it is gets that: a hex value in the name (bg_card_FBF8F7, cruciogrey_33, color_000000_40),
white, black, grey or gray (a Material step such as grey_600, a level such as gray172 or gray_28), transparent, or a
named hue; a trailing number after black, white, a mask, a text or an accent (fade_black_40, theme_text_80,
black87) is that opacity. Otherwise the name's role decides: texts are dark (the night ones light), windows, pages
and surfaces light (night and dark ones dark), dividers and strokes light grey, accents the brand's blue. Hues and
names with no role stand at a middle luminance, so that white text on them and they as text on white or on the
dark backgrounds keep 3:1.
    python3 tools/res/colours.py src/main/res/values/colors.xml
The placeholder backgrounds (bg_*.png) take background(name) in gen_res.py.
"""
import colorsys, hashlib, re, sys

TEXT, SECONDARY, TERTIARY, DISABLED = '#222222', '#666666', '#808080', '#BDBDBD'
NIGHT_TEXT, NIGHT_SECONDARY = '#F2F2F2', '#BDBDBD'
WHITE, PAGE, NIGHT, NIGHT_SURFACE = '#FFFFFF', '#F5F5F5', '#1C1C1E', '#2C2C2E'
DIVIDER, NIGHT_DIVIDER = '#E0E0E0', '#3A3A3C'
HUES = dict(red=0.0, rose=0.96, pink=0.93, orange=0.07, org=0.07, gold=0.12, vip=0.12, tuhao=0.12, yellow=0.14,
            grass=0.28, green=0.36, cyan=0.5, sky=0.56, blue=0.6, purple=0.76)
BRAND = 0.6
MATERIAL_GREY = {50: 'FAFAFA', 100: 'F5F5F5', 200: 'EEEEEE', 300: 'E0E0E0', 400: 'BDBDBD', 500: '9E9E9E',
                 600: '757575', 700: '616161', 800: '424242', 900: '212121'}
# bases that a trailing number gives an opacity to, and the colour they stand for
OPACITY_BASES = {'black': '#000000', 'white': '#FFFFFF', 'fade_black': '#000000', 'fade_white': '#FFFFFF',
                 'mask_black': '#000000', 'mask': '#000000', 'theme_text': '#000000', 'v5_text': '#000000',
                 'dark': '#000000', 'black_transparent': '#000000', 'transparent_white': '#FFFFFF',
                 'white_at': '#FFFFFF', 'auto_white': '#FFFFFF', 'bg_alpha': '#FFFFFF', 'v5_pressed_fade': '#000000',
                 'w': '#FFFFFF'}
NAMED = {  # names that the rules below would misread
    'gray55_white': '#8C8C8C', 'gray59_75_white': '#BF3B3B3B', 'gray10o': '#1A1A1A', 'f_6': SECONDARY,
    'f_homo': TEXT, 'n1': TEXT, 'text1': TEXT, 'ink_100': TEXT, 'text_500': SECONDARY, 'text_900': TEXT,
    'yellow157_white': '#9D7A00', 'yellow163_white': '#A38000', 'yellow181': '#B58C00', 'yellow182': '#B68A00',
    'green148_white': '#009448', 'green177': '#00A050', 'blackLight': '#444444', 'black1': '#111111',
    'textColorBlack200': '#333333', 'textColorGrey50': '#FAFAFA', 'textColorGrey250': '#E8E8E8',
    'textColorGrey300': '#E0E0E0', 'colorGray38': '#616161', 'colorGray62': '#9E9E9E', 'deep_gray': '#616161',
    'divider_battleship_gray': '#848482', 'colorW0A20': '#33FFFFFF', 'color_at50_ff': '#80FFFFFF',
    'color_alpha': '#00000000', 'color_card_alpha': '#0D000000', 'white_dark_half': '#80FFFFFF',
    'white_dark_tri': '#4DFFFFFF', 'white8': '#14FFFFFF', 'black_75p': '#BF000000', 'black87': '#DE000000',
    'v5_navigation_bar_translucent': '#CCFFFFFF', 'colorTextPrimaryInverse': NIGHT_TEXT, 'on_accent1_secondary': WHITE,
    'system_bar_light': WHITE, 'fade_white_100_daynight_20': WHITE, 'black_alpha_light': '#1F000000',
    'black_alpha_secondary': '#8A000000', 'white_transparent': '#00FFFFFF', 'warning_color_dark': '#B3261E',
    'theme_hot_dark': '#B3261E', 'theme_hot_light': '#E53935', 'error': '#D32F2F', 'alertColorBase': '#D32F2F',
    'gray_a6b3cc': '#A6B3CC', 'black_a6b3cc': '#A6B3CC', 'gray_a3772f': '#A3772F', 'night_title_bar': NIGHT_SURFACE,
    'core_content': TEXT, 'dark': NIGHT, 'primary_text': TEXT, 'secondary': SECONDARY, 'gray8': '#080808',
    'ugc_character_aside_color': TERTIARY, 'donutMenuItemNormalTextStyle2': TERTIARY, 'theme_icon_normal': TERTIARY,
    'mp_image_unchecked_overlay': '#1A000000', 'stroke_accent_disabled': DIVIDER,
    # the theme's muted texts: code puts theme_text_30 and _40 on texts (states, counts, unselected tabs), so they
    # stay at 47% and 53%, above the 46% that keeps 3:1 on white, and _50 at 57%, in the order of their numbers
    'theme_text_30': '#78000000', 'theme_text_40': '#87000000', 'theme_text_50': '#91000000',
    'fade_black_30_daynight': '#78000000', 'fade_black_40_daynight': '#87000000',  # the day-night fades texts take too
}
BRAND_NAMES = {  # the brand's colour, at a luminance: primary colours, states that stand out from the plain one
    'colorPrimary': 0.27, 'colorPrimaryDontChange': 0.27, 'primary': 0.27, 'primaryColor': 0.27, 'button_primary': 0.27,
    'colorPrimaryLight': 0.45, 'accent1_secondary': 0.45, 'primary_dark_color': 0.08, 'v3_color_primary_dark': 0.08,
    'v5_pressed_blue': 0.08, 'donutMenuItemActiveTextStyle2': 0.27, 'theme_icon_selected': 0.27,
    'stroke_accent': 0.27, 'stroke_white_focus': 0.27, 'brand_color_1f': 0.27, 'colorChecked': 0.27,
    'mp_image_checked_overlay': 0.27, 'discuss_editor_tag_background_color_selected': 0.8,
}
BRAND_ALPHA = {'brand_color_1f': 0x1F, 'mp_image_checked_overlay': 0x66}
RANKS = {  # first, second and third: gold, silver and bronze
    'colorRank0': 'gold', 'colorRank1': 'silver', 'colorRank2': 'bronze', 'common_rank_top_1': 'gold',
    'common_rank_top_2': 'silver', 'common_rank_top_3': 'bronze', 'daily_rank_top_2': 'silver',
    'live_donate_leaderboard_text_color_1': 'gold', 'live_donate_leaderboard_text_color_2': 'silver',
    'live_donate_leaderboard_text_color_3': 'bronze'}
HOT = ('story3_avatar_border_hot', 'story3_comment_hot_background', 'story3_comment_hot_background_colorful',
       'story_dialog_comment_hot_background_day', 'story_dialog_comment_hot_background_colorful',
       'story_dialog_comment_hot_background_night')


def lum(rgb):
    c = [v / 255 for v in rgb]
    c = [v / 12.92 if v <= 0.03928 else ((v + 0.055) / 1.055) ** 2.4 for v in c]
    return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2]


def hue(h, target=0.27, s=0.75):
    """The hue h at the lightness whose luminance is target."""
    lo, hi = 0.0, 1.0
    for _ in range(30):
        mid = (lo + hi) / 2
        lo, hi = (mid, hi) if lum([round(v * 255) for v in colorsys.hls_to_rgb(h, mid, s)]) < target else (lo, mid)
    return '#%02X%02X%02X' % tuple(round(v * 255) for v in colorsys.hls_to_rgb(h, lo, s))


def alpha(colour, percent):
    return '#%02X%s' % (round(255 * percent / 100), colour[-6:]) if percent < 100 else colour


def words(name):
    return [w.lower() for w in re.split(r'_|(?<=[a-z])(?=[A-Z])', name) if w]


def has(ws, *keys):
    return any(w == k or (len(k) > 3 and w.startswith(k)) for w in ws for k in keys)


def role(ws):
    if has(ws, 'divider', 'stroke', 'border', 'line', 'decorationstroke', 'grid'):
        return 'divider'
    if has(ws, 'mask', 'overlay', 'scrim', 'shadow', 'pressed', 'blur'):
        return 'mask'
    if has(ws, 'background', 'bg', 'window', 'surface', 'page', 'card', 'plt', 'box', 'block', 'popup', 'deep',
           'cloud', 'core', 'immersive', 'elevated', 'neutral', 'dialog', 'navigation', 'bar', 'lottery'):
        if not has(ws, 'text', 'title', 'name'):
            return 'background'
    if has(ws, 'text', 'title', 'fg', 'content', 'name', 'ink', 'desc', 'caption', 'hint', 'placeholder', 'label',
           'count', 'index', 'subtitle', 'body', 'first', 'tertiary', 'secondary', 'disabled', 'menu', 'link', 'aside',
           'bubble', 'character', 'primary'):
        return 'text'
    if has(ws, 'accent', 'theme', 'brand', 'colorprimary', 'selected', 'checked', 'activated', 'attention', 'author',
           'at', 'indicator', 'icon', 'progress', 'loading', 'button', 'control', 'hot', 'rank', 'tag', 'augc', 'so',
           'tint', 'signal', 'selector', 'like', 'main', 'vip', 'theme', 'foreground', 'skin'):
        return 'accent'
    return None


def level(ws):
    if has(ws, 'disabled', 'placeholder'):
        return DISABLED, NIGHT_SECONDARY
    if has(ws, 'tertiary', 'hint', 'dim', 'caption'):
        return TERTIARY, NIGHT_SECONDARY
    if has(ws, 'secondary', 'desc', 'count', 'index', 'subtitle', 'others'):
        return SECONDARY, NIGHT_SECONDARY
    return TEXT, NIGHT_TEXT


def colour(name):
    if name in NAMED:
        return NAMED[name]
    if name in BRAND_NAMES:
        col = hue(BRAND, BRAND_NAMES[name], 0.6 if BRAND_NAMES[name] > 0.5 else 0.75)
        return '#%02X%s' % (BRAND_ALPHA[name], col[1:]) if name in BRAND_ALPHA else col
    if name in RANKS:
        return {'gold': hue(HUES['gold']), 'silver': '#757575', 'bronze': hue(0.06, 0.27, 0.55)}[RANKS[name]]
    if name in HOT:  # a hot comment or avatar stands out from the normal ones
        night = name.endswith('night')
        return hue(HUES['orange'], 0.1 if night else (0.27 if 'border' in name else 0.85), 0.6)
    ws = words(name)
    night = has(ws, 'night', 'dark') and 'daynight' not in ws
    # a hex value in the name, with an opacity after it
    m = re.search(r'(?:^|_)([0-9a-fA-F]{8}|[0-9a-fA-F]{6})(?:_(\d+))?(?:_|$)', name)
    if m:
        return alpha('#' + m.group(1).upper(), int(m.group(2))) if m.group(2) else '#' + m.group(1).upper()
    m = re.fullmatch(r'cruciogrey(?:_dark)?_([0-9a-f]{2})', name)
    if m:
        return '#' + m.group(1).upper() * 3
    m = re.fullmatch(r'cruciopink(_dark)?(?:_([0-9a-f]{2}))?', name)
    if m:
        base = hue(HUES['pink'], 0.3 if m.group(1) else 0.27)
        return '#' + m.group(2).upper() + base[1:] if m.group(2) else base
    # an opacity: base_N, baseN, base_N_daynight(_M), base_N_night
    m = re.fullmatch(r'([a-z_0-9]*?[a-z])_?(\d{1,3})(_daynight(?:_\d+)?|_night)?', name)
    if m and m.group(1) in OPACITY_BASES and int(m.group(2)) <= 100:
        base = OPACITY_BASES[m.group(1)]
        if m.group(3) == '_night' and m.group(1) == 'theme_text':
            base = '#FFFFFF'
        return alpha(base, int(m.group(2)))
    m = re.fullmatch(r'accent1(?:_(\d+))?', name)
    if m:
        return alpha(hue(BRAND), int(m.group(1))) if m.group(1) else hue(BRAND)
    if name in ('v5_blue_20', 'crucio_trans_10_red'):
        return alpha(hue(HUES['blue' if 'blue' in ws else 'red']), int(re.search(r'\d+', name[3:]).group()))
    # grey and gray: Material steps, levels 0-255, single steps, percentages
    m = re.fullmatch(r'(?:material_|base_)?gr[ae]y_?(\d+)', name)
    if m:
        n = int(m.group(1))
        if n in MATERIAL_GREY and (n >= 100 or '_' in name):
            return '#' + MATERIAL_GREY[n] if not (n == 50 and 'gray_50' == name) else '#808080'
        if '_' in name and n < 100:
            return '#' + ('%02X' % round(255 * n / 100)) * 3
        if n <= 3:
            return ['#222222', '#333333', '#555555', '#808080'][n]
        return '#' + ('%02X' % min(n, 255)) * 3
    if name in ('transparent', 'color_transparent', 'tw_transparent', 'button_transparent'):
        return '#00000000'
    r = role(ws)
    h = next((HUES[w] for w in ws if w in HUES), None)
    if h is None:
        h = next((HUES[k] for w in ws for k in HUES if len(k) > 3 and w.startswith(k)), None)
    grey = has(ws, 'gray', 'grey', 'grey50', 'gray1')
    white, black = 'white' in ws or 'whites' in ws, 'black' in ws
    if r == 'divider':
        return NIGHT_DIVIDER if night or black else DIVIDER
    if r == 'mask':
        return '#66000000' if not has(ws, 'pressed') else '#1A000000'
    if r == 'background':
        if h is not None and not night:
            return hue(h, 0.85, 0.6) if has(ws, 'window', 'surface', 'page', 'background', 'bg') else hue(h)
        if grey:
            return NIGHT_SURFACE if night else '#EEEEEE'
        if night or black:
            return NIGHT_SURFACE if has(ws, 'bar', 'title', 'surface', 'card', 'popup') else NIGHT
        return WHITE if white or has(ws, 'card', 'surface', 'popup', 'dialog') else PAGE
    if r == 'text' or white or black:
        day, dark = level(ws)
        if h is not None:
            return hue(h, 0.45 if night else 0.27)
        if grey:
            return TERTIARY if not night else NIGHT_SECONDARY
        if white or night or has(ws, 'inverse'):
            return WHITE if white and r != 'text' else dark
        if black and r != 'text':
            return '#000000'
        if has(ws, 'accent', 'at', 'link', 'activated', 'selected', 'button', 'theme') and day == TEXT:
            return hue(BRAND)
        return day
    if h is not None:
        return hue(h, 0.45 if night else 0.27)
    if grey:
        return TERTIARY
    if r == 'accent':
        return hue(BRAND, 0.45 if night else 0.27)
    # no role: a hue from the name at the middle luminance
    return hue(hashlib.md5(name.encode()).digest()[0] / 256)


def background(name):
    """A placeholder background drawable's colour (bg_*): texts lie on it, so a plain one is a light tint that shows
    on white; a button's, label's or selected one's stands at the middle luminance that reads with white and dark
    text; night and dark ones are dark, white and light ones white, a named hue's a light tint of it."""
    ws = words(name)
    h = next((HUES[w] for w in ws if w in HUES), None)
    if has(ws, 'night', 'dark'):
        return NIGHT_SURFACE
    if has(ws, 'shadow', 'mask'):
        return '#999999'
    if has(ws, 'button', 'label', 'badge', 'primary', 'selected', 'checked'):
        return hue(BRAND if h is None and has(ws, 'primary', 'selected', 'checked') else
                   h if h is not None else hashlib.md5(name.encode()).digest()[0] / 256)
    if has(ws, 'white', 'light', 'day'):
        return WHITE
    return hue(h if h is not None else hashlib.md5(name.encode()).digest()[0] / 256, 0.85, 0.6)


if __name__ == '__main__':
    path = sys.argv[1]
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'(<color name="([^"]+)">)[^<]*(</color>)', lambda m: m.group(1) + colour(m.group(2)) + m.group(3), text)
    open(path, 'w', encoding='utf-8').write(text)
