/*
 * Turns a root view into its generated view binding by passing it to the binding's static bind
 * method.
 */
package com.velvoto.crucio.feature.ai.share.bot

import android.view.View
import com.velvoto.crucio.databinding.FragmentAiCharacterShareBinding

/** 把根视图绑定为 [FragmentAiCharacterShareBinding]，供 binding 属性使用。 */
internal object BindingFactory : (View) -> FragmentAiCharacterShareBinding {
    override fun invoke(view: View): FragmentAiCharacterShareBinding {
        return FragmentAiCharacterShareBinding.bind(view)
    }
}
