/*
 * Loads and edits video highlight drafts through StoryApi and VideoHighlightDraftApi, exposing
 * each operation as a Flow that runs only when collected. request turns a suspending API call into
 * a flow, and toModel maps each draft response through buildUgcDetail into a
 * VideoHighlightDraftModel. Multi-step operations chain with flatMapConcat or flattenConcat, so
 * each call starts only after the previous one emits and stops if it fails. Avatar changes rewrite
 * the whole customized_character_infos list through updateDraftField.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.container;

import android.net.Uri;

import com.velvoto.crucio.api.StoryApi;
import com.velvoto.crucio.api.VideoHighlightDraftApi;
import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

import unnamed.AiCharacterData;
import unnamed.CollectionBean;
import unnamed.CommonHelpers;
import unnamed.DialogBean;
import unnamed.DraftAction;
import unnamed.ImageBean;
import unnamed.JsonHolder;
import unnamed.StoryBean;
import unnamed.StoryDialogResponse;
import unnamed.VideoBean;
import unnamed.VideoHighlightChat;
import unnamed.VideoHighlightDraftBean;
import unnamed.VideoHighlightDraftCharacterInfo;
import unnamed.VideoHighlightDraftMetaBean;
import unnamed.VideoHighlightDraftModel;
import unnamed.VideoHighlightDraftResponse;
import unnamed.XStoryBean;

/**
 * Keeps no state; each method builds a new flow, and no request is sent until that flow is
 * collected.
 */
public final class VideoHighlightUgcRepository {

    /**
     * The story's dialogs (all of them, 0..dialogCount) as selectable rows: every dialog spoken by
     * one of the given characters, in story order, with that character.
     */
    public final Flow<List<VideoHighlightChat>> fetchChats(StoryBean story, List<AiCharacterData> chats) {
        Flow<StoryDialogResponse> dialogs = request(c -> StoryApi.INSTANCE.dialogs(story.getUuid(), 0, story.getDialogCount(), c));
        return FlowKt.map(dialogs, (Function2) (Object value, Object c) -> {
            // The lookup is rebuilt on each emission; if chats holds two characters with the same
            // uuid, the later one wins because put overwrites.
            Map<String, AiCharacterData> characters = new LinkedHashMap<>();
            for (AiCharacterData character : chats) {
                characters.put(character.getUuid(), character);
            }
            List<VideoHighlightChat> rows = new ArrayList<>();
            for (DialogBean dialog : ((StoryDialogResponse) value).getDialogs()) {
                AiCharacterData character = characters.get(dialog.getCharacterUuid());
                // Dialogs whose characterUuid matches none of the given characters are dropped, so
                // an empty chats list yields an empty row list.
                if (character != null) {
                    rows.add(new VideoHighlightChat(dialog, character, false, false));
                }
            }
            return rows;
        });
    }

    /**
     * Sends the draft fields in data (PATCH) and emits the draft as the server returns it.
     */
    public final Flow<VideoHighlightDraftModel> updateDraft(JsonObject data, String draftId) {
        return toModel(request(c -> VideoHighlightDraftApi.INSTANCE.updateDraft(draftId, data, c)));
    }

    /**
     * Sends a body with exactly one key; a null value is written as JSON null rather than omitting
     * the key, so {"customized_character_infos": [...]} is what updateCharacterInfos produces.
     */
    public final Flow<VideoHighlightDraftModel> updateDraftField(String draftId, JsonElement value, String fieldName) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.put(fieldName, value == null ? JsonNull.INSTANCE : value);
        Unit unit = Unit.INSTANCE;
        return updateDraft(builder.build(), draftId);
    }

    /**
     * Indexes each list of the response by uuid, then resolves draft, story, collection,
     * characters and video. The draft, its story and the story's collection are required; if any
     * one is missing, the method throws IllegalArgumentException, which reaches the collector as a
     * flow error. When a uuid repeats within a list, the later element wins.
     */
    public static VideoHighlightDraftModel buildUgcDetail(VideoHighlightDraftResponse response) {
        Iterable collectionList = response.getCollections();
        Map collections = new LinkedHashMap(CommonHelpers.collectionMapCapacity(collectionList, 10, 16));
        for (Object element : collectionList) {
            collections.put(((CollectionBean) element).getUuid(), element);
        }
        Iterable storyList = response.getStories();
        Map stories = new LinkedHashMap(CommonHelpers.collectionMapCapacity(storyList, 10, 16));
        for (Object element : storyList) {
            stories.put(((StoryBean) element).getUuid(), element);
        }
        Iterable xStoryList = response.getXstories();
        Map xStories = new LinkedHashMap(CommonHelpers.collectionMapCapacity(xStoryList, 10, 16));
        for (Object element : xStoryList) {
            xStories.put(((XStoryBean) element).getUuid(), element);
        }
        Iterable videoList = response.getVideos();
        Map videos = new LinkedHashMap(CommonHelpers.collectionMapCapacity(videoList, 10, 16));
        for (Object element : videoList) {
            videos.put(((VideoBean) element).getUuid(), element);
        }
        Iterable draftList = response.getDrafts();
        Map drafts = new LinkedHashMap(CommonHelpers.collectionMapCapacity(draftList, 10, 16));
        for (Object element : draftList) {
            drafts.put(((VideoHighlightDraftBean) element).getUuid(), element);
        }
        // The draft is looked up by the response's own draftUuid, not by the id the caller
        // requested.
        Object draftEntry = drafts.get(response.getDraftUuid());
        if (draftEntry != null) {
            VideoHighlightDraftBean draft = (VideoHighlightDraftBean) draftEntry;
            String storyUuid = draft.getStoryUuid();
            Object storyEntry = stories.get(storyUuid);
            if (storyEntry != null) {
                StoryBean story = (StoryBean) storyEntry;
                // The xstory is keyed by the same story uuid; a missing xstory or a null character
                // list falls back to an empty list.
                XStoryBean xStoryBean = (XStoryBean) xStories.get(storyUuid);
                List characters;
                if (xStoryBean == null || (characters = xStoryBean.getCharacters()) == null) {
                    characters = CollectionsKt.emptyList();
                }
                Object collectionEntry = collections.get(story.getCollectionUuid());
                if (collectionEntry != null) {
                    CollectionBean collection = (CollectionBean) collectionEntry;
                    // The video is optional and may be null when the draft's videoUuid is absent
                    // from the response's videos.
                    VideoBean video = (VideoBean) videos.get(draft.getVideoUuid());
                    return new VideoHighlightDraftModel(story, characters, response.getDialogs(), collection, draft, video);
                }
                throw new IllegalArgumentException("Required value was null.");
            }
            throw new IllegalArgumentException("Required value was null.");
        }
        throw new IllegalArgumentException("Required value was null.");
    }

    /**
     * Drops the character's custom avatar: the draft's customized_character_infos without that
     * character.
     */
    public final Flow<VideoHighlightDraftModel> characterImageReset(VideoHighlightDraftBean draft, String characterUuid) {
        return updateCharacterInfos(draft, characterUuid, null);
    }

    /**
     * Uploads the picked image, then sets it as the character's avatar in the draft's
     * customized_character_infos.
     */
    public final Flow<VideoHighlightDraftModel> characterImageUpdate(VideoHighlightDraftBean draft, String characterUuid, Uri imagePath) {
        // Each call builds a new upload bean with a fresh random UUID string.
        UploadImageBean image = new UploadImageBean(imagePath.toString(), UUID.randomUUID().toString(), null, false, false);
        // The upload runs once, when the returned flow is collected, and emits the finished bean.
        Flow<UploadImageBean> uploaded = FlowKt.asFlow((Function1) (Object c) -> image.upload(null, (Continuation) c));
        return FlowKt.flatMapConcat(uploaded, (Function2) (Object value, Object c) -> {
            ImageBean uploadedImage = ((UploadImageBean) value).getImage();
            // If the upload gives no image, the avatar uuid is null, and the call behaves like
            // characterImageReset by removing the character's entry.
            return updateCharacterInfos(draft, characterUuid, uploadedImage == null ? null : uploadedImage.getUuid());
        });
    }

    /**
     * Saves the pending edits (emits {@link DraftAction.Update}), then starts the video generation
     * and emits the reloaded draft as {@link DraftAction.Generate}.
     */
    public final Flow<DraftAction> generateVideo(JsonObject data, String draftId) {
        // Each saved draft is wrapped as an Update so that collectors can tell it apart from the
        // later Generate.
        Flow<DraftAction> update = FlowKt.map(updateDraft(data, draftId), (Function2) (Object value, Object c) ->
                new DraftAction.Update((VideoHighlightDraftModel) value));
        // This flow is only defined here; the generation request goes out when flattenConcat
        // reaches it.
        Flow<Object> started = request(c -> VideoHighlightDraftApi.INSTANCE.generateDraftVideo(draftId, c));
        Flow<DraftAction> generate = FlowKt.flatMapConcat(started, (Function2) (Object value, Object c) ->
                FlowKt.map(fetchDraft(draftId), (Function2) (Object model, Object c2) ->
                        new DraftAction.Generate((VideoHighlightDraftModel) model)));
        // flattenConcat collects update completely before starting generate, so generation begins
        // only after the save has emitted; if the save fails, the generation request is never
        // sent.
        return FlowKt.flattenConcat(FlowKt.flowOf(update, generate));
    }

    /**
     * Saves the pending edits, then publishes the draft; emits the published draft.
     */
    public final Flow<VideoHighlightDraftModel> publish(JsonObject data, String draftId) {
        // The publish call is made once per draft that updateDraft emits, and only after the save
        // succeeds.
        return FlowKt.flatMapConcat(updateDraft(data, draftId), (Function2) (Object value, Object c) ->
                toModel(request(c2 -> VideoHighlightDraftApi.INSTANCE.publishDraft(draftId, c2))));
    }

    /**
     * The draft with the meta of its story (durations, models, styles).
     */
    public final Flow<Pair<VideoHighlightDraftModel, VideoHighlightDraftMetaBean>> fetchDraftInfo(String draftId) {
        return FlowKt.flatMapConcat(fetchDraft(draftId), (Function2) (Object value, Object c) -> {
            VideoHighlightDraftModel model = (VideoHighlightDraftModel) value;
            // The meta is requested by the uuid of the loaded draft's story, so it needs the first
            // request's result.
            Flow<VideoHighlightDraftMetaBean> meta = request(c2 -> VideoHighlightDraftApi.INSTANCE.getDraftMeta(model.getStory().getUuid(), c2));
            return FlowKt.map(meta, (Function2) (Object m, Object c2) -> new Pair<>(model, (VideoHighlightDraftMetaBean) m));
        });
    }

    /**
     * Creates a new draft from the same dialogs and loads it with its meta.
     */
    public final Flow<Pair<VideoHighlightDraftModel, VideoHighlightDraftMetaBean>> recreateDraft(VideoHighlightDraftBean draft) {
        // The dialog uuids go into a LinkedHashSet, which drops duplicates and keeps their order.
        Flow<Object> created = request(c -> VideoHighlightDraftApi.INSTANCE.createDraft(new LinkedHashSet<>(draft.getDialogUuids()), c));
        // The created value is turned into the draft id with String.valueOf, so a null result
        // would become the text "null".
        return FlowKt.flatMapConcat(created, (Function2) (Object uuid, Object c) -> fetchDraftInfo(String.valueOf(uuid)));
    }

    private Flow<VideoHighlightDraftModel> fetchDraft(String draftId) {
        return toModel(request(c -> VideoHighlightDraftApi.INSTANCE.getDraft(draftId, c)));
    }

    /** Replaces (or, with a null avatar, removes) the character's entry of customized_character_infos. */
    private Flow<VideoHighlightDraftModel> updateCharacterInfos(VideoHighlightDraftBean draft, String characterUuid, String avatarUuid) {
        // Keeps the other characters' entries in their order and drops every entry for this
        // character, duplicates included. Example: with entries [A, B], setting B to x gives [A,
        // B(x)], and resetting A gives [B].
        List<VideoHighlightDraftCharacterInfo> infos = new ArrayList<>();
        for (VideoHighlightDraftCharacterInfo info : draft.getCustomizedCharacterInfos()) {
            if (!info.getCharacterUuid().equals(characterUuid)) {
                infos.add(info);
            }
        }
        if (avatarUuid != null) {
            infos.add(new VideoHighlightDraftCharacterInfo(avatarUuid, characterUuid));
        }
        // The list is serialized with the list serializer and sent as the only field of the
        // update.
        JsonElement value = JsonHolder.json.encodeToJsonElement(
                BuiltinSerializersKt.ListSerializer(VideoHighlightDraftCharacterInfo.Companion.serializer()), infos);
        return updateDraftField(draft.getUuid(), value, "customized_character_infos");
    }

    /** The draft endpoints answer with the draft response; each one becomes a draft model. */
    private static Flow<VideoHighlightDraftModel> toModel(Flow<?> responses) {
        // Each emitted value is cast to VideoHighlightDraftResponse; a value of any other type
        // fails with ClassCastException.
        return FlowKt.map(responses, (Function2) (Object value, Object c) -> buildUgcDetail((VideoHighlightDraftResponse) value));
    }

    /** A cold flow of the flow the suspending API call returns. */
    @SuppressWarnings("unchecked")
    private static <T> Flow<T> request(Function1<Continuation<Object>, Object> call) {
        // The cast to T is unchecked, so a wrong type argument only fails where a downstream
        // collector uses the value.
        return FlowKt.flattenConcat(FlowKt.asFlow((Function1) call));
    }
}
