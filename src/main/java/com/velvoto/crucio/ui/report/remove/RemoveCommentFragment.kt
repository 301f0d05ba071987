/*
 * Shows the form that submits a report and removes a comment, handing the work to
 * RemoveCommentPresenter while acting as its RemoveReportHost view. The presenter is built in
 * onCreate from the arguments that createIntent packs, is saved and restored with the instance
 * state, and is destroyed with the view. When the presenter requires a description, commit stays
 * disabled until the input holds non-blank text, which this fragment tracks through its own
 * TextWatcher callbacks. A finished report comes back through handleResult, which sets an OK
 * result on the hosting activity and finishes it.
 */
package com.velvoto.crucio.ui.report.remove

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRemoveCommentBinding
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import unnamed.FragmentLauncher
import unnamed.ToastUtils
import me.relex.largeimage.LargeImageInfo
import screen.isNightMode
import screen.setStatusBarStyle
import app.util2.viewBinding
import unnamed.setWindowInsetsListener

class RemoveCommentFragment : BaseFragment(R.layout.fragment_remove_comment), RemoveReportHost, TextWatcher {
    private val binding: FragmentRemoveCommentBinding by viewBinding(FragmentRemoveCommentBinding::bind)
    /**
     * Created in onCreate, so it is ready before onViewCreated and before any host callback.
     */
    lateinit var presenter: RemoveCommentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = RemoveCommentPresenter(this, ReportModel(arguments))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.destroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Presenter state is restored before any view is set up, and the upload manager is started
        // only after the window, toolbar and content views are configured.
        presenter.restoreState(savedInstanceState)
        setupWindow()
        setupToolbar()
        setupContentViews()
        presenter.initUploadManager()
    }

    private fun setupContentViews() {
        // The watcher is attached only when a description is required. Otherwise commit is enabled
        // from the start and typing does not change it.
        if (presenter.requiresDescription()) {
            binding.input.requestFocus()
            binding.input.addTextChangedListener(this)
            binding.commit.isEnabled = false
        } else {
            binding.commit.isEnabled = true
        }

        binding.input.hint = App.getContext().getString(R.string.remove_comment_hint)
        val title = App.getContext().getString(R.string.remove_comment_title)
        val normal = App.getContext().getString(R.string.remove_comment_normal)

        binding.title.text = if (presenter.requiresDescription()) title else normal

        val list = binding.list
        list.layoutManager = GridLayoutManagerFixed(requireContext(), 3)

        val decorationBuilder = GridSpace2ItemDecoration.Builder()
        // The spacing between the three grid columns comes from the presenter.
        list.addItemDecoration(decorationBuilder.setSpace(presenter.itemSpacing).build())
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.title = presenter.getReportReasonText()
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.commit.setOnClickListener {
            // One tap submits the report first and then requests removal of the comment.
            presenter.submitReport()
            presenter.removeComment()
        }
    }

    private fun setupWindow() {
        val window = requireActivity().window
        window.setStatusBarStyle(lightStatusBar = !isNightMode(resources))

        binding.root.setWindowInsetsListener { _, windowInsets ->
            val topInset = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            val bottomInset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val imeInset = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            // Bottom padding is the keyboard height while the keyboard is open, and the navigation
            // bar height otherwise. For example, an 800px keyboard over a 126px bar gives 800.
            binding.root.setPadding(binding.root.paddingLeft, topInset, binding.root.paddingRight, if (imeInset > 0) imeInset else bottomInset)
        }
    }

    private fun updateSubmitEnabled(description: String) {
        if (presenter.requiresDescription()) {
            // The text is trimmed the same way as in getDescription, so whitespace alone does not
            // enable commit.
            binding.commit.isEnabled = description.trim { it <= ' ' }.isNotEmpty()
        }
    }

    override fun getLifecycleScope(): LifecycleCoroutineScope {
        // The scope is tied to the view lifecycle, so work launched in it is cancelled when the
        // view is destroyed.
        return viewLifecycleOwner.lifecycleScope
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?) {
        binding.list.adapter = adapter
    }

    override fun showLargeImage(largeImage: LargeImageInfo) {
        LargePhotoActivity.start(requireActivity(), largeImage)
    }

    override fun getDescription(): String {
        return binding.input.text.toString().trim { it <= ' ' }
    }

    /** The report reason this form was opened with (RemoveCommentDialog adds it to the request). */
    override fun getReportType(): String {
        // A new ReportModel is built from the arguments on every call.
        return ReportModel(arguments).reason.orEmpty()
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun handleResult(data: Intent) {
        ToastUtils.showRes(R.string.message_report_success)
        // The result data goes back to whatever launched this activity. For RemoveCommentDialog,
        // that is its resultLauncher, which forwards the extras as a fragment result.
        requireActivity().setResult(Activity.RESULT_OK, data)
        requireActivity().finish()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Re-evaluates commit after every edit, including pastes and deletions.
     */
    override fun afterTextChanged(s: Editable) {
        updateSubmitEnabled(s.toString())
    }

    companion object {
        fun createIntent(context: Context, requestParams: JsonRequestParams, commentType: String): Intent {
            // Opens this fragment inside the activity that FragmentLauncher starts. It passes an
            // animation extra along with the request and comment type bundled by
            // ReportModel.toBundle.
            return FragmentLauncher.createIntent(
                context,
                RemoveCommentFragment::class.java.name,
                Bundle().apply {
                    putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                },
                ReportModel.toBundle(requestParams, commentType)
            )
        }
    }
}
