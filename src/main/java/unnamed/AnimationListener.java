package unnamed;

/**
 * The listener AIIFIllustrationView reports its animation toggles to; AiIfAnimationToggler (the
 * debug preview's labels) implements it, and the view calls it through that class.
 */
public interface AnimationListener {
}
