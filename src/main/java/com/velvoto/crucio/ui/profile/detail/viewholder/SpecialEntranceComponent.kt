/*
 * Shows or hides a section of entrance rows and forwards row taps to the constructor callback.
 * bindView hands that callback to the root layout, and bindEntrances passes the list to the root,
 * which builds the rows.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeSpecialEntranceLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import model.SpecialEntranceBean

internal class SpecialEntranceComponent(
    private val specialItemClickListener: (action: String) -> Unit,
) : BaseContract.ComponentBinding<IncludeSpecialEntranceLayoutBinding>() {

    fun bindEntrances(list: List<SpecialEntranceBean>?) {
        // A null list and an empty list both collapse the section, so it takes no layout space.
        if (list.isNullOrEmpty()) {
            getBinding().root.isGone = true
        } else {
            getBinding().root.isVisible = true
            getBinding().root.setEntrances(list)
        }
    }

    override fun bindView(viewBinding: IncludeSpecialEntranceLayoutBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.root.specialItemClickListener = specialItemClickListener
    }
}
