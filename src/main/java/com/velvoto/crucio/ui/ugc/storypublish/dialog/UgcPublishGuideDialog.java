/*
 * Shows a tap-through sequence of guide images for story publishing, built from whichever of three
 * guide flags in the settings store are still false, and records each guide as seen while the user
 * advances. loadData fills the image list before the switcher shows its first entry. The done
 * button's handler then moves the shared index forward, writes flags by position counted from the
 * end of the list, and dismisses after the last image.
 */
package com.velvoto.crucio.ui.ugc.storypublish.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.velvoto.crucio.R;
import com.velvoto.crucio.instances.MmkvSettings;

import java.util.ArrayList;
import java.util.List;

import li.etc.skywidget.SkyStateButton;

public class UgcPublishGuideDialog extends DialogFragment {
    /**
     * Drawable resource ids in display order: up to three send-guide images, then the
     * editor-dialog image, then the cooperation image.
     */
    private List<Integer> mImageList;
    /**
     * Position in mImageList of the image on screen; starts at the first entry.
     */
    private int index = 0;

    public static UgcPublishGuideDialog newInstance() {
        return new UgcPublishGuideDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ugc_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();

        ImageSwitcher switcher = view.findViewById(R.id.image_switcher);
        switcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_right_enter));
        switcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.translate_left_exit));
        switcher.setFactory(() -> new ImageView(getActivity()));
        // Reads the first entry directly, so loadData must have added at least one image, meaning
        // at least one guide flag is still false.
        switcher.setImageResource(mImageList.get(0));

        SkyStateButton done = view.findViewById(R.id.done);
        done.setOnClickListener(v -> {
            // With all flags unset the list has 5 images: reaching index 3 sets the send flag,
            // index 4 sets the editor and send flags, and the next tap (index 5) sets the
            // cooperation flag and dismisses.
            index++;
            if (index >= mImageList.size()) {
                MmkvSettings.INSTANCE.putBoolean("publish_cooperation_guide_completed", true);
                dismissAllowingStateLoss();
            } else {
                if (index >= mImageList.size() - 1) {
                    MmkvSettings.INSTANCE.putBoolean("publish_editor_dialog_guide_completed", true);
                }
                if (index >= mImageList.size() - 2) {
                    MmkvSettings.INSTANCE.putBoolean("publish_send_guide_completed", true);
                }
                switcher.setImageResource(mImageList.get(index));
            }
        });
    }

    private void loadData() {
        mImageList = new ArrayList<>();
        // 新手引导
        if (!MmkvSettings.INSTANCE.getBoolean("publish_send_guide_completed", false)) {
            mImageList.add(R.drawable.ic_ugc_character_guide);
            mImageList.add(R.drawable.ic_ugc_character_guide_2);
            mImageList.add(R.drawable.ic_ugc_send_guide);
        }
        // 编辑对话语句引导
        if (!MmkvSettings.INSTANCE.getBoolean("publish_editor_dialog_guide_completed", false)) {
            mImageList.add(R.drawable.ic_ugc_dialog_guide);
        }
        // 添加联合创作者引导
        if (!MmkvSettings.INSTANCE.getBoolean("publish_cooperation_guide_completed", false)) {
            mImageList.add(R.drawable.ic_ugc_cooperation_guide);
        }
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Translucent;
    }
}
