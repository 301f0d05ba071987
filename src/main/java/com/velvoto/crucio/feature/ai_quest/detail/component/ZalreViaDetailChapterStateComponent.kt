/*
 * Adds nothing to ComponentBinding; it only ties that base to the chapters-state layout's
 * generated binding.
 */
package com.velvoto.crucio.feature.ai_quest.detail.component

import com.velvoto.crucio.databinding.IncludeZalreViaDetailChaptersStateBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class ZalreViaDetailChapterStateComponent : ComponentBinding<IncludeZalreViaDetailChaptersStateBinding>()
