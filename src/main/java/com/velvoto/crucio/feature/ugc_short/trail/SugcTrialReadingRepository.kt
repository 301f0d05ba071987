/*
 * Holds the trial-reading page's arguments, read from a Bundle, and fetches the story through
 * UgcApi. The flow it returns maps responses into dialogs and stores the matched story in
 * currentGroup. createArguments builds the Bundle that the constructor reads.
 */
package com.velvoto.crucio.feature.ugc_short.trail

import android.os.Bundle
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import unnamed.DialogComposite
import unnamed.UgcStoryBean

class SugcTrialReadingRepository(args: Bundle) {
    /**
     * Missing strings become empty and a missing index becomes -1, so empty and -1 mark an absent
     * value.
     */
    val collectionUuid = args.getString("bundle_collection_uuid") ?: ""
    val uuid = args.getString("bundle_uuid") ?: ""
    val storyUuid = args.getString("bundle_story_uuid") ?: ""
    val index = args.getInt("bundle_index", -1)
    /**
     * Null until DialogMapCollector has mapped the first response.
     */
    var currentGroup: UgcStoryBean? = null

    suspend fun fetchData(): Flow<List<DialogComposite>> {
        return DialogMappingFlow(UgcApi.getStory(uuid), this)
    }

    companion object {
        /** The arguments the constructor reads; a null index is left out, so it reads as -1. */
        fun createArguments(collectionUuid: String, uuid: String, storyUuid: String, index: Int?): Bundle = Bundle().apply {
            putString("bundle_collection_uuid", collectionUuid)
            putString("bundle_uuid", uuid)
            putString("bundle_story_uuid", storyUuid)
            if (index != null) {
                putInt("bundle_index", index)
            }
        }
    }
}
