/*
 * Binds the collection share panel layout and keeps the callback that the panel's click listeners
 * use to reach the share fragment.
 */
package com.velvoto.crucio.feature.ai_if.share

import com.velvoto.crucio.databinding.IncludeAiifCollectionSharePanelBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.SharePanelCallback

class AIIFCollectionSharePanelComponent(
    val callback: SharePanelCallback
) : BaseContract.ComponentBinding<IncludeAiifCollectionSharePanelBinding>()
