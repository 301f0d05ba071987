/*
 * Pages through the items already held by the shared selection store instead of loading an album.
 * It reuses the base layout and paging. onViewCreated gives the store's data to the adapter and
 * passes 0 to the layout manager. Each page change then reads the item at that index from the
 * adapter's list, syncs the checkbox and title, and rebuilds the confirm label. Checking or
 * unchecking a page changes the store through select or deselect, the same way as in the album
 * preview.
 */
package li.etc.mediapicker.preview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import li.etc.mediapicker.R;
import li.etc.mediapicker.adapter.StorePreviewAdapter;
import li.etc.mediapicker.model.MediaItem;
import li.etc.mediapicker.model.MultiSelectedStore;
import li.etc.skycommons.fragment.FragmentUtils;

/**
 * @desc 选中项预览界面，数据由外部传入, 没有触发其他Loader
 */

public class StorePreviewFragment extends BasePreviewFragment {

    /**
     * An empty Bundle is passed so the base onViewCreated, which backs out on null arguments, goes
     * on with setup.
     */
    public static void startFragment(FragmentActivity fragmentActivity) {
        FragmentUtils.addFragment(fragmentActivity, R.id.sp_fragment_container, fragmentActivity.getSupportFragmentManager(), StorePreviewFragment.class, new Bundle(), true, null);
    }

    private StorePreviewAdapter mAdapter;
    private MultiSelectedStore mMultiSelectedStore;
    /**
     * Item under the snapped page; null until the first page change, and the checkbox click
     * ignores taps while it is null.
     */
    private MediaItem mCurrentItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPickerListener != null) {
            mMultiSelectedStore = mPickerListener.getMultiSelectedStore();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter already exists here because super ran initRecyclerView; without a store the
        // adapter gets no data.
        if (mMultiSelectedStore != null) {
            mAdapter.setData(mMultiSelectedStore.getData());
            mLayoutManager.c(0);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        // Confirm passes null to onConfirm; the tracking call follows on every click.
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mPickerListener != null) {
                    mPickerListener.onConfirm(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initBottomView(View view) {
        super.initBottomView(view);
        mBottomCheckbox.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (mCurrentItem != null && mMultiSelectedStore != null && mPickerListener != null) {
                    // A mime type outside the configured list shows the dialog and returns without
                    // touching the store.
                    if (!mPickerListener.getPickerConfig().mimeTypes.contains(mCurrentItem.mimeType)) {
                        new AlertDialog.Builder(getActivity()).a(R.string.sp_error_file_type).a(R.string.sp_done, null).b().show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The checkbox follows the store only when select or deselect returns true.
                    if (mMultiSelectedStore.isSelected(mCurrentItem)) {
                        if (mMultiSelectedStore.deselect(mCurrentItem, null)) {
                            mBottomCheckbox.setChecked(false);
                        }
                    } else {
                        if (mMultiSelectedStore.select(mCurrentItem, null)) {
                            mBottomCheckbox.setChecked(true);
                        }
                    }
                    // 更新底部
                    bindActionView();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initRecyclerView(View view) {
        super.initRecyclerView(view);
        // Thumb size falls back to 0 without a listener.
        mAdapter = new StorePreviewAdapter(mPickerListener != null ? mPickerListener.getThumbSize() : 0);
        mAdapter.setOnClickListener(mPhotoViewClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPagerChange(int position) {
        mCurrentItem = bindAlbumSelected(position);
    }


    private MediaItem bindAlbumSelected(int position) {
        if (mMultiSelectedStore == null) {
            return null;
        }
        MediaItem mediaItem = null;
        // Only the upper bound is checked; positions come from a snapped view, so they are not
        // negative.
        if (position < mAdapter.data.size()) {
            mediaItem = mAdapter.data.get(position);
        }
        if (mediaItem != null) {
            mBottomCheckbox.setChecked(mMultiSelectedStore.isSelected(mediaItem));
        } else {
            mBottomCheckbox.setChecked(false);
        }
        // 1-based title, so position 2 of 5 items reads 3/5.
        mToolbarTitleView.setText((position + 1) + "/" + mAdapter.getItemCount());
        bindActionView();
        return mediaItem;
    }

    @SuppressLint("SetTextI18n")
    private void bindActionView() {
        // Without a listener the text falls back to the built-in string and maxCount stays 0.
        String text = null;
        int maxCount = 0;
        if (mPickerListener != null) {
            text = mPickerListener.getPickerConfig().confirmText;
            maxCount = mPickerListener.getPickerConfig().maxCount;
        }
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.sp_picker_confirm);
        }
        if (mMultiSelectedStore == null) {
            // 单选:使用默认文本
            mConfirmView.setEnabled(true);
            mConfirmView.setText(text);
            mBottomLayout.setVisibility(View.GONE);
            return;
        }
        // 多选: 使用数量文本
        mBottomLayout.setVisibility(View.VISIBLE);
        // Same label rule as the album preview: 2 selected with maxCount 5 gives text(2/5), and 0
        // selected shows the plain text with confirm disabled.
        int selectedSize = mMultiSelectedStore.selectedItems.size();
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        if (selectedSize > 0) {
            sb.append("(").append(selectedSize).append("/").append(maxCount).append(")");
        }
        mConfirmView.setText(sb.toString());
        mConfirmView.setEnabled(selectedSize > 0);
    }
}
