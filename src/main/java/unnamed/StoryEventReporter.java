/*
 * Builds analytics payloads for story reads, related-story clicks and subscribe toggles, and sends
 * each through the client from AdSdkHolder under a fixed event name. Each method fills a Kotlin
 * map builder with string keys mapped to JSON primitives, freezes it with build, then calls
 * trackEvent once. An early guard return means nothing is sent.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;

import li.etc.unicorn.AdSdkHolder;

public final class StoryEventReporter {
    /**
     * The constructor is private and every method is static, so this instance holds no state.
     */
    public static final StoryEventReporter instance = new StoryEventReporter();

    private StoryEventReporter() {}

    /**
     * 漫剧阅读事件
     * @param storyWithIndex 漫剧以及索引
     * @param readIndex 当前阅读索引
     * @param readDuration 阅读时长
     */
    public static void reportStoryRead(Story3ContextModel storyWithIndex, int readIndex, ReadDuration readDuration) {
        // A null context or a null duration drops the event quietly.
        if (storyWithIndex == null) {
            return;
        }

        StoryBean story = storyWithIndex.getStory();

        if (readDuration == null) {
            return;
        }

        Map<String, JsonElement> map = MapsKt.createMapBuilder();
        map.put("collection_uuid", JsonElementKt.JsonPrimitive(storyWithIndex.getCollection().getUuid()));
        map.put("story_uuid", JsonElementKt.JsonPrimitive(story.getUuid()));
        map.put("story_index", JsonElementKt.JsonPrimitive(story.getIndex()));
        map.put("read_index", JsonElementKt.JsonPrimitive(readIndex));
        // The duration goes in exactly as getDuration returns it; no unit conversion happens here.
        map.put("event_duration", JsonElementKt.JsonPrimitive(readDuration.getDuration()));
        Map<String, JsonElement> eventParams = MapsKt.build(map);

        AdSdkHolder.getUnicornClient().trackEvent("StoryRead", eventParams);
    }

    /**
     * This method has no guard, so a null argument throws on its first getter call instead of
     * skipping the event. The related story contributes only its story uuid and index, not its
     * collection.
     */
    public static void reportRelativeStoryClick(Story3ContextModel storyWithIndex, Story3ContextModel relativeStoryWithIndex) {
        Map<String, JsonElement> map = MapsKt.createMapBuilder();
        // 当前
        map.put("current_collection_uuid", JsonElementKt.JsonPrimitive(storyWithIndex.getCollection().getUuid()));
        map.put("current_story_uuid", JsonElementKt.JsonPrimitive(storyWithIndex.getStory().getUuid()));
        map.put("current_story_index", JsonElementKt.JsonPrimitive(storyWithIndex.getStory().getIndex()));
        // 相关
        map.put("relative_story_uuid", JsonElementKt.JsonPrimitive(relativeStoryWithIndex.getStory().getUuid()));
        map.put("relative_story_index", JsonElementKt.JsonPrimitive(relativeStoryWithIndex.getStory().getIndex()));
        Map<String, JsonElement> eventParams = MapsKt.build(map);

        AdSdkHolder.getUnicornClient().trackEvent("RelativeStoryClick", eventParams);
    }

    /**
     * 关注/取关
     * @param collectionUuid collectionUuid
     * @param clickPosition 点击位置
     * @param followed 是否关注
     */
    public static void reportStorySubscribe(String collectionUuid, String clickPosition, boolean followed) {
        // A null or empty uuid sends nothing. clickPosition is not checked and goes into the
        // payload as given.
        if (collectionUuid == null || collectionUuid.length() == 0) {
            return;
        }

        Map<String, JsonElement> map = MapsKt.createMapBuilder();
        map.put("collection_uuid", JsonElementKt.JsonPrimitive(collectionUuid));
        // The subscribe value is one of two fixed text labels, not a boolean, so receivers must
        // compare strings.
        map.put("subscribe", JsonElementKt.JsonPrimitive(followed ? "我要追番" : "取消追番"));
        map.put("click_position", JsonElementKt.JsonPrimitive(clickPosition));
        Map<String, JsonElement> eventParams = MapsKt.build(map);

        AdSdkHolder.getUnicornClient().trackEvent("StorySubscribeClick", eventParams);
    }
}
