package com.velvoto.crucio.feature.ugc_dialog.character_manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import unnamed.MmkvStore
import unnamed.showIfAbsent

/**
 * The full-screen character guide of the character screens (the guide button); done records
 * that it was seen and closes it. The dialog_publish_create_character_guide layout of the older
 * ui.ugc.dialogs.UgcCharacterGuideDialog, on the current dialog base.
 */
class UgcCharacterGuideDialogFragment : AppCompatDialogFragment() {

    override fun getTheme() = com.velvoto.theme.R.style.theme_dialog_not_floating

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_publish_create_character_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.done).setOnClickListener {
            MmkvStore.getStore().putBoolean("publish_create_character_guide_completed", true)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = UgcCharacterGuideDialogFragment().apply { arguments = Bundle() }

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            showIfAbsent(newInstance(), UgcCharacterGuideDialogFragment::class.java, fragmentManager)
        }
    }
}
