package com.velvoto.crucio.feature.contribute.component

import com.velvoto.crucio.databinding.IncludeContributeHistoryBinding
import com.velvoto.crucio.ui.base.BaseContract

/**
 * Carries an optional edit callback on top of the base binding component and adds no binding logic
 * of its own.
 */
class ContributeHistoryComponent(val editListener: (() -> Unit)? = null) : BaseContract.ComponentBinding<IncludeContributeHistoryBinding>()
