package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat
import li.etc.skycommons.view.ViewUtil2ApplyWindowInsetsWithImeAnimation

/**
 * The IME form the input dialogs bind: [onImeAnimate] gets each step of an IME animation and
 * [onImeAnimateEnd] its end, each with whether the keyboard is shown and its height (the IME bottom
 * inset, in px).
 */
fun View.bindImeAnimation(
    onImeAnimate: (isShow: Boolean, value: Int) -> Unit,
    onImeAnimateEnd: (isShow: Boolean, value: Int) -> Unit,
) {
    var isShow = false
    var value = 0
    val listener = ViewUtil2ApplyWindowInsetsWithImeAnimation(
        null,
        null,
        { _, insets, params ->
            isShow = params.imeVisible
            value = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            onImeAnimate(isShow, value)
        },
        { onImeAnimateEnd(isShow, value) }
    )
    val view = this
    with(ViewUtils2) { view.bindImeListener(listener) }
}
