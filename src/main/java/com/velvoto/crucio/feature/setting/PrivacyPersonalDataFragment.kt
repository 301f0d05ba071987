/*
 * Shows the user's personal data as text fetched from UserApi and lets them export it as a text
 * file. fetchData collects the API flow and routes the text into onDataLoaded. onDataLoaded stores
 * it in personalData, marks loading done and enables the save button. Errors go to
 * loadingController instead. personalData is the state the parts share: the empty-state check
 * reads it, so it must be set before notifyLoaded runs. saveFile writes the text into the download
 * cache directory and offers it through a share chooser.
 */
package com.velvoto.crucio.feature.setting

import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentPrivacyPersonalDataBinding
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppFileDirs
import unnamed.FileUtils2
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.setInsetsListener
import app.util2.viewBinding

class PrivacyPersonalDataFragment : BaseLazyFetchFragment(R.layout.fragment_privacy_personal_data) {
    private val bindingDelegate = viewBinding(FragmentPrivacyPersonalDataBinding::bind)
    private val binding by bindingDelegate

    // 没有数据时显示空状态
    private val loadingController = LoadingStateController { personalData.isNullOrEmpty() }
    /**
     * Null until the first successful load, and an error leaves it untouched, so the empty-state
     * check above stays true in both cases.
     */
    var personalData: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rootView.setInsetsListener { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        val emptyViewBuilder = binding.emptyView.Builder()
        // The reconnect action on the empty view reruns the whole fetch through fetchData.
        binding.emptyView.reconnectClickListener = { fetchData() }
        emptyViewBuilder.bind(loadingController)

        // SaveFileClickListener: no data yet says so ("暂无数据") instead of doing nothing.
        binding.doneView.setOnClickListener(SaveFileClickListener(this))
    }

    override fun createDataHelper(): LazyLoadController {
        // fetchData is the load action handed to the lazy loader that the base fragment uses.
        return LazyLoadController({ fetchData() })
    }

    fun fetchData() {
        // The collection runs in the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            UserApi.getPersonalDataTxt()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    dataHelper.disablePendingData()
                    // On an API error the pending load is cleared and the message goes to the
                    // empty view, while personalData keeps whatever it held before.
                    loadingController.notifyError(message)
                }
                .collect {
                    // The merged lambda's case 0 hands the text to onDataLoaded.
                    SettingFunction(this@PrivacyPersonalDataFragment, 0)(it.txtContent.orEmpty())
                }
        }
    }

    /** The personal data text arrived (empty when the server has none). */
    fun onDataLoaded(txtContent: String) {
        // Stored before notifyLoaded so the controller's empty check sees the new text; an empty
        // response still counts as no data and keeps the empty state.
        personalData = txtContent
        dataHelper.disablePendingData()
        loadingController.notifyLoaded()

        // For example, an empty txtContent leaves the save button disabled and the text view
        // blank.
        binding.doneView.isEnabled = txtContent.isNotEmpty()
        binding.textView.text = txtContent
    }

    fun saveFile(personalData: String) {
        lifecycleScope.launch {
            // The file name is fixed, so each export lands on the same file as the previous one.
            val file = AppFileDirs.ExternalCache.DownloadDir.getDownloadDir().resolve("个人信息.txt")

            // File work runs on the IO dispatcher, and the intent is built only after the file is
            // fully written.
            withContext(Dispatchers.IO) {
                // Deleting and recreating the file discards any earlier export before the new text
                // is written.
                FileUtils2.deleteFile(file)
                file.createNewFile()
                FileUtils2.writeStringToFile(file, personalData)
            }

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "application/octet-stream"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The FileProvider URI plus the read-grant flag let the chosen app open a file in this
            // app's cache; the authority string must match the provider this app declares.
            val uriForFile = FileProvider.getUriForFile(requireContext(), "com.velvoto.crucio.fileprovider", file)
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            requireContext().startActivity(Intent.createChooser(intent, "保存文件"))
        }
    }

    companion object {
        fun start(context: Context) =
            FragmentLauncher.launch(context, PrivacyPersonalDataFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }
}
