/*
 * Shows a wheel picker of era names taken from the shared API constants, and closes at once if
 * that list is empty. One era list ties the pieces together: the adapter rows come from its names
 * in order, the layout manager reports the snapped row, and the submit listener indexes the same
 * list with that row. Once the adapter reset finishes, the wheel is scrolled near the middle.
 */
package com.velvoto.crucio.feature.home.dialog

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogHomeUserEraBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.base.applyGrayscale
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarAdapter
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlin.math.max
import app.lifecycle.launchWhenCreated
import unnamed.ApiConstantsHolder
import unnamed.CommonUtils2
import unnamed.hasViewLifecycle
import app.util2.viewBinding

class HomeUserEraDialog : BaseDialogFragment(R.layout.dialog_home_user_era) {
    private val binding: DialogHomeUserEraBinding by viewBinding(DialogHomeUserEraBinding::bind)
    /**
     * Created on first use with no locking, and it lives on the fragment, so the same adapter is
     * reused if the view is recreated.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ProfileEarAdapter()
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig = CommonUtils2.createDialogBuilder()

    override fun onDialogCreated(dialog: BaseDialog) {
        applyGrayscale(dialog)
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_fixed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val eraList = ApiConstantsHolder.getConstants().userEra

        // With nothing to pick, the dialog closes before any listener or adapter setup, and the
        // state-loss variant still works after state is saved.
        if (eraList.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }

        // This one instance goes to both the recycler and the submit listener, so the listener
        // reads the snap position of the wheel on screen.
        val layoutManager = WheelPickerLayoutManager(requireContext(), scale = 0.9f)
        binding.recyclerView.apply {
            adapter = this@HomeUserEraDialog.adapter
            this.layoutManager = layoutManager
            addItemDecoration(ProfileEarDecoration(ContextCompat.getColor(context, ThemeR.color.fade_black_5_daynight_10)))
        }

        binding.doneView.setOnClickListener(SubmitClickListener(layoutManager, this, eraList))

        viewLifecycleOwner.lifecycle.launchWhenCreated {
            // The join waits for the reset to finish, so the later scroll targets a filled list,
            // and ensureActive stops here if the view lifecycle ended meanwhile.
            adapter.reset(eraList.map { it.name }).join()

            currentCoroutineContext().ensureActive()
            // The post defers the scroll past pending layout, and the check skips it if the view
            // is gone. With 7 eras the target is 7/2-1 = 2; with 1 era max(-1, 0) gives 0.
            binding.recyclerView.post {
                if (hasViewLifecycle()) {
                    // Start the wheel near the middle of the list
                    binding.recyclerView.scrollToPosition(max(eraList.size / 2 - 1, 0))
                }
            }
        }
    }

    companion object
}
