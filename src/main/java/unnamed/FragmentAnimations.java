package unnamed;

import com.velvoto.crucio.R;

/**
 * Custom animation sets for fragment transactions, in setCustomAnimations order: enter, exit, popEnter, popExit.
 */
public final class FragmentAnimations {
    /** Slides the new fragment in from the right, as BaseActivity's side transition does for activities. */
    public static final int[] SLIDE = {R.anim.translate_right_in, R.anim.translate_left_out, R.anim.translate_left_in, R.anim.translate_right_out};

    private FragmentAnimations() {
    }
}
