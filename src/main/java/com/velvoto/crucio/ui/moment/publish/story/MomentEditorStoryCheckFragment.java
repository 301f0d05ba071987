/*
 * Shows the stories of one collection as a list for the user to pick from, and sends the pick out
 * as a StoryCheckEvent. The collection uuid and name arrive as arguments built by createBundle.
 * onViewCreated checks them, sets up the toolbar, empty view and list, then calls fetchList. The
 * response goes through processData, which builds uuid-keyed lookup maps, keeps a StoryComposite
 * centred on the first story, and returns the ordered uuid list the adapter shows. The row
 * callback writes the picked index and uuid into that kept composite, and mDisposable tracks the
 * single request in flight.
 */
package com.velvoto.crucio.ui.moment.publish.story;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.AuthorBean;
import com.velvoto.crucio.bean.moment.response.StoryListResponse;
import com.velvoto.crucio.bean.story.StoryComposite;
import com.velvoto.crucio.event.moment.StoryCheckEvent;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.response.exception.ResponseExceptionHandler;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.moment.publish.story.adapter.StoryCheckAdapter;
import com.velvoto.crucio.view.widget.EmptyView;

import io.reactivex.disposables.Disposable;
import io.reactivex.m;

import com.velvoto.crucio.rx.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MomentEditorStoryCheckFragment extends BaseFragment {
    private String mCollectionUuid;
    private String mCollectionName;

    private StoryCheckAdapter mAdapter;
    private EmptyView mEmptyView;
    /**
     * Assigned only when StoryComposite.isValid accepts the composite, so it stays null or keeps
     * an earlier value otherwise; row picks are ignored while it is null.
     */
    private StoryComposite mStoryComposite;
    /**
     * The pending list request; it is replaced by each fetchList call and cleared in
     * onDestroyView.
     */
    private Disposable mDisposable;

    /**
     * The keys here must match the ones read in onViewCreated, or the fragment pops itself
     * straight away.
     */
    public static Bundle createBundle(String collectionUuid, String collectionName) {
        Bundle args = new Bundle();
        args.putString("bundle_collection_uuid", collectionUuid);
        args.putString("bundle_name", collectionName);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moment_editor_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the arguments bundle is null, the NPE is caught just like an empty uuid or name, so
        // in every failure case the fragment pops back and no view setup or fetch happens.
        try {
            mCollectionUuid = getArguments().getString("bundle_collection_uuid");
            mCollectionName = getArguments().getString("bundle_name");
            if (TextUtils.isEmpty(mCollectionUuid) || TextUtils.isEmpty(mCollectionName)) {
                throw new Exception("collectionUuid null or collectionName null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            popBackStack();
            return;
        }

        // Must come after mCollectionName is read, since the toolbar title is set from it.
        initToolbar(view);
        initEmpty(view);
        initRecyclerView(view);

        fetchList();
    }

    private void initEmpty(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        // Retry goes through fetchList, so any request still pending is disposed before the new
        // one starts.
        mEmptyView.retryListener = () -> fetchList();
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Change animations are turned off when the default SimpleItemAnimator is present, so rows
        // that are rebound in place do not cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every pick mutates the same mStoryComposite, so each event carries that one object with
        // the latest index and uuid written into it.
        mAdapter = new StoryCheckAdapter((index, uuid) -> {
            if (mStoryComposite == null) {
                return;
            }
            mStoryComposite.position.index = index;
            mStoryComposite.position.uuid = uuid;
            StoryCheckEvent event = new StoryCheckEvent(mStoryComposite);
            EventBus.getDefault().d(event);
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void fetchList() {
        // Disposing the previous request makes sure only the latest response reaches the adapter
        // and empty view.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // On success the uuid list replaces the adapter data and the empty state follows it; on
        // error the message fills the empty view only when no rows exist, and otherwise shows as a
        // toast so the current rows stay visible.
        mDisposable = ApiClient.getCollectionStories(mCollectionUuid)
                .b(this::processData)
                .a(RxSchedulers.ioToMain())
                .a(list -> {
                    mAdapter.setData(list);
                    mEmptyView.setEmptyState(mAdapter.isEmpty());
                }, ResponseExceptionHandler.handle(s -> {
                    if (mAdapter.isEmpty()) {
                        mEmptyView.showError(s);
                    } else {
                        ToastUtils.show(s);
                    }
                    SensorsDataAutoTrackHelper.trackTabHost(s);
                }));
    }

    /**
     * Builds lookup maps for stories, collections and users keyed by uuid and passes them with
     * firstStoryUuid to StoryComposite.create. The returned list is response.allStoryUuids
     * unchanged, so rows appear in the order the server gives.
     */
    private List<String> processData(StoryListResponse response) {
        Map storyBeanMap = new ConcurrentHashMap<>(40);
        Map collectionBeanMap = new ConcurrentHashMap<>(40);
        Map authorBeanMap = new ConcurrentHashMap<>(40);
        m.a(response.stories).b(storyBean -> storyBean.uuid).a(storyBeanMap::putAll, Throwable::printStackTrace);
        m.a(response.collections).b(collectionBean -> collectionBean.uuid).a(collectionBeanMap::putAll, Throwable::printStackTrace);
        m.a(response.users).b(AuthorBean::getUuid).a(authorBeanMap::putAll, Throwable::printStackTrace);

        StoryComposite storyComposite = StoryComposite.create(response.firstStoryUuid, storyBeanMap, null, collectionBeanMap, authorBeanMap);
        if (StoryComposite.isValid(storyComposite)) {
            mStoryComposite = storyComposite;
        }

        return response.allStoryUuids;
    }

    public void initToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            popBackStack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView titleTextView = toolbar.findViewById(R.id.toolbar_title);
        titleTextView.setText(mCollectionName);
    }

    /**
     * getFragmentManager returns null once the fragment is detached; in that case this returns
     * without doing anything.
     */
    private void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && !fragmentManager.f()) {
            fragmentManager.b(MomentEditorStoryCheckFragment.class.getName());
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late response from touching mAdapter or mEmptyView after the view
        // is gone; nulling it keeps the next fetchList from disposing it a second time.
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
