/*
 * Searches story collections by keyword and keeps a persisted search history with the newest entry
 * first. The static start methods pass an optional keyword in the intent bundle; onCreate loads
 * the history JSON from shared preferences, wires the edit text, buttons and list, and searches at
 * once when a keyword arrived. Text edits, the keyboard search action, the search button and
 * history events all set keyword and lead into search(), which updates the history and calls
 * loadSearchResult, whose single shared loadCallback fills or extends the collection adapter. The
 * recycler view shows the history adapter for an empty query and the collection adapter for
 * results, and paging on scroll reuses searchedKeyword with the adapter's cursor.
 */
package com.velvoto.crucio.ui.others;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.StoryListResponse;
import com.velvoto.crucio.events.SearchHistoryEvent;
import com.velvoto.crucio.events.ShowStoryEvent;
import com.velvoto.crucio.events.search.DeleteSearchHistoryEvent;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import com.velvoto.crucio.network.callback.ResponseCallback;
import com.velvoto.crucio.recycler.adapter.SearchCollectionAdapter;
import com.velvoto.crucio.ui.search.recommend.adapter.SearchHistoryAdapter;
import com.velvoto.crucio.recycler.loadmore.LoadMoreImpl;
import com.velvoto.crucio.storage.SharedPreferencesHelper;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;
import unnamed.StoryLauncher;
import com.velvoto.crucio.utils.ToastUtil;
import com.velvoto.crucio.view.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import li.etc.net.HttpClient;
import li.etc.net.RequestParams;
import li.etc.skywidget.SkyStateButton;
import li.etc.util.collection.CollectionUtil;
import li.etc.skycommons.eventbus.EventBusHelper;
import li.etc.util.text.StringUtil;
import li.etc.util.view.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    EditText searchEditText;
    SkyStateButton searchButton;
    RecyclerView recyclerView;
    EmptyView emptyView;

    private SearchCollectionAdapter collectionAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Current trimmed query text, refreshed on every edit or editor action; search() reads this
     * field, so it must be set before search() is called.
     */
    String keyword;
    /**
     * Query of the last accepted search. Paging uses this instead of keyword, so typing without
     * submitting does not change what the next page loads.
     */
    String searchedKeyword;
    /**
     * In-memory history, newest first, written back to the search_history_json preference as a
     * JSON array after each change.
     */
    List<String> searchHistory;
    private TextWatcher textWatcher;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * A null or empty searchKey leaves bundle_text unset, so onCreate reads null and opens with an
     * empty field and the keyboard. A bundle is attached even when empty, so getExtras() in
     * onCreate returns a bundle for intents built here.
     */
    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(searchKey)) {
            bundle.putString("bundle_text", searchKey);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchHistory = new ArrayList<>();
        String storedHistory = SharedPreferencesHelper.getInstance().getString("search_history_json", "");
        // Only a non-empty stored string is parsed; otherwise the history stays an empty list that
        // search() can add to.
        if (!TextUtils.isEmpty(storedHistory)) {
            searchHistory = JSONArray.parseArray(storedHistory, String.class);
        }
        keyword = getIntent().getExtras().getString("bundle_text");
        emptyView = (EmptyView) findViewById(R.id.empty_view);

        findViewById(R.id.cancel).setOnClickListener(this);
        searchButton = (SkyStateButton) findViewById(R.id.search_view);
        searchButton.setOnClickListener(this);
        // Starts disabled and is enabled by the text watcher once the trimmed text is non-empty.
        searchButton.setEnabled(false);

        searchEditText = (EditText) findViewById(R.id.edit_text_view);
        final View deleteView = findViewById(R.id.search_edit_delete);
        deleteView.setOnClickListener(this);
        deleteView.setVisibility(View.GONE);

        // textWatcher is null on a fresh instance, so this removal only matters if onCreate runs
        // again on the same object.
        if (textWatcher != null) {
            searchEditText.removeTextChangedListener(textWatcher);
        }

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit overwrites the shared keyword field, so a later search button press
                // uses the trimmed current text; load-more keeps the last submitted query.
                keyword = StringUtil.trim(s.toString());
                // Whitespace-only text trims to empty, so typing only spaces behaves like clearing
                // the field.
                if (TextUtils.isEmpty(keyword)) {
                    // Show the saved search history instead of the results
                    String historyJson = SharedPreferencesHelper.getInstance().getString("search_history_json", "");
                    if (!TextUtils.isEmpty(historyJson)) {
                        searchHistory = JSONArray.parseArray(historyJson, String.class);
                        recyclerView.setAdapter(getSearchHistoryAdapter());
                        getSearchHistoryAdapter().setData(searchHistory);
                    }
                    // Results are cleared even when no history is stored; in that case the
                    // recycler keeps the now empty collection adapter.
                    getCollectionAdapter().clear();
                    deleteView.setVisibility(View.GONE);
                    searchButton.setEnabled(false);
                } else {
                    searchButton.setEnabled(true);
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        };
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false so the
                // editor's default handling still runs. The keyboard is hidden only when search()
                // accepted the query; for empty text search() shows its hint toast instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = StringUtil.trim(v.getText().toString());
                    if (search()) {
                        KeyboardUtil.hideKeyboard((View) searchEditText);
                    }
                    return true;
                }
                return false;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = manager.getItemCount();
                int lastVisibleItem = manager.j();
                int visibleItemCount = manager.getChildCount();
                // Loads the next page only once scrolling stops near the end of a non-empty list
                // and the adapter reports more pages; the keyword used is the last submitted
                // query.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 0 && (lastVisibleItem + visibleItemCount) >= totalItemCount && getCollectionAdapter().getLoadMoreImpl().hasMore()) {
                    // The loading flag set here is cleared again by the callback's onSuccess or
                    // onError.
                    getCollectionAdapter().getLoadMoreImpl().setListLoading(true);
                    loadSearchResult(searchedKeyword, false);
                }
            }
        });
        // setText runs the text watcher. An empty value shows the stored history. A launch keyword
        // enables the button and resets keyword to its trimmed form before search() runs.
        if (TextUtils.isEmpty(keyword)) {
            searchEditText.setText("");
            KeyboardUtil.showKeyboard(searchEditText);
        } else {
            searchEditText.setText(keyword);
            search();
        }
    }

    /**
     * Created on first use and then reused, so one adapter and its load-more state carry over
     * across searches and adapter swaps.
     */
    final SearchCollectionAdapter getCollectionAdapter() {
        if (collectionAdapter == null) {
            collectionAdapter = new SearchCollectionAdapter();
        }
        return collectionAdapter;
    }

    final SearchHistoryAdapter getSearchHistoryAdapter() {
        if (searchHistoryAdapter == null) {
            searchHistoryAdapter = new SearchHistoryAdapter();
        }
        return searchHistoryAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Event subscription lasts only while the activity is resumed, so history, delete and
        // story events are handled only while this screen is in front.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().b(this);
        KeyboardUtil.hideKeyboard((View) searchEditText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.search_view:
                search();
                break;
            case R.id.search_edit_delete:
                if (searchEditText != null) {
                    searchEditText.setText("");
                    KeyboardUtil.showKeyboard(searchEditText);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows the search hint toast when keyword is empty. Otherwise it moves
     * keyword to the front of the history, saves the list, records it as searchedKeyword and loads
     * the first page. Example: history [cat, dog, fox] with keyword dog becomes [dog, cat, fox].
     */
    final boolean search() {
        if (!TextUtils.isEmpty(keyword)) {

            // Move the keyword to the top of the history without duplicates
            if (!CollectionUtil.isEmpty(searchHistory)) {
                List<String> deleteList = new ArrayList<>();
                for (String o : searchHistory) {
                    if (StringUtil.equals(keyword, o)) {
                        deleteList.add(o);
                    }
                }
                if (! CollectionUtil.isEmpty(deleteList)) {
                    searchHistory.removeAll(deleteList);
                }
            }
            if (! TextUtils.isEmpty(keyword)) {
                searchHistory.add(0, keyword);
            }
            SharedPreferencesHelper.getInstance().putString("search_history_json", JSONArray.toJSONString(searchHistory));

            searchedKeyword = keyword;
            loadSearchResult(keyword, true);
            return true;
        }
        ToastUtil.show(App.getContext().getString(R.string.search_hint), Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * clear true starts a fresh query from the first page; false requests the next page using the
     * adapter's cursor. Example: with clear false and a stored cursor id abc, the params are
     * cursor=abc and q=keyword; with clear true the cursor is left out even if one is stored.
     */
    private void loadSearchResult(String keyword, boolean clear) {
        KeyboardUtil.hideKeyboard((View) searchEditText);

        // Swaps from the history adapter to the results only when needed, so an adapter already
        // showing results keeps its items during paging.
        if (!(recyclerView.getAdapter() instanceof SearchCollectionAdapter)) {
            recyclerView.setAdapter(getCollectionAdapter());
        }

        // loadCallback is one shared object, so its clear flag is set per request and read later
        // by onStart, onSuccess and onFinish; the flag always reflects the most recent request.
        loadCallback.setClear(clear);
        LoadMoreImpl loadMoreListener = getCollectionAdapter().getLoadMoreImpl();
        ResponseCallback<StoryListResponse> callback = loadCallback;
        RequestParams params = new RequestParams();
        if (!(clear || TextUtils.isEmpty(loadMoreListener.getCursorId()))) {
            params.put("cursor", loadMoreListener.getCursorId());
        }
        params.put("q", keyword);
        HttpClient.request(ApiUrl.buildUrl("/v2/search/collection"), params, callback);
    }

    private ResponseCallback<StoryListResponse> loadCallback = new ResponseCallback<StoryListResponse>() {
        @Override
        public void onSuccess(StoryListResponse result) {
            // A first-page result replaces the adapter's data and a page result is appended. The
            // empty view is then shown only when the adapter holds nothing.
            if (isClear()) {
                getCollectionAdapter().setData(result);
            } else {
                getCollectionAdapter().addData(result);
            }
            getCollectionAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.setVisibility(getCollectionAdapter().isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public StoryListResponse createResponse() {
            return new StoryListResponse() {
                @Override
                public String getListKey() {
                    return "story_uuids";
                }
            };
        }

        @Override
        public void onStart() {
            // First-page loads show the blocking loading dialog, which onFinish dismisses; page
            // loads only mark the list as loading.
            if (isClear()) {
                LoadingDialogFragment.newInstance(true).showDialog(getSupportFragmentManager());
            } else {
                getCollectionAdapter().getLoadMoreImpl().setListLoading(true);
            }
        }

        @Override
        public void onFinish() {
            if (isClear()) {
                LoadingDialogFragment.dismissDialog(getSupportFragmentManager());
            }
        }

        @Override
        public void onError(ApiError error) {
            // The error message is shown, the list's loading state is cleared, and the empty view
            // reflects whatever results remain from earlier loads.
            ToastUtil.show(error.getMsg(), Toast.LENGTH_SHORT);
            getCollectionAdapter().getLoadMoreImpl().setListLoading(false);
            emptyView.setVisibility(getCollectionAdapter().isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteSearchHistoryEvent(DeleteSearchHistoryEvent event) {
        String message = App.getContext().getString(R.string.search_delete_message);
        new AlertDialog.Builder(this)
                .b(message)
                .b(R.string.cancel, null)
                .a(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        searchHistory.clear();
                        SharedPreferencesHelper.getInstance().putString("search_history_json", JSONArray.toJSONString(searchHistory));
                        getSearchHistoryAdapter().setData(searchHistory);
                    }
                })
                .b().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchHistoryEvent(SearchHistoryEvent event) {
        // Setting the text runs the text watcher, which assigns the trimmed value to keyword, so
        // the search() call that follows uses it.
        if (! TextUtils.isEmpty(event.keyword)) {
            searchEditText.setText(event.keyword);
            search();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoryEvent(ShowStoryEvent event) {
        StoryLauncher.openStory(this, event.story);
    }
}
