package unnamed

/** Runs once a view animation has ended. */
typealias AnimationEndCallback = () -> Unit
