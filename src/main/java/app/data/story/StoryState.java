/*
 * Wraps a Story with its author, its co-writer profiles and its tags, and derives the display text
 * for a story card. The constructor fills in users and marks the story as AI when a tag's uuid is
 * "AI". updateUsers swaps in newer profiles by uuid. The getters build intro, count, type,
 * progress and lock labels from the story fields, and read Android string resources through
 * App.getContext(). Every derived member carries an annotation that keeps fastjson from
 * serializing or deserializing it.
 */
package app.data.story;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.model.tag.Tag;
import app.util.HashUtils;
import app.user.UserProfile;
import app.util3.CollectionUtilsKt;
import kotlin.collections.CollectionsKt;

public class StoryState {
    public Story story;
    public UserProfile author;

    /**
     * Kept non-null both by this default and by every path through the four-argument constructor.
     */
    @NonNull
    public List<UserProfile> users = Collections.emptyList();

    @NonNull
    public List<Tag> tags = Collections.emptyList();

    /**
     * Set when any tag's uuid equals "AI", and then getTypeLabel returns "AI" whatever the
     * interaction type.
     */
    public boolean ai = false;

    /**
     * Leaves story and author null, so both must be set before any getter that reads them is
     * called.
     */
    public StoryState() {
    }

    public StoryState(Story story, UserProfile author, @Nullable List<UserProfile> users, @Nullable List<Tag> tags) {
        this.story = story;
        this.author = author;

        // Without users, the list holds just the author, so containsUser can still match the
        // author.
        if (users == null || users.isEmpty()) {
            // mutable so that updateUsers can replace entries
            this.users = new ArrayList<>(Collections.singletonList(this.author));
        } else {
            // A caller's list is kept as it is; updateUsers calls set through its iterator, so the
            // list must support set.
            this.users = users;
        }

        if (tags == null || tags.isEmpty()) {
            this.tags = Collections.emptyList();
        } else {
            this.tags = tags;
            // Stops at the first tag whose uuid is "AI".
            for (Tag tag : tags) {
                if ("AI".equals(tag.uuid)) {
                    ai = true;
                    break;
                }
            }
        }
    }

    /**
     * Memo for getIntroText. It is filled on the first call and never reset, so later edits to
     * story.intro or story.desc do not show.
     */
    @JSONField(serialize = false, deserialize = false)
    @Nullable
    private String cachedIntro;

    @JSONField(serialize = false, deserialize = false)
    public List<String> getNames() {
        // Collects each user's avatarUuid in list order and drops nulls, so avatars a, null and b
        // give [a, b].
        return CollectionsKt.mapNotNull(users, item -> item.avatarUuid);
    }

    @JSONField(serialize = false, deserialize = false)
    public Boolean updateUsers(@NonNull Map<String, UserProfile> map) {
        boolean changed = false;
        // The author and the users list are matched separately, so an author who also appears in
        // users is replaced in both places.
        UserProfile profile = map.get(author.uuid);
        if (profile != null) {
            author = profile;
            changed = true;
        }

        // Replaces entries in place; a profile whose uuid is not in the map is left as it is.
        ListIterator<UserProfile> iterator = users.listIterator();
        while (iterator.hasNext()) {
            profile = map.get(iterator.next().uuid);
            if (profile != null) {
                iterator.set(profile);
                changed = true;
            }
        }

        // True whenever the map held an entry for the author or for any user, even if that profile
        // is unchanged.
        return changed;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getIntroText() {
        if (cachedIntro != null) {
            return cachedIntro;
        }

        String intro = story.intro;
        // A null or empty intro falls back to desc passed through HashUtils.format.
        if (TextUtils.isEmpty(intro)) {
            cachedIntro = HashUtils.format(story.desc);
        } else {
            // 排除空行及前后去空格
            StringBuilder builder = new StringBuilder();
            // Splits on newline, trims each line, which also strips a trailing carriage return,
            // and skips blank lines. For example, "  a\n\n b " splits into "  a", "" and " b ",
            // and gives "a\nb".
            String[] array = intro.replace("(\r?\n)+", "\n").split("\n");
            int length = array.length;
            for (int i = 0; i < length; i++) {
                String item = array[i].trim();
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // A separator goes only between kept lines, so the result never starts or ends
                // with a newline.
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(item);
            }
            cachedIntro = builder.toString();
        }
        return cachedIntro;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getCountText() {
        // A non-empty display author name wins over both the writer count and the author's remark.
        if (!TextUtils.isEmpty(story.displayAuthorName)) {
            return story.displayAuthorName;
        }

        // More than one writer gives the count string, so 3 writers pass 3 into
        // story_card_count_text; a count of 1 or 0 falls back to the author's remark.
        int count = getWriterCount();
        if (count > 1) {
            return App.getContext().getString(R.string.story_card_count_text, count);
        } else {
            return author.getDisplayRemark();
        }
    }

    @JSONField(serialize = false, deserialize = false)
    @Nullable
    public String getTypeLabel() {
        if (ai) {
            return "AI";
        }

        switch (story.interactionType) {
            case "short_text":
                return "短篇";
            case "long_text":
                return "网文";
            case "video":
                return "视频番";
            case "audio":
                return "语音番";
            case "text":
                // Plain text gets a label only when co-written; writerCount 1 gives null, as do
                // unknown types.
                int count = story.writerCount;
                if (count > 1) {
                    return "合写番";
                }
                return null;
            default:
                return null;
        }
    }

    @JSONField(serialize = false, deserialize = false)
    @Nullable
    public String getReadPercentText() {
        // A null percent means there is no progress to show.
        if (story.readPercent == null) {
            return null;
        }
        // Video uses its own resources: 100 shows the finished text, and any other value, such as
        // 40, goes into the percent format.
        if ("video".equals(story.interactionType)) {
            if (story.readPercent == 100) {
                return App.getContext().getString(R.string.story_episode_reading_audio_text);
            }
            return App.getContext().getString(R.string.story_episode_reading_percent_video_text, story.readPercent);
        }
        if (story.readPercent == 100) {
            return App.getContext().getString(R.string.story_episode_reading_text);
        }
        return App.getContext().getString(R.string.story_episode_reading_percent_text, story.readPercent);
    }

    @JSONField(serialize = false, deserialize = false)
    public int getWriterCount() {
        // getCountText uses this to choose between the count string and the author name.
        return story.writerCount;
    }


    @JSONField(serialize = false, deserialize = false)
    public boolean isAudio() {
        return "audio".equals(story.interactionType);
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isText() {
        return "text".equals(story.interactionType);
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isShortText() {
        return "short_text".equals(story.interactionType);
    }

    @JSONField(serialize = false, deserialize = false)
    public Boolean isUnavailable() {
        // getLockText picks the matching message for whichever of the two flags is set.
        return story.offline || story.locked;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean containsUser(@Nullable String userUuid) {
        // A null or empty uuid never matches.
        if (TextUtils.isEmpty(userUuid)) {
            return false;
        }
        if (!CollectionUtilsKt.isEmpty(users)) {
            for (UserProfile profile : users) {
                // Compares with HashUtils.isSame and returns on the first matching user.
                if (HashUtils.isSame(profile.uuid, userUuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getLockText() {
        // Offline is checked before locked, so a story that is both shows the offline text; a
        // story that is neither gets an empty string.
        if (story.offline) {
            return App.getContext().getString(R.string.accessible_offline_story_desc);
        }
        if (story.locked) {
            return App.getContext().getString(R.string.accessible_locked_story_dec);
        }
        return "";
    }
}
