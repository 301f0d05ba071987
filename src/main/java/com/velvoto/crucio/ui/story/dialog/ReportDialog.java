/*
 * Shows a grid of report reasons for one item, identified by a uuid and a report type, with the
 * reason codes passed as varargs. newInstance packs these and a full-screen flag into the
 * arguments. onCreateDialog uses the flag to set the window flags, and onViewCreated validates the
 * rest and builds the grid. Each cell maps its code to an icon and a label and hands the code,
 * type and uuid to ReportReasonClickListener.
 */
package com.velvoto.crucio.ui.story.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.adapter.base.BaseListAdapter;

public class ReportDialog extends DialogFragment {

    /**
     * The varargs become an int array argument; calling with no codes stores an empty array, which
     * passes validation and yields an empty grid.
     */
    public static ReportDialog newInstance(String uuid, int type, boolean isFullScreen, int... types) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("bundle_int_array", types);
        bundle.putInt("bundle_type", type);
        bundle.putBoolean("bundle_fullscreen", isFullScreen);
        bundle.putString("bundle_uuid", uuid);

        ReportDialog f = new ReportDialog();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_report, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.AnimationFade;
            // Dims what is behind the dialog to 60%.
            window.getAttributes().dimAmount = 0.6f;

            // Each branch first clears the opposite flag so the two are never set together: true
            // leaves only FLAG_FULLSCREEN, and false leaves only FLAG_FORCE_NOT_FULLSCREEN.
            if (getArguments().getBoolean("bundle_fullscreen")) {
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
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        int[] array = bundle.getIntArray("bundle_int_array");
        int type = bundle.getInt("bundle_type");
        String uuid = bundle.getString("bundle_uuid");
        // A negative type, a null or empty uuid, or a missing array calls a() and returns before
        // the grid or the cancel button is set up.
        if (type < 0 || TextUtils.isEmpty(uuid) || array == null) {
            a();
            return;
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Three columns, so six codes fill two rows and a seventh spills one cell into a third
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new ReasonAdapter(type, uuid, array));

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> a());
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Translucent;
    }

    final class ReasonViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final ImageView imageView;

        private ReasonViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text_view);
            imageView = view.findViewById(R.id.image_view);
        }
    }

    private final class ReasonAdapter extends BaseListAdapter {
        private String uuid;
        private int reportType;

        public ReasonAdapter(int type, String uuid, int[] arrays) {
            this.uuid = uuid;
            reportType = type;
            // Codes are boxed into the shared list in the given order; duplicates are kept and
            // shown twice.
            for (int array : arrays) {
                list.add(array);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            View view = from.inflate(R.layout.item_dialog_report, parent, false);
            return new ReasonViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ReasonViewHolder holder = (ReasonViewHolder) viewHolder;
            int uNo = (Integer) this.list.get(position);
            int type = this.reportType;
            String uuid = this.uuid;

            // Zero remains for codes outside 1 to 6: setImageResource(0) leaves the image empty
            // and the label is set to an empty string.
            int drawable = 0;
            int string = 0;
            // Each code from 1 to 6 picks its own icon and label pair; for example, 5 selects
            // ic_report_plagiarism with dialog_report_plagiarism.
            switch (uNo) {
                case 3:
                    drawable = R.drawable.ic_report_ad;
                    string = R.string.dialog_report_ad;
                    break;
                case 4:
                    drawable = R.drawable.ic_report_fight;
                    string = R.string.dialog_report_fight;
                    break;
                case 2:
                    drawable = R.drawable.ic_report_pornography;
                    string = R.string.dialog_report_pornography;
                    break;
                case 1:
                    drawable = R.drawable.ic_report_violence;
                    string = R.string.dialog_report_violence;
                    break;
                case 5:
                    drawable = R.drawable.ic_report_plagiarism;
                    string = R.string.dialog_report_plagiarism;
                    break;
                case 6:
                    drawable = R.drawable.ic_report_scraper;
                    string = R.string.dialog_report_scraper;
                    break;
                default:
                    break;
            }

            holder.imageView.setImageResource(drawable);
            holder.textView.setText(string == 0 ? "" : App.getContext().getString(string));
            // The listener receives the cell's reason code together with the dialog-level type and
            // uuid copied from the adapter.
            holder.itemView.setOnClickListener(new ReportReasonClickListener(holder, uNo, type, uuid));
        }

        @Override
        public final int getItemCount() {
            return list.size();
        }
    }
}
