package app.ui.callback

import unnamed.DecorationComposite

/** Gives the profile decoration rows the handler they call with the clicked decoration. */
interface ClickCallbackProvider {
    val callback: ((DecorationComposite) -> Unit)?
}
