/*
 * Shows a translucent dialog with a three-column grid of report categories, and tapping one opens
 * the report form for that category. newInstance stores the request parameters as JSON text, plus
 * the category keys and a fullscreen flag, in the fragment arguments. onCreateDialog reads the
 * flag to set the window flags. onViewCreated parses the parameters back, dismisses the dialog if
 * that fails, and then fills the grid through the inner adapter. Each view holder maps a category
 * key to an icon and a label; on click it launches ReportFragment with parameters built by
 * ReportRequestFactory and closes the dialog.
 */
package com.velvoto.crucio.ui.report;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.network.request.JsonRequestParams;
import com.velvoto.crucio.recycler.adapter.BaseListAdapter;

import java.util.Arrays;

public class ReportDialog extends DialogFragment {
    /**
     * Key for the category keys array. It is left out of the arguments when the array is empty, so
     * onViewCreated then reads null and the adapter leaves its items unassigned.
     */
    private static final String BUNDLE_INT_ARRAY = "bundle_int_array";
    /**
     * Restored from the arguments in onViewCreated. The view holders read it on click and only
     * launch the form while it is non-null.
     */
    private JsonRequestParams mRequestParams;

    /**
     * Keeps the dialog window out of fullscreen mode.
     */
    public static ReportDialog newInstance(JsonRequestParams requestParams, String[] array) {
        return newInstance(requestParams, false, array);
    }

    /**
     * The array must be non-null because its length is read. The parameters travel as JSON text in
     * the arguments, so the dialog can rebuild them after recreation.
     */
    public static ReportDialog newInstance(JsonRequestParams requestParams, boolean fullscreen, String[] array) {
        Bundle bundle = new Bundle();
        if (array.length > 0) {
            bundle.putStringArray(BUNDLE_INT_ARRAY, array);
        }
        bundle.putString("bundle_report", JSON.toJSONString(requestParams));
        bundle.putBoolean("bundle_fullscreen", fullscreen);

        ReportDialog dialog = new ReportDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_report, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Fades in and out and dims whatever lies behind the dialog to 60%.
            window.getAttributes().windowAnimations = R.style.AnimationFade;
            window.getAttributes().dimAmount = 0.6f;
            // Each branch clears one flag of the pair before adding the other, so only one of them
            // is set on the window.
            if (getArguments() != null && getArguments().getBoolean("bundle_fullscreen")) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        }
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        // Without arguments there are no parameters to report with, so the dialog closes. The
        // analytics callback still fires before each early return, which gives every exit path a
        // view-created event.
        if (bundle == null) {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        String[] array = bundle.getStringArray(BUNDLE_INT_ARRAY);

        try {
            // A null parse result is turned into an exception so that it takes the same catch path
            // as malformed JSON: log, dismiss, return.
            mRequestParams = JSON.parseObject(bundle.getString("bundle_report"), JsonRequestParams.class);
            if (mRequestParams == null) {
                SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                throw new NullPointerException(" JSONObject 解析出错");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Three cells per row, so for example eight categories lay out as rows of 3, 3 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new ReportAdapter(array));

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Translucent;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Declared as an inner class so it can reach mRequestParams, getActivity and
     * dismissAllowingStateLoss of the enclosing dialog.
     */
    final class ReportViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView imageView;

        private ReportViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            imageView = itemView.findViewById(R.id.image_view);
        }

        public final void bind(final String type) {
            // Zero means no match. An unrecognised key leaves both values at zero, and the label
            // is then set to empty text.
            int iconRes = 0;
            int descRes = 0;
            switch (type) {
                case "porn":
                    iconRes = R.drawable.ic_report_pornography;
                    descRes = R.string.dialog_report_pornography;
                    break;
                case "violence":
                    iconRes = R.drawable.ic_report_violence;
                    descRes = R.string.dialog_report_violence;
                    break;
                case "advertisement":
                    iconRes = R.drawable.ic_report_ad;
                    descRes = R.string.dialog_report_ad;
                    break;
                case "flooding":
                    iconRes = R.drawable.ic_report_scraper;
                    descRes = R.string.dialog_report_scraper;
                    break;
                case "plagiarism":
                    iconRes = R.drawable.ic_report_plagiarism;
                    descRes = R.string.dialog_report_plagiarism;
                    break;
                case "warfare":
                    iconRes = R.drawable.ic_report_fight;
                    descRes = R.string.dialog_report_fight;
                    break;
                case "mismatch_content":
                    iconRes = R.drawable.ic_report_not_match;
                    descRes = R.string.dialog_report_not_match;
                    break;
                case "others":
                    iconRes = R.drawable.ic_report_other;
                    descRes = R.string.dialog_report_other;
                    break;
            }
            imageView.setImageResource(iconRes);
            textView.setText(descRes != 0 ? App.getContext().getString(descRes) : "");
            // The listener captures this cell's key, so a recycled holder reports the category it
            // was last bound to.
            itemView.setOnClickListener(v -> openReport(type, v));
        }

        /**
         * The form is launched only when parameters exist, but the dialog is dismissed in either
         * case, so any tap closes the grid.
         */
        private void openReport(String type, View view) {
            if (mRequestParams != null) {
                ReportFragment.startFragment(getActivity(), ReportRequestFactory.create(mRequestParams, type));
            }
            dismissAllowingStateLoss();
        }
    }

    final class ReportAdapter extends BaseListAdapter {
        ReportAdapter(String[] array) {
            // A null or empty array leaves items unassigned. Arrays.asList returns a fixed-size
            // view backed by the array.
            if (array != null && array.length > 0) {
                items = Arrays.asList(array);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_report, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReportViewHolder viewHolder = (ReportViewHolder) holder;
            // The cast holds because onCreateViewHolder only ever creates ReportViewHolder.
            viewHolder.bind(items.get(position));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }
}
