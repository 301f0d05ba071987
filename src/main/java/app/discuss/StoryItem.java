/*
 * Holds one story entry for display: a Story, its optional XStory draft, its Collection2 chapter,
 * the author profile and up to five writer profiles. create assembles it from lookup maps keyed by
 * uuid, and refreshReferences later swaps in newer profiles from another map. The getters derive
 * display text from these fields, mostly from the Story's type, version, title and index and the
 * Collection2's counts. They read Android string resources through App.getContext(), and their
 * annotations keep them out of JSON.
 */
package app.discuss;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import app.story.Collection2;
import app.story.Story;
import app.story.XStory;

import app.user.UserProfile;
import app.util3.CollectionUtilsKt;

import app.util.HashUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class StoryItem {
    public boolean checked;
    public int position;
    public Story work;
    @Nullable
    public XStory draft;
    public Collection2 chapter;
    public UserProfile speaker;
    /**
     * Defaults to the shared immutable empty list, so a no-arg instance has no tags; the
     * constructor replaces it with whatever list it is given.
     */
    public List<UserProfile> tags = Collections.EMPTY_LIST;

    /**
     * Result of getContentText, filled on the first call and returned unchanged afterwards, so
     * later changes to chapter do not show in it; kept out of JSON.
     */
    @JSONField(deserialize = false, serialize = false)
    @Nullable
    private String cachedText;

    public StoryItem() {
    }

    public StoryItem(Story work, @Nullable XStory draft, Collection2 chapter, UserProfile speaker, @Nullable List<UserProfile> tags) {
        this.work = work;
        this.draft = draft;
        this.chapter = chapter;
        this.speaker = speaker;
        this.tags = tags;
    }

    /**
     * Returns null when the story, its chapter (looked up by collectionUuid) or its author (looked
     * up by authorUuid) is missing from the maps; the draft is optional and draftsMap may be null.
     * Tags take at most the first five writerUuids and skip any absent from usersMap: with seven
     * uuids where the second is unknown, tags holds four profiles.
     */
    @Nullable
    public static StoryItem create(String storyUuid, Map<String, Story> worksMap, @Nullable Map<String, XStory> draftsMap, Map<String, Collection2> chaptersMap, Map<String, UserProfile> usersMap) {
        Story work = worksMap.get(storyUuid);
        if (work == null) {
            return null;
        }

        Collection2 chapter = chaptersMap.get(work.collectionUuid);
        if (chapter == null) {
            return null;
        }

        UserProfile speaker = usersMap.get(work.authorUuid);
        if (speaker == null) {
            return null;
        }

        XStory draft = draftsMap != null ? draftsMap.get(storyUuid) : null;

        List<UserProfile> tags = new ArrayList<>();
        if (!CollectionUtilsKt.isEmpty(work.writerUuids)) {
            for (int i = 0; i < work.writerUuids.size(); i++) {
                // The cap counts positions in writerUuids, not profiles found, so an unknown uuid
                // among the first five is not made up by a later one.
                if (i >= 5) {
                    break;
                }
                UserProfile userProfile = usersMap.get(work.writerUuids.get(i));
                if (userProfile != null) {
                    tags.add(userProfile);
                }
            }
        }

        return new StoryItem(work, draft, chapter, speaker, tags);
    }

    /**
     * 用 profileMap 中同 uuid 的 UserProfile 替换 speaker 与 tags；有任一替换时返回 true。
     */
    @JSONField(deserialize = false, serialize = false)
    public Boolean refreshReferences(@NonNull Map<String, UserProfile> profileMap) {
        boolean matched = false;
        // speaker must be non-null here, because its uuid is read directly.
        UserProfile pSpeaker = profileMap.get(speaker.uuid);
        if (pSpeaker != null) {
            speaker = pSpeaker;
            matched = true;
        }
        // Replaces tags in place through the iterator, keeping their order and size; a tag whose
        // uuid is not in profileMap stays as it was.
        ListIterator<UserProfile> iterator = tags.listIterator();
        while (iterator.hasNext()) {
            UserProfile tag = profileMap.get(iterator.next().uuid);
            if (tag != null) {
                iterator.set(tag);
                matched = true;
            }
        }
        return matched;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getContentText() {
        if (cachedText != null) {
            return cachedText;
        }
        // With no introduction, the description passed through HashUtils.toText is cached instead.
        String content = chapter.introduction;
        if (TextUtils.isEmpty(content)) {
            cachedText = HashUtils.toText(chapter.description);
            return cachedText;
        }
        StringBuilder builder = new StringBuilder();
        // Runs of line breaks collapse to one newline, then each line is trimmed and blank lines
        // are dropped. For example, "a\r\n\r\n   \n b " becomes the lines "a", "   " and " b ",
        // and the result is "a\nb".
        String[] lines = content.replaceAll("(\r?\n)+", "\n").split("\n");
        for (int i = 0, length = lines.length; i < length; i++) {
            String text = lines[i].trim();
            if (!TextUtils.isEmpty(text)) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(text);
            }
        }
        cachedText = builder.toString();
        return cachedText;
    }

    /**
     * Uses the story title when it is non-empty. Otherwise, with more than one writer uuid, it
     * uses a formatted string with that count, and failing that the author's display remark. The
     * count is the full writerUuids size, so seven writers give 7 even though tags holds at most
     * five.
     */
    @JSONField(deserialize = false, serialize = false)
    public String getTitle() {
        if (hasTitle()) {
            return work.title;
        }
        int itemSize = getAttachmentCount();
        if (itemSize > 1) {
            return App.getContext().getString(R.string.item_song_text_content_title_with_attachment, itemSize);
        }
        return speaker.getDisplayRemark();
    }

    /**
     * Makes the same choice as getTitle, except that the multi-writer string also carries the
     * author's display remark before the count.
     */
    @JSONField(deserialize = false, serialize = false)
    public String getSubtitle() {
        if (hasTitle()) {
            return work.title;
        }
        int itemSize = getAttachmentCount();
        if (itemSize > 1) {
            return App.getContext().getString(R.string.item_song_text_content_subtitle_with_attachment, speaker.getDisplayRemark(), itemSize);
        }
        return speaker.getDisplayRemark();
    }

    /**
     * Gives the chapter name alone, or the name followed by a space and getChapterLabel when the
     * chapter holds more than one story: storyCount 3 with index 0 gives the name plus the label
     * for number 1.
     */
    @JSONField(deserialize = false, serialize = false)
    public String getAuthorLine() {
        StringBuilder builder = new StringBuilder();
        builder.append(chapter.name);
        if (chapter.storyCount > 1) {
            builder.append(" ");
            builder.append(getChapterLabel());
        }
        return builder.toString();
    }

    @JSONField(deserialize = false, serialize = false)
    public @Nullable
    String getTypeLabel() {
        // work.type must not be null, since a switch on a null String throws NullPointerException;
        // unlisted types give null. For "text", a label appears only when there is more than one
        // writer uuid.
        return switch (work.type) {
            case "text" -> {
                int itemSize = getAttachmentCount();
                if (itemSize > 1) {
                    yield "合写番";
                }
                yield null;
            }
            case "short_text" -> "短篇";
            case "long_text" -> "网文";
            case "audio" -> "语音番";
            case "ai_interactive" -> "互动番";
            case "ai_interactive2" -> "互动番 2.0";
            case "video" -> "视频番";
            default -> null;
        };
    }

    /**
     * Returns null without a draft. Otherwise progress 100 selects a finished string, and any
     * other value, such as 40, is formatted into an unfinished one. Video stories, decided by
     * version rather than type, use their own pair of strings.
     */
    @JSONField(deserialize = false, serialize = false)
    public @Nullable
    String getStatusLabel() {
        if (draft == null) {
            return null;
        }
        int progress = draft.progress;
        if (isVideo()) {
            if (progress == 100) {
                return App.getContext().getString(R.string.detail_video_draft_progress_text_finished);
            }
            return App.getContext().getString(R.string.detail_video_draft_progress_text_unfinished, progress);
        }
        if (progress == 100) {
            return App.getContext().getString(R.string.item_song_text_content_status_label_finished);
        }
        return App.getContext().getString(R.string.item_song_text_content_status_label_unfinished, progress);
    }

    @JSONField(deserialize = false, serialize = false)
    public String getChapterLabel() {
        // work.index is zero-based, so adding one makes index 0 show as chapter 1.
        return App.getContext().getString(R.string.story_chapter_index, work.index + 1);
    }

    @JSONField(deserialize = false, serialize = false)
    public String getChapterTitle() {
        // Gives the chapter number label, followed by a space and chapterTitle only when
        // chapterTitle is non-empty.
        String title = App.getContext().getString(R.string.story_chapter_index, work.index + 1);
        if (TextUtils.isEmpty(work.chapterTitle)) {
            return title;
        }
        return title + " " + work.chapterTitle;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getWordCountLabel() {
        Context context = App.getContext();
        // chapter.column picks which of two resource strings formats chapter.storyCount.
        return context.getString(chapter.column ? R.string.column_chapter_word_counter : R.string.story_chapter_word_counter, chapter.storyCount);
    }

    /**
     * Counts all writerUuids, or returns 0 when CollectionUtilsKt.isEmpty reports none; unlike
     * tags, the count is neither capped at five nor limited to known profiles.
     */
    @JSONField(deserialize = false, serialize = false)
    public int getAttachmentCount() {
        if (CollectionUtilsKt.isEmpty(work.writerUuids)) {
            return 0;
        }
        return work.writerUuids.size();
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isUnlockable() {
        // Only the ai_interactive type qualifies, so ai_interactive2 stories are never unlockable.
        return isAiInteractive() && chapter.isLocked();
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isTextType() {
        return "text".equals(work.type);
    }

    /**
     * Returns a boxed Boolean, which getTitle and getSubtitle unbox in their if conditions.
     */
    @JSONField(deserialize = false, serialize = false)
    public Boolean hasTitle() {
        return !TextUtils.isEmpty(work.title);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isAiInteractive() {
        return "ai_interactive".equals(work.type);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isAiInteractive2() {
        return "ai_interactive2".equals(work.type);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isAudio() {
        return "audio".equals(work.type);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isLongText() {
        return "long_text".equals(work.type);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isShortText() {
        return "short_text".equals(work.type);
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isVideo() {
        // Tests work.version, not work.type; as in getTypeLabel, a null value makes the String
        // switch throw.
        return switch (work.version) {
            case "video_v1", "video_v2" -> true;
            default -> false;
        };
    }

    /**
     * Matches tagName against the raw writerUuids with HashUtils.isSame, not against the tags
     * profiles; an empty or null tagName returns false without any lookup.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean containsTag(@Nullable String tagName) {
        if (TextUtils.isEmpty(tagName)) {
            return false;
        }
        if (!CollectionUtilsKt.isEmpty(work.writerUuids)) {
            for (String name : work.writerUuids) {
                if (HashUtils.isSame(name, tagName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
