/*
 * Declares the binding-backed component for the help-center section, holding the callback it was
 * built with.
 */
package com.velvoto.crucio.feature.milerex.detail.component

import com.velvoto.crucio.databinding.IncludeMilerexDetailHelpCenterBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.HelpCenterCallback

class MilerexDetailHelpCenterComponent(
    val callback: HelpCenterCallback,
) : BaseContract.ComponentBinding<IncludeMilerexDetailHelpCenterBinding>()
