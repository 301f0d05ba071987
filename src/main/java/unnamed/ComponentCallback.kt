package unnamed

/**
 * The callback a screen hands to one of its binding components (AugcDetailToolbarComponent); the
 * component's click listeners cast it back to the screen's own callback class.
 */
interface ComponentCallback
