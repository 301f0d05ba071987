package unnamed

import android.view.View

/**
 * Clicks from the story3 detail toolbar, handled by the detail fragment: the title toggles the app
 * bar; subscribe, share, more and reload go to the detail actions.
 */
interface Story3DetailToolbarCallback {
    fun onToolbarClick(view: View)

    fun onSubscribeClick(view: View)

    fun onShareClick(view: View)

    fun onMoreClick(view: View)

    fun onReloadClick(view: View)
}
