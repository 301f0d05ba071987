/*
 * Lists the app's log files and lets the user turn file logging on or off. The
 * "file_logger_enable" switch persists to MMKV on every change and defaults to off. After the view
 * is created, a lifecycle-bound coroutine reads the logger directory, sorts the files and hands
 * them to LogFileAdapter. Tapping a row shares that file as plain text.
 */
package com.velvoto.crucio.feature.setting

import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentFileLoggerBinding
import com.velvoto.crucio.databinding.ItemSettingFileLoggerBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import app.lifecycle.launchWhenCreated
import li.etc.paging.common.SimpleDiffAdapter
import java.io.File
import unnamed.AppFileDirs
import unnamed.FileUtils2 as FileUtils
import unnamed.MmkvStore
import unnamed.ViewUtils2
import unnamed.createViewBinding
import unnamed.autoLightStyle

class FileLoggerFragment : BaseFragment(R.layout.fragment_file_logger) {
    companion object {
        fun start(context: Context) =
            FragmentLauncher.launch(context, FileLoggerFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }

    @PublishedApi internal val binding by createViewBinding(this, FragmentFileLoggerBinding::bind)
    /**
     * Built without synchronization on first access in onViewCreated and reused for the fragment's
     * lifetime.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { LogFileAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        ViewUtils2.setInsetsListener(binding.rootView) { v, insets ->
            val topInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottomInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            v.updatePadding(top = topInsets, bottom = bottomInsets)
        }

        // The page is its own activity (FragmentLauncher), so the toolbar's back closes that activity.
        binding.toolbar.setNavigationOnClickListener(unnamed.FileLoggerClickListener(this, 0))

        // Tapping anywhere on the row toggles the switch, which fires its checked-change listener
        // and so persists the new state too.
        binding.loggerLayout.setOnClickListener {
            binding.loggerSwitch.toggle()
        }

        binding.loggerSwitch.apply {
            isChecked = MmkvStore.getMmkv().getBoolean("file_logger_enable", false)
            setOnCheckedChangeListener { _, isChecked ->
                MmkvStore.getMmkv().putBoolean("file_logger_enable", isChecked)
            }
        }

        binding.recyclerView.apply {
            adapter = this@FileLoggerFragment.adapter
            layoutManager = LinearLayoutManagerFixed(context)
            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
            }
        }

        // Comparing o2 to o1 reverses natural string order, e.g. "b.log" sorts before "a.log". If
        // listFiles returns null (the path is not a directory or cannot be read), the block
        // returns early and the list stays empty.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            // Newest log files first
            val files = AppFileDirs.ExternalCache.LoggerDir.getLoggerDir()
                .listFiles()
                ?.toList()
                ?.sortedWith { o1, o2 ->
                    compareValues(o2.name, o1.name)
                } ?: return@launchWhenCreated

            adapter.reset(files)
        }
    }

    /**
     * Rows are File items held by the SimpleDiffAdapter differ and filled by reset. Each row shows
     * the file name and shares the file on tap.
     */
    class LogFileAdapter : SimpleDiffAdapter<File, RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns only FileViewHolder.
            val viewHolder = holder as FileViewHolder

            val file = differ.getItem(position) as File

            viewHolder.binding.rootView.text = file.name
            viewHolder.binding.root.setOnClickListener {
                val context = it.context
                // Shares the file as MIME type text/plain, using the context of the tapped view.
                FileUtils.shareFile(context, file, "text/plain")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return FileViewHolder(
                ItemSettingFileLoggerBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }

    private class FileViewHolder(val binding: ItemSettingFileLoggerBinding) : RecyclerView.ViewHolder(binding.root)
}
