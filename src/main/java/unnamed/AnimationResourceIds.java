/*
 * Holds fixed sets of four animation resource ids, built once in the static initializer and read
 * through public static arrays. All five arrays use the same four-slot layout, so any one of them
 * can be passed wherever a set is expected.
 */
package unnamed;

public final
class AnimationResourceIds {
    public static final int[] bottomSheetAnimIds;
    public static final int[] bottomSlideInOutIds;
    public static final int[] fadeInOutIds;
    public static final int[] fastFadeInOutIds;
    public static final int[] translateAnimIds;

    static {
        new AnimationResourceIds();
        // The fade sets repeat their in/out pair, so slots three and four match slots one and two.
        int[] nArray = new int[]{com.velvoto.theme.R.anim.fade_in, com.velvoto.theme.R.anim.fade_out, com.velvoto.theme.R.anim.fade_in, com.velvoto.theme.R.anim.fade_out};
        fadeInOutIds = nArray;
        nArray = new int[]{com.velvoto.theme.R.anim.fast_fade_in, com.velvoto.theme.R.anim.fast_fade_out, com.velvoto.theme.R.anim.fast_fade_in, com.velvoto.theme.R.anim.fast_fade_out};
        fastFadeInOutIds = nArray;
        // Mixes two resource packages: the middle two slots use no_alpha, so only the first and
        // last slots slide.
        nArray = new int[]{com.velvoto.theme.R.anim.mtrl_bottom_slide_in, com.velvoto.crucio.R.anim.no_alpha, com.velvoto.crucio.R.anim.no_alpha, com.velvoto.theme.R.anim.mtrl_bottom_slide_out};
        bottomSheetAnimIds = nArray;
        nArray = new int[]{com.velvoto.theme.R.anim.mtrl_bottom_slide_in, com.velvoto.theme.R.anim.mtrl_bottom_slide_out, com.velvoto.theme.R.anim.mtrl_bottom_slide_in, com.velvoto.theme.R.anim.mtrl_bottom_slide_out};
        bottomSlideInOutIds = nArray;
        // Pairs right-in with left-out in the first two slots and reverses direction in the last
        // two.
        nArray = new int[]{com.velvoto.theme.R.anim.translate_right_in, com.velvoto.theme.R.anim.translate_left_out, com.velvoto.theme.R.anim.translate_left_in, com.velvoto.theme.R.anim.translate_right_out};
        translateAnimIds = nArray;
    }

    /**
     * Private, so the class only serves as a holder of its static arrays.
     */
    private AnimationResourceIds() {
    }

}
