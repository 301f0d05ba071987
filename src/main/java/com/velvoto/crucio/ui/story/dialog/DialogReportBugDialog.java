/*
 * Shows a bug report dialog with a list of preset reasons loaded from a string array and a
 * free-text field that only appears when the last reason is picked. newInstance stores the story
 * and dialog uuids as arguments, and onViewCreated reads them back and wires up the list, the text
 * watcher and both buttons. Row picks and typing both write the shared reportContent field. The
 * done button hands this dialog to ReportBugDoneClickListener.
 */
package com.velvoto.crucio.ui.story.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.adapter.base.BaseListAdapter;

import java.util.Arrays;

import li.etc.skycommons.lang.StringUtil;
import li.etc.skycommons.view.ViewUtil;

public class DialogReportBugDialog extends DialogFragment {
    private EditText editText;
    private TextWatcher textWatcher;
    /**
     * Package-private, unlike the view fields, so classes in this package that are handed the
     * dialog can read the uuids and the chosen reason.
     */
    String storyUuid;
    String dialogUuid;
    /**
     * Null until a row is picked, and again right after the last row is picked; otherwise it holds
     * a preset reason or the normalized typed text.
     */
    String reportContent;

    public static DialogReportBugDialog newInstance(String storyUuid, String dialogUuid) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", storyUuid);
        bundle.putString("bundle_dialog_uuid", dialogUuid);
        DialogReportBugDialog dialog = new DialogReportBugDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_report_bug, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // If getArguments() returns null, getString throws and the catch dismisses the dialog; an
        // absent key only leaves the field null and setup carries on.
        try {
            Bundle bundle = getArguments();
            storyUuid = bundle.getString("bundle_story_uuid");
            dialogUuid = bundle.getString("bundle_dialog_uuid");
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
            return;
        }

        ReportBugAdapter adapter = new ReportBugAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        editText = view.findViewById(R.id.edit_text_view);
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so reportContent follows the field's normalized text while
                // the field is shown.
                reportContent = StringUtil.normalize(s.toString());
            }
        };
        editText.addTextChangedListener(textWatcher);

        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.done).setOnClickListener(new ReportBugDoneClickListener(this));
    }

    @Override
    public int getTheme() {
        return R.style.Dialog;
    }

    final class ReportBugAdapter extends BaseListAdapter {
        private int selectedPosition = RecyclerView.NO_POSITION;

        /**
         * Records the chosen row and rebinds every row so that only it shows as activated, then
         * toggles the text field. With four options, picking index 3 gives 3 + 1 == 4, so the
         * content is cleared and the field is shown; picking index 1 keeps that row's text and
         * hides the field.
         */
        final void selectItem(int position, CheckboxViewHolder holder) {
            reportContent = (String) list.get(position);
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();

            // Read before the visibility changes below, so it tells whether the previous choice
            // had shown the field; the keyboard is hidden only when leaving the free-text row.
            boolean showKeyboard = editText.getVisibility() == View.VISIBLE;

            // The last option lets the user describe the bug in the text field
            if ((selectedPosition + 1) == list.size()) {
                // Cleared so the preset text is not sent; it stays null until the field's text
                // changes again, even if earlier typed text is still there.
                reportContent = null;
                editText.setVisibility(View.VISIBLE);
            } else {
                editText.setVisibility(View.GONE);
                if (showKeyboard) {
                    ViewUtil.hideSoftInput(editText);
                }
            }
        }

        public ReportBugAdapter() {
            // The order of the string array decides which row is last and therefore which row is
            // the free-text row.
            list.addAll(Arrays.asList(App.getContext().getResources().getStringArray(R.array.dialog_report_bug)));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_checkbox_with_text, parent, false);
            return new CheckboxViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CheckboxViewHolder holder = (CheckboxViewHolder) viewHolder;
            String bugType = (String) list.get(position);
            boolean selected = position == selectedPosition;

            holder.textView.setText(bugType);
            holder.imageView.setActivated(selected);
            holder.itemView.setOnClickListener(v -> selectItem(position, holder));
        }

        @Override
        public final int getItemCount() {
            return list.size();
        }
    }

    public final class CheckboxViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public CheckboxViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            textView = itemView.findViewById(R.id.text_view);
        }
    }
}
