/*
 * Behaves as a StoryAdapter built from the given config, except that it reports no header rows and
 * no footer rows.
 */
package com.velvoto.crucio.ui.story.share

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter

class StoryDialogAdapter(config: StoryAdapter.AdapterConfig) : StoryAdapter(config) {
    override fun getHeaderCount(): Int {
        return 0
    }

    override fun getFooterCount(): Int {
        return 0
    }
}
