/*
 * Reuses StoryAdapter for the long share image, reporting zero header and zero footer rows.
 */
package com.velvoto.crucio.feature.story.share

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter

class ShareDialogLongImageActivityAdapter(
    config: StoryAdapter.AdapterConfig
) : StoryAdapter(config) {
    override fun getFooterCount(): Int {
        return 0
    }

    override fun getHeaderCount(): Int {
        return 0
    }
}
