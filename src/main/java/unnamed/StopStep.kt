package unnamed

/** The auto-read step that ends the loop. */
object StopStep : AsyncState {
    override fun toString(): String = "Stop"
}
