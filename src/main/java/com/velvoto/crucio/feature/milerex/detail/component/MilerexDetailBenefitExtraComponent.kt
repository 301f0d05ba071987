/*
 * Declares the binding-backed component for the extra-benefit section, holding the callback it was
 * built with.
 */
package com.velvoto.crucio.feature.milerex.detail.component

import com.velvoto.crucio.databinding.IncludeMilerexDetailBenefitExtraBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.BenefitExtraCallback

class MilerexDetailBenefitExtraComponent(
    val callback: BenefitExtraCallback,
) : BaseContract.ComponentBinding<IncludeMilerexDetailBenefitExtraBinding>()
