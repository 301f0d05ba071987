/*
 * Shared skeleton for the preview screens: a horizontal RecyclerView paged by a PagerSnapHelper, a
 * toolbar with cancel, title and confirm views, and a bottom bar with a checkbox. onViewCreated
 * calls initToolbar, initBottomView, initRecyclerView and initPagerSnap in that order. Subclasses
 * that override the first three call super first and can use the views it found. The scroll
 * listener watches the snapped page and posts onPagerChange when it changes; subclasses override
 * that to bind the page. The PickerListener is the hosting activity, cast in onAttach and cleared
 * in onDetach.
 */
package li.etc.mediapicker.preview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import li.etc.mediapicker.PickerListener;
import li.etc.mediapicker.R;

public class BasePreviewFragment extends Fragment {

    protected RecyclerView mRecyclerView;
    protected View mToolbarLayout;
    protected TextView mToolbarTitleView;
    protected TextView mConfirmView;
    protected View mBottomLayout;
    protected CheckedTextView mBottomCheckbox;

    protected LinearLayoutManager mLayoutManager;
    protected PagerSnapHelper mPagerSnapHelper;

    /**
     * The hosting activity, cast in onAttach; the cast throws ClassCastException if the activity
     * does not implement PickerListener. It is null after onDetach.
     */
    protected PickerListener mPickerListener;

    /**
     * Whether the toolbar and bottom bar sit at their shown offset; flipped on every photo tap.
     */
    private boolean mActionbarShown = true;
    /**
     * Created in onCreate on the calling thread; the scroll listener posts page changes through it
     * instead of calling them inside onScrolled.
     */
    private Handler mHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPickerListener = (PickerListener) getActivity();
    }

    @Override
    public void onDetach() {
        mPickerListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layoutRes of 0, or no listener, selects the default multi preview layout.
        int layoutId = mPickerListener != null ? mPickerListener.getPickerConfig().layoutRes : 0;
        if (layoutId == 0) {
            layoutId = R.layout.sp_fragment_picker_multi_preview;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the fragment backs out and skips all view setup; the tracking call
        // still runs on this path.
        if (getArguments() == null) {
            getActivity().onBackPressed();
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        // Order matters: initPagerSnap needs mRecyclerView and mLayoutManager from
        // initRecyclerView, and the scroll listener uses mBottomCheckbox from initBottomView.
        initToolbar(view);
        initBottomView(view);
        initRecyclerView(view);
        initPagerSnap();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected void initToolbar(View view) {
        mToolbarLayout = view.findViewById(R.id.sp_toolbar);
        view.findViewById(R.id.sp_cancel_view).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mToolbarTitleView = (TextView) view.findViewById(R.id.sp_toolbar_title);
        mConfirmView = (TextView) view.findViewById(R.id.sp_confirm_view);
        String text = mPickerListener != null ? mPickerListener.getPickerConfig().confirmText : null;
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.sp_picker_confirm);
        }
        mConfirmView.setText(text);
        // Confirm starts disabled; a subclass enables it when it binds a page.
        mConfirmView.setEnabled(false);
    }

    protected void initBottomView(View view) {
        mBottomLayout = view.findViewById(R.id.sp_bottom_bar);
        mBottomCheckbox = (CheckedTextView) view.findViewById(R.id.sp_checkbox);
    }

    protected void initRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.sp_recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    protected void initPagerSnap() {
        mPagerSnapHelper = new PagerSnapHelper();
        mPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last position posted to onPagerChange; starting at -1 means the first snapped page
            // is always posted.
            private int lastPosition = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findSnapView returns null when nothing can be snapped, for example on an empty
                // list, and the checkbox is then disabled.
                View snapView = mPagerSnapHelper.findSnapView(mLayoutManager);
                int position;
                if (snapView == null) {
                    position = -1;
                } else {
                    position = mLayoutManager.getPosition(snapView);
                }
                if (position == -1) {
                    mBottomCheckbox.setEnabled(false);
                } else {
                    mBottomCheckbox.setEnabled(true);
                    // onScrolled fires many times per scroll, so only a change in snapped position
                    // triggers a page change.
                    if (lastPosition == position) {
                        return;
                    }
                    // Posting runs onPagerChange after the current scroll callback has returned.
                    mHandler.post(() -> onPageSelected(position));
                    lastPosition = position;
                }
            }

            private void onPageSelected(int position) {
                BasePreviewFragment.this.onPagerChange(position);
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    protected void onPagerChange(int position) {
    }

    /**
     * A photo tap slides the toolbar up by its height and the bottom bar down by its height over
     * 200 ms, or back to 0. A bar that is not VISIBLE is not animated, but the shown flag flips on
     * every tap.
     */
    protected View.OnClickListener mPhotoViewClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (mBottomLayout.getVisibility() == View.VISIBLE) {
                mBottomLayout.animate().translationY(mActionbarShown ? mBottomLayout.getHeight() : 0).setDuration(200).start();
            }
            if (mToolbarLayout.getVisibility() == View.VISIBLE) {
                mToolbarLayout.animate().translationY(mActionbarShown ? -mToolbarLayout.getHeight() : 0).setDuration(200).start();
            }
            mActionbarShown = !mActionbarShown;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
