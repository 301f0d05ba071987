/*
 * Full-screen report form with a description field, a grid of attached images and a done button.
 * startFragment stores the request parameters as JSON under "bundle_report" and launches the
 * fragment through FragmentLauncher. onCreate wraps the arguments in ReportArguments and builds
 * ReportPresenter, which owns the image adapter, the image processor and submission; this fragment
 * serves as its view through ReportContract.ReportView. Images survive recreation as JSON in the
 * saved state, and images returned by the picker join the same adapter and processor.
 */
package com.velvoto.crucio.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.network.request.JsonRequestParams;
import unnamed.FragmentLauncher;
import com.velvoto.crucio.tools.image.ImageItem;
import com.velvoto.crucio.tools.image.converter.ImageItemConverter;
import com.velvoto.crucio.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ReportFragment extends BaseFragment implements TextWatcher, ReportContract.ReportView {
    private ReportPresenter mPresenter;

    private TextView mSaveButton;
    private EditText mEditTextView;
    private RecyclerView mRecyclerView;

    public static void startFragment(Activity activity, JsonRequestParams requestParams) {
        Bundle activityBundle = new Bundle();
        // This extra is for the host activity and is kept separate from the fragment's own
        // arguments bundle.
        activityBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        Bundle bundle = new Bundle();
        String argument = JSON.toJSONString(requestParams);
        bundle.putString("bundle_report", argument);

        FragmentLauncher.launch(activity, ReportFragment.class.getName(), activityBundle, bundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before any view is inflated, and every later callback
        // reads mPresenter.
        ReportArguments argument = new ReportArguments(getArguments());
        mPresenter = new ReportPresenter(this, argument);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only on recreation: images saved by onSaveInstanceState are added back to the
        // adapter and sent through the processor again.
        if (savedInstanceState != null) {
            String imageListJson = savedInstanceState.getString("bundle_image_list");
            if (!TextUtils.isEmpty(imageListJson)) {
                List<ImageItem> list = JSON.parseArray(imageListJson, ImageItem.class);
                mPresenter.imageAdapter.addAll((Collection) list);
                mPresenter.imageProcessor.process(ImageItemConverter.convert(list));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolBar(view);
        initOtherView(view);

        // start runs after both init methods, so mSaveButton, mEditTextView and mRecyclerView
        // already exist when the presenter calls back, for example through setAdapter.
        mPresenter.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialises the adapter's current list; onActivityCreated reads it back after recreation.
        outState.putString("bundle_image_list", JSON.toJSONString(mPresenter.imageAdapter.getList()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        enableSaveView(text);
    }

    /**
     * Acts only when text is required; otherwise the button keeps the enabled state set in
     * initOtherView. For example, typing "a" enables the button, and deleting it disables the
     * button again.
     */
    private void enableSaveView(String text) {
        if (mPresenter.isTextRequired()) {
            mSaveButton.setEnabled(!TextUtils.isEmpty(text));
        }
    }

    private void initToolBar(View view) {
        Toolbar mToolBar = view.findViewById(R.id.toolbar);

        // initToolBar must run before initOtherView, which sets this button's enabled state.
        mSaveButton = mToolBar.findViewById(R.id.done);
        mSaveButton.setOnClickListener(v -> {
            mPresenter.submit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mToolBar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView textView = mToolBar.findViewById(R.id.toolbar_title);
        textView.setText(mPresenter.getTitle());
    }

    private void initOtherView(View view) {
        mEditTextView = view.findViewById(R.id.edit_text_view);

        // The watcher is attached only when text is required, and the button starts disabled until
        // the first non-empty edit.
        if (mPresenter.isTextRequired()) {
            mEditTextView.addTextChangedListener(this);
            mSaveButton.setEnabled(false);
        } else {
            mSaveButton.setEnabled(true);
        }

        mEditTextView.setHint(mPresenter.getEditHint());

        String textReason = App.getContext().getString(R.string.report_character_reason_necessary);
        String imageReason = App.getContext().getString(R.string.report_character_reason_unnecessary);

        TextView textView = view.findViewById(R.id.text_view);
        // Tells the user whether the description is required or optional.
        textView.setText(mPresenter.isTextRequired() ? textReason : imageReason);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results carrying data under request code 52 are handled. Each uri in INTENT_URIS
        // becomes one ImageItem, which is added to the adapter and passed to the processor.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 52) {
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("INTENT_URIS");
            if (!li.etc.skycommons.collection.CollectionUtils.isEmpty(uris)) {
                // Wrap each returned uri as an image item
                List<ImageItem> list = new ArrayList<>();
                for (Uri uri : uris) {
                    list.add(new ImageItem(uri));
                }
                mPresenter.imageAdapter.addAll(list);
                mPresenter.imageProcessor.process(list);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down with the view rather than with the fragment.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Callers of the view contract get the child manager, so anything they show is scoped to
        // this fragment.
        return getChildFragmentManager();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter lerAdapter) {
        mRecyclerView.setAdapter(lerAdapter);
    }

    @Override
    public String getDescText() {
        // Trimmed, so leading and trailing spaces are never part of the submitted description.
        return mEditTextView.getText().toString().trim();
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
