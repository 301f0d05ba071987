/*
 * A payment dialog that carries its PayModel in the fragment arguments as JSON and passes it to a
 * PayPresenter that drives a PayDialogView. newInstance serializes the model under bundle_pay and
 * can record a target fragment. onViewCreated parses the model back and dismisses at once if
 * parsing fails or no channels are listed; otherwise it binds the view and then starts the
 * presenter. The view's done and cancel callbacks both dismiss the dialog, and onDestroyView
 * unbinds the view before it stops any presenter.
 */
package com.velvoto.crucio.ui.pay.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.pay.common.PayDialogView
import com.velvoto.crucio.feature.pay.common.PayModel
import com.velvoto.crucio.ui.pay.common.PayPresenter

class PayDialog : BaseDialogFragment() {
    /**
     * This object is created once per fragment, so it outlives view recreation; bindView and
     * unbindView attach it to each new layout.
     */
    private val payView = PayDialogView().apply {
        doneListener = { dismissAllowingStateLoss() }
        cancelListener = { dismissAllowingStateLoss() }
    }
    private lateinit var presenter: PayPresenter

    override fun getTheme() = R.style.v5_dialog

    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.Builder().build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val payModel: PayModel
        try {
            // A null parse result is turned into an exception, like an empty channel list, so one
            // catch handles every bad argument.
            payModel = JSON.parseObject(requireArguments().getString("bundle_pay"), PayModel::class.java) ?: throw Exception("payModel null")
            if (payModel.channels.isNullOrEmpty()) {
                throw Exception("mChannels empty")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The allowing-state-loss variant can be called even after the state is saved. The
            // early return leaves presenter uninitialized, which onDestroyView checks.
            dismissAllowingStateLoss()
            return
        }

        // The presenter is tied to the target fragment set in newInstance when there is one,
        // otherwise to the hosting activity.
        presenter = targetFragment?.let {
            PayPresenter(it, payView, payModel)
        } ?: let {
            PayPresenter(requireActivity(), payView, payModel)
        }

        // The view is bound before start, so anything the presenter shows at once already has
        // views to use.
        payView.bindView(view)
        presenter.start()
    }

    override fun onDestroyView() {
        payView.unbindView()
        // The presenter is missing when the arguments were invalid and the dialog dismissed itself
        if (::presenter.isInitialized) {
            presenter.stop()
        }
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(payModel: PayModel, targetFragment: Fragment?): PayDialog {
            return PayDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_pay", JSON.toJSONString(payModel))
                }
                if (targetFragment != null) {
                    // Request code 0; this is what targetFragment returns in onViewCreated.
                    setTargetFragment(targetFragment, 0)
                }
            }
        }
    }
}
