/*
 * Adds nothing to ComponentBinding; it only ties that base to the introduction layout's generated
 * binding.
 */
package com.velvoto.crucio.feature.ai_quest.detail.component

import com.velvoto.crucio.databinding.IncludeZalreViaDetailIntroductionBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class ZalreViaDetailIntroComponent : ComponentBinding<IncludeZalreViaDetailIntroductionBinding>()
