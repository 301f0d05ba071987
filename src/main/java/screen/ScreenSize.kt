package screen

import android.content.Context
import android.util.Size

/** The display size in px, as the screens call it on a context. */
fun Context.screenSize(): Size = ScreenUtils.getScreenSize(this)
