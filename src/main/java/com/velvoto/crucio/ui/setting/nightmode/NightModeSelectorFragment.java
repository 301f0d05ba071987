/*
 * Lets the user choose light or night styling for story reading, backed by a live preview. On view
 * creation it reads the saved STORY_NIGHT_MODE flag, builds a preview StoryAdapter with clicks
 * off, fills it from a bundled sample story response and applies the saved mode. Applying a mode
 * sets the two option views, the preview background and the adapter. Tapping an option reapplies
 * the mode to the preview, shows a snackbar and writes the choice back under the same preference
 * key, so the next visit opens on it.
 */
package com.velvoto.crucio.ui.setting.nightmode;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.story.StoryComposite;
import com.velvoto.crucio.bean.story.StoryDetailResponse;
import com.velvoto.crucio.preference.PreferenceHelper;
import com.velvoto.crucio.recycler.adapter.StoryAdapter;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.story.story.data.StoryDataProcessor;

import java.util.Collection;

/**
 * 夜间模式选择
 */
public class NightModeSelectorFragment extends BaseFragment implements View.OnClickListener {
    private CoordinatorLayout mRootView;
    private StoryAdapter mAdapter;
    private View mLightView;
    private View mNightView;
    private View mStoryLayout;

    /**
     * Launches the same way as the block list page: FragmentLauncher with the animation-type int
     * in the arguments.
     */
    public static void startFragment(Activity activity) {
        Bundle args = new Bundle();
        args.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        FragmentLauncher.launch(activity, NightModeSelectorFragment.class.getName(), args, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Defaults to light when the key has never been written. In this class, showResult is the
        // only place that writes it.
        boolean isNight = PreferenceHelper.getInstance().getBoolean("STORY_NIGHT_MODE", false);

        mRootView = view.findViewById(R.id.root_layout);

        mLightView = view.findViewById(R.id.story_preview_light_view);
        mNightView = view.findViewById(R.id.story_preview_night_view);
        mLightView.setOnClickListener(this);
        mNightView.setOnClickListener(this);

        mStoryLayout = view.findViewById(R.id.view_group);

        // The adapter starts in the saved mode with preview on and clicks off. toggleNight later
        // sets the mode again so the adapter stays in step with the background and the option
        // views.
        StoryAdapter.Config option = new StoryAdapter.Config();
        option.nightMode = isNight;
        option.preview = true;
        option.clickable = false;
        mAdapter = new StoryAdapter(option);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        FragmentActivity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(mAdapter);

        // toggleNight runs last because it also marks the selected option and colors the preview
        // background, which the adapter config alone does not do.
        setListData();
        toggleNight(isNight);
    }

    /**
     * A fixed sample story detail in the response shape that StoryDetailResponse parses. It holds
     * one collection, one story, four text dialogs, three characters and one user, and it is
     * parsed again on every view creation.
     */
    private static final String JSON_DATA = "{\"collections\":[{\"click_count\":224988,\"comment_count\":798,\"desc\":\"示例团队带领你成为新世纪的好少年~\",\"like_count\":717,\"name\":\"演示合集\",\"story_count\":1,\"uuid\":\"VWDtrKDV9ad_TN1XUBY5tQ\"}],\"current_story_uuid\":\"isNnhCeMChbo0FrHuagDpg\",\"dialogs\":[{\"audio_comment_count\":0,\"character_uuid\":\"isNnhCeMChbo0FrHuagDpg:3\",\"comment_count\":11,\"index\":1,\"like_count\":5,\"liked\":false,\"show_comment_icon\":true,\"story_uuid\":\"isNnhCeMChbo0FrHuagDpg\",\"text\":\"猫司机是不是你把他们的文章都吃掉了。\",\"type\":\"text\",\"uuid\":\"Ss3c7wfIO1z1VxcrIzku2g\"},{\"audio_comment_count\":0,\"character_uuid\":\"isNnhCeMChbo0FrHuagDpg:2\",\"comment_count\":20,\"index\":2,\"like_count\":11,\"liked\":false,\"show_comment_icon\":true,\"story_uuid\":\"isNnhCeMChbo0FrHuagDpg\",\"text\":\"猫司机虽然经常翻车但是不会干这种事情哒，是因为马上要有大事发生啦！\",\"type\":\"text\",\"uuid\":\"k7cLM9rsRn1doq9PMJCk7A\"},{\"audio_comment_count\":0,\"character_uuid\":\"isNnhCeMChbo0FrHuagDpg:3\",\"comment_count\":77,\"index\":3,\"like_count\":12,\"liked\":false,\"show_comment_icon\":true,\"story_uuid\":\"isNnhCeMChbo0FrHuagDpg\",\"text\":\"什么大事，什么大事？\",\"type\":\"text\",\"uuid\":\"3aY57_uQpbcFC6gfgT1Qog\"},{\"audio_comment_count\":0,\"character_uuid\":\"isNnhCeMChbo0FrHuagDpg:2\",\"comment_count\":15,\"index\":4,\"like_count\":9,\"liked\":false,\"show_comment_icon\":true,\"story_uuid\":\"isNnhCeMChbo0FrHuagDpg\",\"text\":\"还记得刚放假的那几天吗？总以为开学时间还离你很遥远~\",\"type\":\"text\",\"uuid\":\"fl4t-9T2SzXqiDs8H0L2Tg\"}],\"donate_amount\":[50,100,300],\"donate_platforms\":[\"wallet\",\"qpay\",\"weixin\"],\"donate_product_uuid\":\"donate\",\"is_followed_by_author\":false,\"is_following_author\":false,\"readable\":true,\"stories\":[{\"author_uuid\":\"QIjUMpsgG01qwFMj7Re_rA\",\"blur_cover_uuid\":\"1Rh0ULxs0_o7v2eN7brAVQ\",\"collection_uuid\":\"VWDtrKDV9ad_TN1XUBY5tQ\",\"cover_dominant_color\":\"181207\",\"cover_uuid\":\"DHCUPoacEhBALeh6KoNUkw\",\"desc\":\"\",\"dialog_count\":53,\"index\":0,\"name\":\"第1话\",\"style\":2,\"uuid\":\"isNnhCeMChbo0FrHuagDpg\",\"writer_uuids\":[\"QIjUMpsgG01qwFMj7Re_rA\"]}],\"xstories\":[{\"uuid\":\"isNnhCeMChbo0FrHuagDpg\",\"characters\":[{\"avatar_uuid\":\"8AHwC8cEKBuj8qonYdy27g\",\"name\":\"大大\",\"role\":2,\"uuid\":\"isNnhCeMChbo0FrHuagDpg:3\"},{\"avatar_uuid\":\"-vSz47NdXkWRARNW2cVrxA\",\"name\":\"旁白\",\"role\":0,\"uuid\":\"isNnhCeMChbo0FrHuagDpg:1\"},{\"avatar_uuid\":\"ApUQbZU6yrw5llNE3oBqMA\",\"name\":\"猫司机\",\"role\":1,\"uuid\":\"isNnhCeMChbo0FrHuagDpg:2\"}]}],\"users\":[{\"avatar_uuid\":\"qrRgOR1Z3PNK7dgUQ-7IoA\",\"badges\":[],\"is_editor\":true,\"is_official\":false,\"is_vip\":false,\"name\":\"示例团队\",\"uuid\":\"QIjUMpsgG01qwFMj7Re_rA\"}]}";

    private void setListData() {
        StoryDataProcessor story = new StoryDataProcessor();
        // The processor returns a pair. first is the StoryComposite the adapter is set up with,
        // and second is the collection of rows for the adapter's list. Both casts below depend on
        // that shape.
        Pair result = story.process(JSON.parseObject(JSON_DATA, StoryDetailResponse.class));

        mAdapter.setupStory((StoryComposite) result.first);
        // Rows are appended rather than replacing the list. The adapter is created fresh on each
        // view creation, so this is its only fill.
        mAdapter.getList().addAll((Collection) result.second);
        mAdapter.notifyDataSetChanged();
        mAdapter.displayAll();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View ev) {
        // Dispatches on view id. Each option applies its mode to the preview first, then confirms
        // and saves it. Any other id changes nothing, but the click is still reported to the
        // analytics helper.
        switch (ev.getId()) {
            case R.id.story_preview_light_view:
                toggleNight(false);
                showResult(false);
                break;
            case R.id.story_preview_night_view:
                toggleNight(true);
                showResult(true);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(ev);
    }

    private void toggleNight(boolean isNight) {
        // After this runs, exactly one of the two option views is selected. The preview background
        // switches between the black and grey200 window colors to match.
        mLightView.setSelected(!isNight);
        mNightView.setSelected(isNight);

        mStoryLayout.setBackgroundColor(ContextCompat.getColor(App.getContext(), isNight ? R.color.windowBackgroundBlack : R.color.windowBackgroundGrey200));

        mAdapter.setNightMode(isNight);
    }

    private void showResult(boolean isNight) {
        // Created with empty text, then restyled with the accent color as background and white
        // message text.
        Snackbar snackbar = Snackbar.make(mRootView, "", Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundResource(R.color.colorAccent);
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.c(isNight ? R.string.setting_story_preview_night_selected : R.string.setting_story_preview_light_selected).c();
        // The choice is saved only here, after the preview has been updated, so only an option
        // click persists it. onViewCreated reads the same key on the next visit.
        PreferenceHelper.getInstance().putBoolean("STORY_NIGHT_MODE", isNight);
    }
}
