/*
 * Lets a tester switch the API and web domains the app talks to at runtime, choosing from fixed
 * ApiDomain entries or a custom pair entered in CustomDomainDialogFragment. Every choice goes
 * through changeDomain, which writes the selection to MMKV, has DomainConfig reload from it,
 * refreshes the label, reconnects the global WebSocket and enqueues a ConstantWorker. After
 * handing a choice to changeDomain, each button pops the back stack, including when changeDomain
 * declined because the domain was already active.
 */
package com.velvoto.crucio.feature.setting

import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.service.ConstantWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.databinding.FragmentChangeDomainBinding
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.ApiConstantsHolder
import unnamed.DomainConfig
import unnamed.MmkvStore
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.autoLightStyle

class ChangeDomainFragment : BaseFragment(R.layout.fragment_change_domain) {

    companion object {
        /**
         * Opens this page through FragmentLauncher with the default BaseActivity arguments, using
         * the class name to identify the fragment.
         */
        fun start(context: Context) =
            FragmentLauncher.launch(context, ChangeDomainFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }


    val binding: FragmentChangeDomainBinding by createViewBinding(this, FragmentChangeDomainBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        ViewUtils2.setInsetsListener(binding.root) { v, insets ->
            val systemBarsTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.updatePadding(top = systemBarsTop)
        }

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.currentDomain.text = "当前域名: ${DomainConfig.getApiDomain()}"
        // Shows a URL built by ApiUrl.Image.buildUrl from the fixed arguments 1080 and "XXX" with
        // the configured format, beside the raw imageUrlPattern, so the effect of the active
        // domain on image addresses can be checked by eye.
        binding.currentImageInfoView.text = buildString {
            val imageUrl = ApiUrl.Image.buildUrl(1080, "XXX", ApiUrl.Image.format)
            append("图片地址：$imageUrl ")
            append("\n\n")
            append("图片常量：" + ApiConstantsHolder.getConstants().imageUrlPattern)
        }

        binding.changeDomainRelease.setOnClickListener {
            // Each preset button passes the domain and webDomain of one ApiDomain entry.
            changeDomain(ApiDomain.RELEASE.domain, ApiDomain.RELEASE.webDomain)
            parentFragmentManager.popBackStack()
        }

        binding.changeDomainBeta.setOnClickListener {
            changeDomain(ApiDomain.BETA.domain, ApiDomain.BETA.webDomain)
            parentFragmentManager.popBackStack()
        }

        binding.changeDomainGhsky.setOnClickListener {
            changeDomain(ApiDomain.GHSKY.domain, ApiDomain.GHSKY.webDomain)
            parentFragmentManager.popBackStack()
        }

        binding.changeDomainJw.setOnClickListener {
            changeDomain(ApiDomain.JW.domain, ApiDomain.JW.webDomain)
            parentFragmentManager.popBackStack()
        }

        binding.changeDomainPrepare.setOnClickListener {
            changeDomain(ApiDomain.PREPARE.domain, ApiDomain.PREPARE.webDomain)
            parentFragmentManager.popBackStack()
        }

        binding.changeDomainCustom.setOnClickListener {
            // The listener is registered before the dialog is shown so its result is not missed,
            // and it is tied to this fragment's lifecycle.
            parentFragmentManager.setFragmentResultListener(CustomDomainDialogFragment.REQUEST_CHANGE_DOMAIN, this) { _, result ->
                parentFragmentManager.clearFragmentResultListener(CustomDomainDialogFragment.REQUEST_CHANGE_DOMAIN)
                // Missing result keys fall back to "", and an empty web domain makes changeDomain
                // remove the stored web domain.
                changeDomain(
                    result.getString(CustomDomainDialogFragment.RESULT_API_DOMAIN, ""),
                    result.getString(CustomDomainDialogFragment.RESULT_WEB_DOMAIN, ""),
                )
                parentFragmentManager.popBackStack()
            }
            CustomDomainDialogFragment().show(parentFragmentManager, CustomDomainDialogFragment.TAG_NAME)
        }
    }

    /**
     * Persists a new API domain and, when given, a web domain, then brings the running app onto
     * it. An unchanged API domain stops here with a toast, even if the web domain differs.
     */
    fun changeDomain(apiDomain: String, webDomain: String?) {
        if (DomainConfig.getApiDomain() == apiDomain) {
            ToastUtils.showToast("现在就是这个Api域名")
            return
        }

        MmkvStore.getMmkv().putString("change_domain", apiDomain)
        // A null or empty web domain removes the "web_domain" key rather than storing an empty
        // value.
        webDomain?.takeIf { it.isNotEmpty() }?.let {
            MmkvStore.getMmkv().putString("web_domain", it)
        } ?: run {
            MmkvStore.remove("web_domain")
        }

        // Called only after both keys are written, so the reload runs against the updated store.
        DomainConfig.loadDomains()

        // Read back from DomainConfig rather than from apiDomain, so the label shows what
        // DomainConfig actually holds after the reload.
        binding.currentDomain.text = "当前域名: ${DomainConfig.getApiDomain()}"

        GlobalWebSocketManager.getInstance().connect(true)

        WorkerManager.execute(ConstantWorker())
    }
}
