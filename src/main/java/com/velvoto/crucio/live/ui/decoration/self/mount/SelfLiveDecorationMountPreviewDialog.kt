/*
 * Plays a full-width preview of a mount decoration's entrance animation for the signed-in user.
 * The decoration arrives as JSON in the arguments and becomes a MountEffectData in onViewCreated.
 * A coroutine then fetches its resource URL to a cache file and loads that file as a PAG
 * composition. When playback begins, the callback hides the loading view, fills in the mount's
 * duration from the PAG view and hands the mount to the entrance view.
 */
package com.velvoto.crucio.live.ui.decoration.self.mount

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import cb.Decoration
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogSelfLiveDecorationMountPreviewBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.tools.io.loader.FileResourceLoader
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.widget.pag.SkyPagView
import db.AvatarFrameModel.MountEffectData
import unnamed.UserBean
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import storage.CacheFiles

class SelfLiveDecorationMountPreviewDialog : BaseDialogFragment(R.layout.dialog_self_live_decoration_mount_preview) {
    companion object Factory {
        fun newInstance(decoration: Decoration): SelfLiveDecorationMountPreviewDialog {
            val fragment = SelfLiveDecorationMountPreviewDialog()
            fragment.arguments = Bundle().apply {
                // onViewCreated parses this string back and dismisses the dialog if it can't.
                putString("bundle_json", JSON.toJSONString(decoration))
            }
            return fragment
        }
    }

    private val binding: DialogSelfLiveDecorationMountPreviewBinding by FragmentBindings.viewBinding(this, DialogSelfLiveDecorationMountPreviewBinding::bind)
    private val resourceLoader = FileResourceLoader()
    private val pagCallback = object : SkyPagView.PagCallback {
        override fun onPlayEnd() {
            // no-ops
        }

        override fun onPlayBegin() {
            binding.loadingView.visibility = View.GONE
            // The PAG view's duration is divided by 1000 before it is stored. This reads _mount,
            // which onViewCreated assigns before it attaches the callback, so the lateinit field
            // is set by the time playback starts.
            _mount.duration = binding.pagView.duration() / 1000
            binding.mountEntranceView.setMount(_mount)
        }
    }

    private lateinit var _mount: MountEffectData

    /** The mount's entrance for [user]; null when the decoration has no animation to play. */
    private fun createMount(user: UserBean, decoration: Decoration): MountEffectData? {
        val url = decoration.resource
        if (url.isNullOrEmpty()) {
            return null
        }
        return MountEffectData().apply {
            uuid = decoration.uuid
            userName = user.name
            mountName = decoration.name
            animationUrl = url
        }
    }

    private fun onCloseClicked() {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val decoration = runCatching {
            JSON.parseObject(requireArguments().getString("bundle_json"), Decoration::class.java)
        }.getOrNull()
        val user = AuthStore.instance.currentUser

        // A parse failure, no current user, or a decoration without a resource URL each close the
        // dialog at once, before any listener or PAG setting is applied.
        if (decoration == null || user == null) {
            dismissAllowingStateLoss()
            return
        }

        val mount = createMount(user, decoration) ?: run {
            dismissAllowingStateLoss()
            return
        }
        _mount = mount

        binding.imageClose.setOnClickListener { onCloseClicked() }
        binding.pagView.setScaleMode(3)
        binding.pagView.pagCallback = pagCallback
        binding.pagView.setRepeatCount(0)

        // The coroutine runs in the view's lifecycle scope, so it is cancelled along with the
        // view. If fetchFile returns no file, the coroutine returns without loading a composition,
        // and nothing plays.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.loadingView.visibility = View.VISIBLE
            val url = mount.animationUrl
            if (url.isEmpty()) {
                return@launch
            }
            val cacheFile = CacheFiles.fileFor(url)
            val path = resourceLoader.fetchFile(url, cacheFile) ?: return@launch
            binding.pagView.setComposition(PAGFile.Load(path.absolutePath))
            binding.pagView.playInternal()
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.DialogConfigBuilder()
        .fullWidth()
        .dimBackground()
        .heightRatio(0.8f)
        .build()

    override fun onDialogCreated(dialog: Dialog) {
        super.onDialogCreated(dialog)
        // Keeps the screen awake while the dialog's window is shown, so the display timeout does
        // not cut the animation short.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
