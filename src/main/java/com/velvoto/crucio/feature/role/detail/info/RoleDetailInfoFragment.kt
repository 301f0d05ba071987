/*
 * Shows the info tab of a role detail screen and shares RoleDetail2ViewModel with the host
 * activity. When the view is created, it applies insets padding to the scroll view and attaches a
 * click listener to the rank layout. It then collects the role info and role detail flows against
 * the view lifecycle, passing each value to a collector that receives this fragment.
 */
package com.velvoto.crucio.feature.role.detail.info

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRoleDetailInfoBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.role.detail.RoleDetail2ViewModel

import kotlinx.coroutines.flow.filterNotNull

import li.etc.lifecycle.observeWithLifecycle

import unnamed.FlowObserver
import unnamed.InsetsPaddingApplier
import unnamed.RoleDetailInfoCollector
import unnamed.SwitchClickListener
import unnamed.setInsetsListener
import app.util2.viewBinding

class RoleDetailInfoFragment : BaseFragment(R.layout.fragment_role_detail_info) {
    val binding by viewBinding(FragmentRoleDetailInfoBinding::bind)
    val viewModel by activityViewModels<RoleDetail2ViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootScrollView.setInsetsListener(InsetsPaddingApplier(this, 24))
        binding.rankLayout.setOnClickListener(SwitchClickListener(this, 6))
        // filterNotNull drops null emissions, so both collectors only ever receive loaded values.
        viewModel.roleInfoFlow
            .filterNotNull()
            .observeWithLifecycle(viewLifecycleOwner, collector = FlowObserver(this))
        viewModel.roleDetailFlow
            .filterNotNull()
            .observeWithLifecycle(viewLifecycleOwner, collector = RoleDetailInfoCollector(this))
    }

    companion object
}
