/*
 * Builds a suspending function that loads an inline dialog ad from bid items and returns a result
 * that may be null.
 */
package com.velvoto.crucio.feature.story.story.data

import com.velvoto.crucio.bean.ad.FeedAdComposite
import ads.model.AdBidItem as DialogAdItem
import com.velvoto.crucio.ui.story.story.tools.DialogAdLoader

internal fun insertDialogAdLoader(
    dialogAdLoader: DialogAdLoader
): suspend (List<DialogAdItem>) -> FeedAdComposite.GMComposite? = { items ->
    dialogAdLoader.loadDialogInlineAd(items)
}
