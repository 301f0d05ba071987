/*
 * Sends one analytics event for each step of the welcome flow (era, gender, story), with a
 * separate skip event for each step. Skip events carry no properties, while the choice events
 * attach the picked value in a JSONObject.
 */
package analytics2

import com.alibaba.fastjson.JSONObject
import app.discuss.StoryItem
import app.dto.NameValueDto
import li.etc.unicorn.UnicornAnalytics

object WelcomeTracker {
    /**
     * Both the setting name and the setting value are sent, so the event shows the label as well
     * as the stored value.
     */
    fun trackEra(userEra: NameValueDto) =
        UnicornAnalytics.getSharedInstance().track("WelcomeC2Era", JSONObject().apply {
            put("era_name", userEra.settingName)
            put("era_value", userEra.settingValue)
        })

    fun trackEraSkip() = UnicornAnalytics.getSharedInstance().track("WelcomeC2EraSkip")


    fun trackGender(gender: String) =
        UnicornAnalytics.getSharedInstance().track("WelcomeC2Gender", JSONObject().apply {
            put("gender", gender)
        })

    fun trackGenderSkip() = UnicornAnalytics.getSharedInstance().track("WelcomeC2GenderSkip")


    fun trackStoryClick(storyComposite: StoryItem) =
        UnicornAnalytics.getSharedInstance().track("WelcomeC2StoryClick", JSONObject().apply {
            // collection_uuid is taken from the item's chapter and story_uuid from its work.
            put("collection_uuid", storyComposite.chapter.uuid)
            put("story_uuid", storyComposite.work.uuid)
        })

    fun trackStorySkip() = UnicornAnalytics.getSharedInstance().track("WelcomeC2StorySkip")
}
