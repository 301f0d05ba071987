/*
 * Holds the share panel's view binding and a callback passed in at construction, with no behaviour
 * of its own.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot.components

import com.velvoto.crucio.databinding.IncludeAiCharacterSharePanelBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.SharePanelCallback

class AiCharacterSharePanelComponent(private val callback: SharePanelCallback) : ComponentBinding<IncludeAiCharacterSharePanelBinding>() {

}
