package com.velvoto.crucio.feature.setting.playground

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPlaygroundBinding
import com.velvoto.crucio.feature.base.BaseFragment
import kotlin.reflect.KProperty1
import unnamed.SwitchingLambda
import unnamed.ViewUtils2
import unnamed.createViewBinding

/**
 * The developer playground page (fragment_playground: a root and one button). The system-bar
 * insets become the root's padding (SwitchingLambda 25).
 */
class PlaygroundFragment : BaseFragment(R.layout.fragment_playground) {

    companion object {
        /** The fragment's delegated properties (its view binding), as SwitchingLambda 25 reads them. */
        @JvmField
        val delegatedProperties: Array<KProperty1<PlaygroundFragment, *>> = arrayOf(PlaygroundFragment::binding)
    }

    val binding: FragmentPlaygroundBinding by createViewBinding(this, FragmentPlaygroundBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        ViewUtils2.setInsetsListener(binding.root, SwitchingLambda(this, 25) as (View, WindowInsetsCompat) -> Any?)
    }
}
