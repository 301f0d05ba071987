package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * The keyboard-animation callbacks (onAnimation of ViewUtils2.bindImeAnimation) that capture nothing;
 * [id] picks one. Case 5 is the story3 detail page's (Story3DetailFragment): the page takes its insets
 * through its onApplyInsets callback (BindingDispatcher 0x06) and neither it nor any of its tabs has a
 * text input, so the keyboard animation moves nothing there.
 */
class ViewInsetsAnimationFactory(private val id: Int) : (View, WindowInsetsCompat, AnimationParams) -> Any? {
    override fun invoke(view: View, insets: WindowInsetsCompat, params: AnimationParams): Any? {
        return Unit
    }
}
