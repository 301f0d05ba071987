/*
 * Singleton function object that binds an already inflated view to the character manager's view
 * binding, for use as a (View) -> binding lambda.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import android.view.View
import com.velvoto.crucio.databinding.FragmentAugcCharacterManagerBinding

internal object FragmentBindingFactory : (View) -> FragmentAugcCharacterManagerBinding {
    override fun invoke(view: View): FragmentAugcCharacterManagerBinding {
        return FragmentAugcCharacterManagerBinding.bind(view)
    }
}
