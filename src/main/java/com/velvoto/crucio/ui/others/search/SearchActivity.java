package com.velvoto.crucio.ui.others.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.UserBean;
import com.velvoto.crucio.bean.story.StoryBean;
import com.velvoto.crucio.events.AppLinkEvent;
import com.velvoto.crucio.events.LandingEvent;
import com.velvoto.crucio.event.ShowProfileEvent;
import com.velvoto.crucio.event.ShowStoryEvent;
import com.velvoto.crucio.event.StoryTab4TagEvent;
import com.velvoto.crucio.event.SearchHistoryDeleteSingleEvent;
import com.velvoto.crucio.event.SearchHistoryEvent;
import com.velvoto.crucio.event.search.SearchHistoryDeleteAllEvent;
import com.velvoto.crucio.tools.AppLinkHandler;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.others.search.contract.SearchPresenter;
import com.velvoto.crucio.ui.others.search.contract.SearchView;
import com.velvoto.crucio.ui.profile.detail.ProfileFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.ui.storylist.StoryFeedTab4TagFragment;

import java.util.List;

import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.skycommons.view.KeyboardUtil;
import li.etc.skycommons.window.NavigationBarUtil;
import li.etc.skycommons.window.StatusBarUtil;
import li.etc.skywidget.SkyStateButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen that hosts the keyword box, a recommend area and a three-page result pager; the
 * presenter drives state and this class only touches views.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchView, SearchTabView, SearchResultHost {
    SearchPresenter presenter;
    private EditText searchEditText;
    private View cleanView;
    private SkyStateButton doneButton;
    private View searchResultLayout;
    private ViewPager viewPager;
    private TextWatcher textWatcher;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Empty or null text leaves the bundle without "bundle_text", so the repository sees no preset
     * keyword; the bundle is attached either way so getExtras is never null.
     */
    public static void start(Context context, String bundleText) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(bundleText)) {
            bundle.putString("bundle_text", bundleText);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bar colours are set before super.onCreate and setContentView so the first frame already
        // uses the white light-status style.
        StatusBarUtil.setStatusBarColor(getWindow(), ContextCompat.getColor(App.getContext(), R.color.white));
        StatusBarUtil.setLightStatusBar(getWindow(), true);
        NavigationBarUtil.setNavigationBarColor(this, true, R.color.white);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Built before any listener is wired, since the text watcher, editor action and click
        // handlers all call into the presenter.
        presenter = new SearchPresenterImpl(new SearchRepository(getIntent().getExtras()), this);

        findViewById(R.id.cancel).setOnClickListener(this);
        doneButton = (SkyStateButton) findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        // Done starts disabled and cleanView hidden; setCleanAndDoneState toggles both together
        // once the presenter sees text.
        doneButton.setEnabled(false);

        searchEditText = (EditText) findViewById(R.id.search_text_view);
        cleanView = findViewById(R.id.search_clean_view);

        searchEditText.requestFocus();
        cleanView.setOnClickListener(this);
        cleanView.setVisibility(View.GONE);
        // Drops an earlier watcher so text changes are not reported to the presenter twice.
        if (textWatcher != null) {
            searchEditText.removeTextChangedListener(textWatcher);
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires for every edit, including setSearchKeyWord(""), so clearing the box also
                // reaches the presenter.
                presenter.onSearchTextChanged(editable.toString());
            }
        };
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(this::onEditorAction);

        searchResultLayout = findViewById(R.id.search_result_layout);
        // INVISIBLE rather than GONE keeps the result area's layout space while hidden.
        setResultLayoutVisible(false);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new SearchPagerAdapter(getSupportFragmentManager()));

        SmartTabLayout tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewPager);

        // Runs last, after the pager and tabs exist, so the presenter can switch pages or fill the
        // keyword safely.
        presenter.start();
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return presenter.onEditorAction(textView, actionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are only received while resumed; onPause unregisters, so events posted in the
        // background are not delivered here.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().c(this);

        showKeyboard(false);
    }

    /**
     * Back first empties a non-empty keyword and only closes the screen when the box is already
     * empty; the cancel button uses the same path.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(getSearchKeyWord())) {
            setSearchKeyWord("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            onBackPressed();
        } else if (id == R.id.done) {
            presenter.search();
        } else if (id == R.id.search_clean_view) {
            if (searchEditText != null) {
                setSearchKeyWord("");
                showKeyboard(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchHistoryDeleteAllEvent(SearchHistoryDeleteAllEvent searchHistoryDeleteAllEvent) {
        presenter.clearSearchHistory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchHistoryEvent(SearchHistoryEvent searchHistoryEvent) {
        // Empty keywords are ignored so a history tap never starts a blank search.
        if (!TextUtils.isEmpty(searchHistoryEvent.keyword)) {
            setSearchKeyWord(searchHistoryEvent.keyword);
            // The keyword is set first because search reads it back from the edit box through
            // getSearchKeyWord.
            presenter.search();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(ShowStoryEvent event) {
        StoryLauncher.openStory(this, event.story);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProfileEvent(ShowProfileEvent event) {
        if (!TextUtils.isEmpty(event.userUuid)) {
            ProfileFragment.startFragment(this, event.userUuid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLandingEvent(LandingEvent event) {
        LandingActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryTab4TagFragmentEvent(StoryTab4TagEvent event) {
        StoryFeedTab4TagFragment.startFragment(this, event.tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchHistoryDeleteSingleEvent(SearchHistoryDeleteSingleEvent event) {
        presenter.deleteSearchHistory(event.keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appLinkEvent(AppLinkEvent event) {
        AppLinkHandler.handle(getActivity(), Uri.parse(event.url));
    }

    @Override
    public String getSearchKeyWord() {
        return searchEditText.getText().toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public View getRecommendView() {
        return findViewById(R.id.search_recommend_layout);
    }

    @Override
    public List<StoryBean> getStoryList() {
        return presenter.getStoryList();
    }

    @Override
    public List<UserBean> getUserList() {
        return presenter.getUserList();
    }

    @Override
    public void setSearchKeyWord(String text) {
        searchEditText.setText(text);
    }

    @Override
    public void setCleanAndDoneState(boolean enable) {
        // Clean icon visibility and Done enablement always move together.
        boolean isVisible = enable;
        cleanView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        doneButton.setEnabled(enable);
    }

    @Override
    public void showKeyboard(boolean show) {
        if (show) {
            KeyboardUtil.showKeyboard(searchEditText);
        } else {
            KeyboardUtil.hideKeyboard((View) searchEditText);
        }
    }

    @Override
    public void setResultLayoutVisible(boolean visible) {
        searchResultLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setViewPagerCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
