package com.velvoto.crucio.feature.video_highlight.ugc.container;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

import unnamed.CollectionBean;
import unnamed.CommonHelpers;
import unnamed.ErrorHelper;
import unnamed.StoryBean;
import unnamed.VideoBean;
import unnamed.VideoHighlightDraftBean;
import unnamed.VideoHighlightDraftModel;
import unnamed.VideoHighlightDraftResponse;
import unnamed.XStoryBean;

/**
 * Wraps each draft operation in a cold flow, so no work starts until the flow is collected.
 */
public final class VideoHighlightUgcRepository {

    public static Flow fetchChats(StoryBean story, List chats) {
        return FlowKt.flow(new VideoHighlightUgcRepository$fetchChats$1(chats, story, null));
    }

    public final Flow updateDraft(JsonObject data, String draftId) {
        return FlowKt.flow(new VideoHighlightUgcRepository$updateDraft$1(draftId, data, this, null));
    }

    public final Flow updateDraftField(String draftId, JsonElement value, String fieldName) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        // A null value is sent as an explicit JSON null, so the field is cleared instead of left
        // out.
        builder.put(fieldName, value == null ? JsonNull.INSTANCE : value);
        Unit unit = Unit.INSTANCE;
        return updateDraft(builder.build(), draftId);
    }

    /**
     * Builds one draft model from a response by indexing each list by uuid and resolving the
     * draft's story, collection and video.
     */
    public static VideoHighlightDraftModel buildUgcDetail(VideoHighlightDraftResponse response) {
        Iterable collectionList = (Iterable) response.collections;
        // Each list becomes a uuid map in insertion order; when uuids repeat, the later entry
        // wins.
        Map collections = new LinkedHashMap(CommonHelpers.mapCapacity(collectionList, 10, 16));
        for (Object element : collectionList) {
            collections.put(((CollectionBean) element).uuid, element);
        }
        Iterable storyList = (Iterable) response.stories;
        Map stories = new LinkedHashMap(CommonHelpers.mapCapacity(storyList, 10, 16));
        for (Object element : storyList) {
            stories.put(((StoryBean) element).uuid, element);
        }
        Iterable xStoryList = (Iterable) response.xstories;
        Map xStories = new LinkedHashMap(CommonHelpers.mapCapacity(xStoryList, 10, 16));
        for (Object element : xStoryList) {
            xStories.put(((XStoryBean) element).uuid, element);
        }
        Iterable videoList = (Iterable) response.videos;
        Map videos = new LinkedHashMap(CommonHelpers.mapCapacity(videoList, 10, 16));
        for (Object element : videoList) {
            videos.put(((VideoBean) element).uuid, element);
        }
        Iterable draftList = (Iterable) response.drafts;
        Map drafts = new LinkedHashMap(CommonHelpers.mapCapacity(draftList, 10, 16));
        for (Object element : draftList) {
            drafts.put(((VideoHighlightDraftBean) element).uuid, element);
        }
        // The draft, its story and the story's collection are required; if any is missing, an
        // IllegalArgumentException is thrown.
        Object obj = drafts.get(response.draftUuid);
        if (obj != null) {
            VideoHighlightDraftBean draft = (VideoHighlightDraftBean) obj;
            String storyUuid = draft.storyUuid;
            Object obj2 = stories.get(storyUuid);
            if (obj2 != null) {
                StoryBean story = (StoryBean) obj2;
                XStoryBean xStoryBean = (XStoryBean) xStories.get(storyUuid);
                List characters;
                // A missing extended story or a null character list both give an empty list rather
                // than failing.
                if (xStoryBean == null || (characters = xStoryBean.characters) == null) {
                    characters = CollectionsKt.emptyList();
                }
                Object obj3 = collections.get(story.collectionUuid);
                if (obj3 != null) {
                    CollectionBean collection = (CollectionBean) obj3;
                    // The video is optional and may be passed on as null.
                    VideoBean video = (VideoBean) videos.get(draft.videoUuid);
                    return new VideoHighlightDraftModel(story, characters, response.dialogs, collection, draft, video);
                }
                ErrorHelper.throwIllegalArgument("Required value was null.");
                return null;
            }
            ErrorHelper.throwIllegalArgument("Required value was null.");
            return null;
        }
        ErrorHelper.throwIllegalArgument("Required value was null.");
        return null;
    }

    public final Flow characterImageReset(VideoHighlightDraftBean draft, String characterUuid) {
        return FlowKt.flow(new VideoHighlightUgcRepository$characterImageReset$1(draft, characterUuid, this, null));
    }

    public final Flow characterImageUpdate(VideoHighlightDraftBean draft, String characterUuid, Uri imagePath) {
        return FlowKt.flow(new VideoHighlightUgcRepository$characterImageUpdate$1(imagePath, characterUuid, draft, this, null));
    }

    public final Flow generateVideo(JsonObject data, String draftId) {
        return FlowKt.flow(new VideoHighlightUgcRepository$generateVideo$1(data, draftId, this, null));
    }

    public final Flow publish(JsonObject data, String draftId) {
        return FlowKt.flow(new VideoHighlightUgcRepository$publish$1(data, draftId, this, null));
    }
}
