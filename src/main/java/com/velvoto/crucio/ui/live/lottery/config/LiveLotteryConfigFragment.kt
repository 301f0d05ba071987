/*
 * Shows a non-cancelable bottom sheet whose child container hosts the live lottery setup pages,
 * starting with the main config page. The activity-scoped LiveLotteryViewModel drives it: its
 * editor and end navigation events swap the child page with a slide animation and a back-stack
 * entry, and its dismiss-config event closes the sheet. A LotteryConfigTask is submitted each time
 * the view is created. The dismiss observer is registered with observeForever, so it stays active
 * regardless of lifecycle until it is removed in the teardown callbacks.
 */
package com.velvoto.crucio.ui.live.lottery.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.service.LotteryConfigTask
import com.velvoto.crucio.service.TaskExecutor
import unnamed.FragmentAnimations
import com.velvoto.crucio.ui.base.BaseBottomSheetFragment
import li.etc.skycommons.os.DialogFragments
import li.etc.skycommons.os.FragmentNavigators
import li.etc.skycommons.os.StatusBars
import app.util2.FragmentNavigator

class LiveLotteryConfigFragment : BaseBottomSheetFragment() {
    private val viewModel by activityViewModels<LiveLotteryViewModel>()
    /**
     * Kept in a field so the very same instance passed to observeForever can be handed to
     * removeObserver later.
     */
    private val dismissObserver = Observer<Boolean> {
        onDismissEvent(it)
    }

    /**
     * Public and mutable, so other code holding this fragment can read or replace the request; its
     * keys are listed in LiveLotteryConfigRequest.
     */
    var configRequest = LiveLotteryConfigRequest()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_live_lottery_config, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With cancel disabled, back presses and outside taps do not close the sheet; only the
        // close button or a dismiss event does.
        isCancelable = false
        // Making this the primary navigation fragment lets its child back stack take system back
        // presses, which pops the editor or end pages pushed below.
        requireActivity().supportFragmentManager.beginTransaction()
            .setPrimaryNavigationFragment(this)
            .commitAllowingStateLoss()

        StatusBars.setStyle(requireDialog().window, false, 0xFF252229.toInt())
        dialog?.window?.setDimAmount(0f)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, keeping input fields in the
        // child pages visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        view.findViewById<View>(R.id.close).setOnClickListener(::onCloseClick)
        view.findViewById<View>(R.id.live_lottery_rule_view).setOnClickListener(::onRuleClick)
        viewModel.navigateToLotteryEditorEvent.observe(viewLifecycleOwner, ::onEditorNavigate)
        viewModel.navigateToLotteryEndEvent.observe(viewLifecycleOwner, ::onEndNavigate)
        // observeForever ignores the view lifecycle, so this observer is removed explicitly in
        // onDestroyView and again in onDestroy.
        viewModel.dismissConfigEvent.observeForever(dismissObserver)

        // On recreation the child manager restores its current page, so replacing here would reset
        // the flow to the main page.
        if (savedInstanceState == null) {
            FragmentNavigators.of(childFragmentManager).replace(
                FragmentNavigator.createPage(
                    R.id.child_fragment_container,
                    requireContext().classLoader,
                    LiveLotteryConfigMainFragment::class.java
                )
            )
        }

        TaskExecutor.execute(LotteryConfigTask())
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onRuleClick(view: View) {
        DialogFragments.show(
            LiveLotteryRuleFragment(),
            LiveLotteryRuleFragment::class.java,
            requireActivity().supportFragmentManager
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.a(false)
    }

    /**
     * The Boolean is ignored: any emitted value pushes the editor page, and back returns to the
     * previous page.
     */
    private fun onEditorNavigate(navigate: Boolean) {
        FragmentNavigators.of(childFragmentManager).replace(
            FragmentNavigator.createPage(
                R.id.child_fragment_container,
                requireContext().classLoader,
                LiveLotteryEditorFragment::class.java
            ).withAnimations(FragmentAnimations.SLIDE_RIGHT_LEFT).apply {
                addToBackStack = true
                allowStateLoss = true
            }
        )
    }

    /**
     * Same as the editor navigation but for the end page; the emitted value is ignored.
     */
    private fun onEndNavigate(navigate: Boolean) {
        FragmentNavigators.of(childFragmentManager).replace(
            FragmentNavigator.createPage(
                R.id.child_fragment_container,
                requireContext().classLoader,
                LiveLotteryEndFragment::class.java
            ).withAnimations(FragmentAnimations.SLIDE_RIGHT_LEFT).apply {
                addToBackStack = true
                allowStateLoss = true
            }
        )
    }

    /**
     * Any emitted value, true or false, dismisses the sheet.
     */
    private fun onDismissEvent(dismiss: Boolean) {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        viewModel.dismissConfigEvent.removeObserver(dismissObserver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Removing an observer that is already gone does nothing, so this repeat is harmless if
        // onDestroyView already ran.
        viewModel.dismissConfigEvent.removeObserver(dismissObserver)
        super.onDestroy()
    }

    override fun getTheme(): Int = R.style.v5_bottom_sheet_transparent_dialog

    /**
     * Holds the JSON field names used when building the lottery config request.
     */
    class LiveLotteryConfigRequest : JsonRequestParams() {
        companion object {
            const val GIFT_UUID = "gift_uuid"
            const val PRIZE_TYPE = "prize_type"
            const val PRIZE_NAME = "prize_name"
            const val PRIZE_AMOUNT = "prize_amount"
            const val WINNER_AMOUNT = "winner_amount"
            const val COMMENT_CODE = "comment_code"
            const val DURATION = "duration"
            const val PARTICIPATION_TYPE = "participation_type"
            const val QUESTION = "question"
            const val ANSWER = "answer"
        }
    }
}
