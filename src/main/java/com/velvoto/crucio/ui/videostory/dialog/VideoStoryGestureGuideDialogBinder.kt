/*
 * Function object that binds an already inflated dialog view to its generated binding, for the
 * binding delegate.
 */
package com.velvoto.crucio.ui.videostory.dialog

import android.view.View
import com.velvoto.crucio.databinding.DialogVideoStoryGestureBinding

object VideoStoryGestureGuideDialogBinder : (View) -> DialogVideoStoryGestureBinding {
    override fun invoke(view: View): DialogVideoStoryGestureBinding {
        return DialogVideoStoryGestureBinding.bind(view)
    }
}
