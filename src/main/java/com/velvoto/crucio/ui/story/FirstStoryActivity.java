/*
 * Opens a story for a new user and records, in the show_first_story preference, that the user has
 * read far enough. start puts the story uuid into the intent bundle under bundle_uuid and sets
 * animation type 2. Once the story is ready, a first_story_uuid cookie carrying that uuid is added
 * to the shared cookie store, and onDestroy removes it again. The adapter's progress callbacks
 * write the preference when the user reaches chapter index 10 or completes the story, and
 * firstStoryShown stops a second write within one activity instance.
 */
package com.velvoto.crucio.ui.story;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvoto.crucio.App;
import com.velvoto.crucio.manager.PreferenceHelper;
import com.velvoto.crucio.recycler.adapter.StoryAdapter;

import li.etc.http.CookieStore;
import okhttp3.Cookie;

/**
 * 新用户的首个故事，阅读进度达到要求后记录 show_first_story.
 */
public class FirstStoryActivity extends StoryActivity {
    public static void start(Context context, String uuid) {
        Intent intent = new Intent(context, FirstStoryActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2);

        Bundle bundle = new Bundle();
        bundle.putString("bundle_uuid", uuid);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // 在FirstStoryActivity的声明周期内, 添加到cookie.
    private Cookie firstStoryCookie;
    /**
     * Shared by both progress callbacks, so that together they write the preference at most once
     * per instance.
     */
    boolean firstStoryShown;

    @Override
    protected final boolean isCommentModeAllowed() {
        return true;
    }

    @Override
    protected final void onStoryReady() {
        firstStoryCookie = new Cookie.Builder()
                .domain("api.reader.example")
                .name("first_story_uuid")
                .value(storyUuid)
                .build();
        CookieStore.getInstance(App.getContext()).addCookie(firstStoryCookie, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CookieStore.getInstance(App.getContext()).removeCookie(firstStoryCookie, false);
    }

    @Override
    protected final StoryAdapter getAdapter() {
        // Built lazily and cached, so later calls return the same adapter with these listeners
        // attached.
        if (adapter == null) {
            adapter = new StoryAdapter(new DialogListener() {
                @Override
                public void onProgressChanged(int chapterIndex) {
                    super.onProgressChanged(chapterIndex);
                    // Index 10 or later counts as enough. For example, index 9 writes nothing,
                    // index 10 writes the flag, and index 11 is then skipped by the guard.
                    if (chapterIndex >= 10 && !firstStoryShown) {
                        firstStoryShown = true;
                        PreferenceHelper.getInstance().putBoolean("show_first_story", true);
                    }
                }

                @Override
                public void onProgressCompleted() {
                    super.onProgressCompleted();
                    if (!firstStoryShown) {
                        firstStoryShown = true;
                        PreferenceHelper.getInstance().putBoolean("show_first_story", true);
                    }
                }
            }, nightModeHelper.getNightMode(), true);
        }
        return adapter;
    }
}
