/*
 * Shows one album's media full screen, one item per page, and lets each page be checked into or
 * out of the shared multi-selection store. The album and starting index arrive as fragment
 * arguments. onViewCreated reads them, and loadAlbum sets up an AlbumLoaderManager whose callback
 * hands each delivered cursor to the adapter and passes the starting index to the layout manager.
 * The base class reports each new snapped page through onPagerChange. That reads the item at that
 * cursor row, syncs the checkbox and the title counter, and refreshes the confirm label via
 * bindActionView. The store comes from the activity's PickerListener in onCreate; while it is
 * null, page changes bind nothing.
 */
package li.etc.mediapicker.preview;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import li.etc.mediapicker.PickerListener;
import li.etc.mediapicker.R;
import li.etc.mediapicker.adapter.AlbumPreviewAdapter;
import li.etc.mediapicker.config.PickerConfig;
import li.etc.mediapicker.loader.AlbumLoaderManager;
import li.etc.mediapicker.model.Album;
import li.etc.mediapicker.model.MediaItem;
import li.etc.mediapicker.model.MultiSelectedStore;
import li.etc.skycommons.fragment.FragmentUtils;

public class AlbumPreviewFragment extends BasePreviewFragment {

    private static final String BUNDLE_ALBUM = "BUNDLE_ALBUM";
    private static final String BUNDLE_POSITION = "BUNDLE_POSITION";

    /**
     * Arguments are required: the base onViewCreated backs out through the activity when they are
     * null, so this method is the way to open the fragment with an album and position.
     */
    public static void startFragment(FragmentActivity fragmentActivity, Album album, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_ALBUM, album);
        bundle.putInt(BUNDLE_POSITION, position);
        FragmentUtils.addFragment(fragmentActivity, R.id.sp_fragment_container, fragmentActivity.getSupportFragmentManager(), AlbumPreviewFragment.class, bundle, true, null);
    }

    private AlbumPreviewAdapter mAdapter;
    private MultiSelectedStore mMultiSelectedStore;
    private AlbumLoaderManager mAlbumPreviewLoaderManager;
    /**
     * Item under the snapped page, replaced on every page change; null before the first one or
     * when the cursor has no row there, and the checkbox click then does nothing.
     */
    private MediaItem mCurrentItem;
    /**
     * Adapter index to show first; it is passed to the layout manager again each time the loader
     * callback delivers a cursor.
     */
    private int mEnterPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPickerListener was set from the activity in the base onAttach, so it is available here;
        // if it is null the store stays null.
        PickerListener pickListener = mPickerListener;
        if (pickListener != null) {
            mMultiSelectedStore = pickListener.getMultiSelectedStore();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEnterPosition = bundle.getInt(BUNDLE_POSITION);
            // The position is stored before loadAlbum runs so the loader callback can use it.
            loadAlbum(bundle.<Album>getParcelable(BUNDLE_ALBUM));
        }
    }

    @Override
    public void onDestroyView() {
        // Uses the same loader id 3 as loadAlbum, then clears the callback that refers to this
        // fragment's adapter and layout manager.
        if(mAlbumPreviewLoaderManager != null) {
            mAlbumPreviewLoaderManager.loaderManager.a(3);
            mAlbumPreviewLoaderManager.callback = null;
        }
        super.onDestroyView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        // Confirm passes null to onConfirm rather than the current item; the tracking call runs
        // after it on every click.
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
                // mCurrentItem is null until the first page change, so an early tap is ignored.
                if (mCurrentItem != null && mMultiSelectedStore != null && mPickerListener != null) {
                    // Items whose mime type is not in the configured list cannot be toggled; the
                    // dialog is shown and the click returns before the store is touched.
                    if (!mPickerListener.getPickerConfig().mimeTypes.contains(mCurrentItem.mimeType)) {
                        new AlertDialog.Builder(getActivity()).a(R.string.sp_error_file_type).a(R.string.sp_done, null).b().show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The checkbox changes only when select or deselect returns true, so a refused
                    // change leaves it as it was.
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
        // The adapter starts with no cursor and gets one from the loader callback; the thumb size
        // is 0 without a listener.
        mAdapter = new AlbumPreviewAdapter(null, mPickerListener != null ? mPickerListener.getThumbSize() : 0);
        mAdapter.setOnClickListener(mPhotoViewClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onPagerChange(int position) {
        // Reached from the base scroll listener through a posted Runnable, once per change of
        // snapped position.
        mCurrentItem = bindAlbumSelected(position);
    }

    private void loadAlbum(Album album) {
        FragmentActivity fragmentActivity = getActivity();
        // With any of these missing, nothing is loaded and the adapter keeps its null cursor.
        if (fragmentActivity == null || album == null || mPickerListener == null) {
            return;
        }
        // 加载Album图片
        mAlbumPreviewLoaderManager = new AlbumLoaderManager();
        mAlbumPreviewLoaderManager.activityRef = new WeakReference<>(fragmentActivity);
        // The loader manager is taken from the activity, not from this fragment.
        mAlbumPreviewLoaderManager.loaderManager = LoaderManager.getInstance(fragmentActivity);
        // Each delivered cursor replaces the adapter's cursor, and the entry index is applied
        // again.
        mAlbumPreviewLoaderManager.callback = cursor -> {
            mAdapter.swapCursor(cursor);
            mLayoutManager.c(mEnterPosition);
        };
        PickerConfig pickerConfig = mPickerListener.getPickerConfig();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_album", album);
        // The mime list is copied into an array of the same size, so a list of image/jpeg and
        // image/png becomes a two-element array.
        bundle.putStringArray("bundle_mime_array", pickerConfig.mimeTypes.toArray(new String[pickerConfig.mimeTypes.size()]));
        // Id 3 must match the id used in onDestroyView; the AlbumLoaderManager object itself is
        // passed as the third argument.
        mAlbumPreviewLoaderManager.loaderManager.a(3, bundle, mAlbumPreviewLoaderManager);
    }

    /**
     * Moves the adapter cursor to the page position and builds a MediaItem from that row; if the
     * row is missing, the checkbox is unchecked and null is returned. The title is 1-based, so
     * position 0 of 12 items reads 1/12.
     */
    private MediaItem bindAlbumSelected(int position) {
        if (mMultiSelectedStore == null) {
            return null;
        }
        MediaItem mediaItem = null;
        Cursor cursor = mAdapter.getCursor();
        if (cursor.moveToPosition(position)) {
            mediaItem = MediaItem.fromCursor(cursor);
            mBottomCheckbox.setChecked(mMultiSelectedStore.isSelected(mediaItem));
        } else {
            mBottomCheckbox.setChecked(false);
        }
        mToolbarTitleView.setText((position + 1) + "/" + mAdapter.getItemCount());
        bindActionView();
        return mediaItem;
    }

    @SuppressLint("SetTextI18n")
    private void bindActionView() {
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
        // With 3 selected and maxCount 9 the label becomes text(3/9); with none selected only the
        // text is shown and confirm is disabled.
        int selectedSize = mMultiSelectedStore.selectedItems.size();
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        if (selectedSize > 0) {
            sb.append("(").append(selectedSize).append("/").append(maxCount).append(")");
        }
        mConfirmView.setText(sb);
        mConfirmView.setEnabled(selectedSize > 0);
    }
}
