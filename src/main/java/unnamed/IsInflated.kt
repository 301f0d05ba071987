package unnamed

import android.view.ViewStub
import li.etc.skycommons.view.ViewUtil

/** Whether the stub has been inflated (an inflated stub has left its parent). */
val ViewStub.isInflated: Boolean
    get() = ViewUtil.isInflated(this)
