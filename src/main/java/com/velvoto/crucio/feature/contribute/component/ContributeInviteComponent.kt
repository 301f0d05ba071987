package com.velvoto.crucio.feature.contribute.component

import com.velvoto.crucio.databinding.IncludeContributeInviteBinding
import com.velvoto.crucio.ui.base.BaseContract

/**
 * Carries an optional callback taking a String on top of the base binding component and adds no
 * binding logic of its own.
 */
class ContributeInviteComponent(val editTextListener: ((String) -> Unit)? = null) : BaseContract.ComponentBinding<IncludeContributeInviteBinding>()
