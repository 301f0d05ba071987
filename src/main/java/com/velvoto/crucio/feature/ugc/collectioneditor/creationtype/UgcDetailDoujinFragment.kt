/*
 * Sets up the doujin detail layout once its view exists. It applies window insets to the root,
 * then routes the toolbar navigation button, the root view and the done button to one shared click
 * listener. Each of the three registrations passes the fragment together with a different index.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.creationtype

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcDetailDoujinBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.InsetsDispatcher
import unnamed.UgcDetailDoujinClickListener
import unnamed.setInsetsListener
import app.util2.viewBinding

class UgcDetailDoujinFragment : BaseFragment(R.layout.fragment_ugc_detail_doujin) {
    val binding by viewBinding(FragmentUgcDetailDoujinBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootView.setInsetsListener(InsetsDispatcher(this, 12))
        // The second argument selects which action the shared listener runs
        binding.toolbar.setNavigationOnClickListener(UgcDetailDoujinClickListener(this, 0))
        binding.rootView.setOnClickListener(UgcDetailDoujinClickListener(this, 1))
        binding.doneView.setOnClickListener(UgcDetailDoujinClickListener(this, 2))
    }
}
