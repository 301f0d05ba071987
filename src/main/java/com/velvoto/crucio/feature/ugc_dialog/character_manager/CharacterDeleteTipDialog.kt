package com.velvoto.crucio.feature.ugc_dialog.character_manager

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import unnamed.MmkvStore
import unnamed.showIfAbsent

/**
 * The one-time tip of the character creator (shown once the character list outgrows the view):
 * how characters are removed and reordered. Seen once, it is not shown again.
 */
class CharacterDeleteTipDialog : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.character_delete_tip)
            .setPositiveButton(R.string.i_know, null)
            .create()
    }

    companion object {
        private const val KEY_SHOWN = "ugc_character_delete_tip_shown"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val store = MmkvStore.getStore()
            if (store.getBoolean(KEY_SHOWN, false)) {
                return
            }
            store.putBoolean(KEY_SHOWN, true)
            showIfAbsent(CharacterDeleteTipDialog(), CharacterDeleteTipDialog::class.java, fragmentManager)
        }
    }
}
