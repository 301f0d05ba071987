/*
 * Each method sends one named event with a fixed set of keys. reportStoryRead and
 * reportStorySubscribeClick build their property maps from the arguments and return without
 * sending when a required input is missing. The lock-button and lock-shown methods forward
 * caller-built properties unchanged, and reportRelativeStoryClick builds its map without any
 * checks.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import li.etc.unicorn.AdSdkHolder;

/**
 * Static helpers that build analytics events and send them through the shared AdSdkHolder
 * (unicorn) client, as StoryEventReporter does.
 */
public final class StoryAnalytics {
    public static final StoryAnalytics instance = new StoryAnalytics();

    private StoryAnalytics() {}

    public static final void reportStoryRead(StoryComposite compositeStory, int readIndex, ReadDuration readDuration) {
        // Only the two arguments are null-checked; a null collection or story inside
        // compositeStory is not checked here.
        if (compositeStory == null || readDuration == null) {
            return;
        }

        StoryBean story = compositeStory.getStory();
        // The builder is filled and then frozen by MapsKt.build into a read-only map, which is
        // what gets sent.
        Map<String, JsonElement> map = MapsKt.createMapBuilder();
        map.put("collection_uuid", JsonElementKt.JsonPrimitive(compositeStory.getCollection().getUuid()));
        map.put("story_uuid", JsonElementKt.JsonPrimitive(story.getUuid()));
        map.put("story_index", JsonElementKt.JsonPrimitive(story.getIndex()));
        map.put("read_index", JsonElementKt.JsonPrimitive(readIndex));
        // The duration is sent as whatever number ReadDuration.getDuration returns, without
        // conversion.
        map.put("event_duration", JsonElementKt.JsonPrimitive(readDuration.getDuration()));
        Map<String, JsonElement> properties = MapsKt.build(map);
        AdSdkHolder.getInstance().trackEvent("StoryRead", properties);
    }

    public static final void reportStorySubscribeClick(String collectionUuid, String clickPosition, boolean subscribe) {
        // Null or empty UUIDs send nothing. A null clickPosition is still sent, and JsonPrimitive
        // turns it into a JSON null.
        if (collectionUuid == null || collectionUuid.length() == 0) {
            return;
        }
        Map<String, JsonElement> map = MapsKt.createMapBuilder();
        map.put("collection_uuid", JsonElementKt.JsonPrimitive(collectionUuid));
        // The flag is sent as one of two fixed label strings rather than as a boolean.
        map.put("subscribe", JsonElementKt.JsonPrimitive(subscribe ? "我要追番" : "取消追番"));
        map.put("click_position", JsonElementKt.JsonPrimitive(clickPosition));
        Map<String, JsonElement> properties = MapsKt.build(map);
        AdSdkHolder.getInstance().trackEvent("StorySubscribeClick", properties);
    }

    /**
     * Forwards the caller's map as-is under the event name, with no null or content checks.
     */
    public static void reportLockButtonClick(Map map) {
        AdSdkHolder.getInstance().trackEvent("StoryLockButtonClick", map);
    }

    /**
     * Neither story is null-checked. Both must have a story, and the current one also needs a
     * collection, or building the map throws.
     */
    public static void reportRelativeStoryClick(StoryComposite currentStory, StoryComposite relativeStory) {
        Map<String, JsonElement> map = MapsKt.createMapBuilder();
        map.put("current_collection_uuid", JsonElementKt.JsonPrimitive(currentStory.getCollection().getUuid()));
        map.put("current_story_uuid", JsonElementKt.JsonPrimitive(currentStory.getStory().getUuid()));
        map.put("current_story_index", JsonElementKt.JsonPrimitive(currentStory.getStory().getIndex()));
        map.put("relative_story_uuid", JsonElementKt.JsonPrimitive(relativeStory.getStory().getUuid()));
        map.put("relative_story_index", JsonElementKt.JsonPrimitive(relativeStory.getStory().getIndex()));
        Map<String, JsonElement> properties = MapsKt.build(map);
        AdSdkHolder.getInstance().trackEvent("RelativeStoryClick", properties);
    }

    /**
     * Sends the given JSON object directly as the event properties.
     */
    public static void reportLockShown(JsonObject jsonObject) {
        AdSdkHolder.getInstance().trackEvent("StoryLockShown", jsonObject);
    }
}
