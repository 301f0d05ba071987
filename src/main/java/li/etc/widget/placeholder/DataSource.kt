package li.etc.widget.placeholder

/**
 * A source of view states for BaseEmptyView.bindDataSource: the loading (1), error (2, 3), empty (4)
 * and normal (5) codes of BaseEmptyView. The bound listener gets the current state at once and
 * every later one.
 */
abstract class DataSource<T> {
    private var stateListener: ((Int) -> Unit)? = null

    /** The last state dispatched; loading until the first one. */
    var state: Int = 1
        private set

    fun setStateListener(listener: (Int) -> Unit) {
        stateListener = listener
        listener(state)
    }

    protected fun dispatchState(newState: Int) {
        state = newState
        stateListener?.invoke(newState)
    }
}
