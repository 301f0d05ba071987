package com.velvoto.crucio.feature.cards.self

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.cards.bill.CardsBillTabFragment
import unnamed.ActivityLauncher

/**
 * The self card page's "more" menu: its one entry opens the cards' usage record
 * (CardsBillTabFragment, in the grey theme like the card pages).
 */
class SelfCardHelpDialog : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.cards_used_title))) { _, _ ->
                ActivityLauncher.startFragment(
                    requireActivity(),
                    CardsBillTabFragment::class.java.name,
                    BaseActivity.createGreyThemeArgs(),
                    null
                )
            }
            .create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // One menu at a time: a second tap while it is showing does nothing.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                SelfCardHelpDialog().show(fragmentManager, TAG)
            }
        }

        private const val TAG = "SelfCardHelpDialog"
    }
}
