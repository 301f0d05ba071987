/*
 * Builds the welcome screen's story lists from guide data passed in a Bundle. processWelcomeData
 * parses the JSON on the IO dispatcher and indexes stories, xStories, collections and users by
 * uuid. It then resolves the female and male uuid lists into StoryComposite entries. getStories
 * picks one of those lists by the current gender, so it returns an empty list until
 * processWelcomeData has finished.
 */
package com.velvoto.crucio.ui.homeguide.welcome_c2

import android.os.Bundle
import app.composite.StoryComposite
import app.config.NameValue
import app.guide.GuideData
import unnamed.ApiConstantsHolder as ServiceConfigManager
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StoryComposite

class WelcomeC2Repository(private val bundle: Bundle?) {
    val userEras: List<NameValue> = ServiceConfigManager.getConstants().userEra
    private var maleStories = listOf<StoryComposite>()
    private var femaleStories = listOf<StoryComposite>()
    var gender = "female"

    /**
     * Any gender value other than exactly "male", including the default, selects the female list.
     */
    fun getStories(): List<StoryComposite> = if (gender == "male") maleStories else femaleStories

    val hasUserEras: Boolean get() = userEras.isNotEmpty()

    /**
     * Throws IllegalArgumentException when the bundle is null, has no guide data string or yields
     * null storyUuids; in that case neither list is replaced.
     */
    suspend fun processWelcomeData() {
        return withContext(Dispatchers.IO) {
            val guideData = bundle?.getString("bundle_guide_data")
                ?.let { JSON.parseObject(it, GuideData::class.java) }
                ?: throw IllegalArgumentException("数据异常")
            val storyUuids = guideData.storyUuids ?: throw IllegalArgumentException("数据异常2")

            // associateBy keeps the last entry for a repeated uuid, so duplicates in the payload
            // collapse to one lookup.
            val storyMap = guideData.stories.associateBy { it.uuid }
            val xStoryMap = guideData.xStories.associateBy { it.uuid }
            val collectionMap = guideData.collections.associateBy { it.uuid }
            val userMap = guideData.users.associateBy { it.uuid }

            // mapNotNull drops each uuid for which create returns null, so a result can be shorter
            // than its uuid list.
            femaleStories = storyUuids.femaleStoryUuids.mapNotNull { StoryComposite.create(it, storyMap, xStoryMap, collectionMap, userMap) }
            maleStories = storyUuids.maleStoryUuids.mapNotNull { StoryComposite.create(it, storyMap, xStoryMap, collectionMap, userMap) }
        }
    }
}
