/*
 * Story detail screen that acts as the view for a presenter, which fills it through setAdapter,
 * setBackground and setBackgroundOverlay. StoryDetailPresenter is built in onCreate from the
 * fragment's arguments, started in onViewCreated once the list is ready, and stopped in
 * onDestroyView. The cancel button only posts a CloseEvent on EventBus and leaves closing to its
 * receiver.
 */
package com.velvoto.crucio.ui.story.storydetail;

import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.events.CloseEvent;
import com.velvoto.crucio.recycler.adapter.ItemAdapter;
import com.velvoto.crucio.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class StoryDetailFragment extends BaseFragment implements StoryDetailContract.BlackListView {
    private SimpleDraweeView mBackgroundView;
    private RecyclerView mRecyclerView;
    private StoryDetailContract.DiscoveryPresenter mPresenter;

    public static StoryDetailFragment newInstance(Bundle bundle) {
        StoryDetailFragment fragment = new StoryDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created once per fragment instance, so it outlives view recreation
        // while start and stop follow the view.
        mPresenter = new StoryDetailPresenter(this, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mBackgroundView = view.findViewById(R.id.background_view);

        initRecyclerView(view);

        // The CloseEvent is posted with false, and the receiver decides how to close.
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            CloseEvent closeEvent = new CloseEvent(false);
            EventBus.getDefault().post(closeEvent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Start comes last because the presenter may call setAdapter, which needs mRecyclerView
        // already assigned by initRecyclerView.
        mPresenter.start();
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops updated items from cross-fading; other animators are
        // left as they are.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setBackgroundOverlay(int resId) {
        // This guard skips the overlay when no view has been created yet.
        if (mBackgroundView != null) {
            mBackgroundView.getHierarchy().b(ContextCompat.getDrawable(App.getContext(), resId));
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before the view is torn down, so it stops pushing data into
        // views that are going away.
        mPresenter.stop();

        super.onDestroyView();
    }

    @Override
    public void setBackground(final Uri uri) {
        // A null uri leaves the current background untouched.
        if (uri == null) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // The image is blurred with Fresco's iterative box blur at radius 10 before it is shown.
        builder.setPostprocessor(new com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor(10));
        ImageRequest request = builder.build();

        DraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(mBackgroundView.getController())
                .build();
        mBackgroundView.setController(controller);
    }
}
