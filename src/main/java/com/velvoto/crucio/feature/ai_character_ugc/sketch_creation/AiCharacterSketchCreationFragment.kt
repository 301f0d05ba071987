/*
 * Lets the user write a prompt and choose a style for an AI character sketch, using a two-row
 * horizontal style grid plus launchers for picking, cropping or choosing AI-gallery images. It
 * shares the activity-scoped UGC view model with the rest of the character flow, reading the
 * current character and switching the display through it. On view creation it wires listeners,
 * restores a saved prompt from the local database, and collects window metrics, the current user
 * and the sketch view model's preflight, style and error flows. Back press returns to the
 * character editor at once when the prompt is blank, otherwise after a confirmation dialog.
 */
package com.velvoto.crucio.feature.ai_character_ugc.sketch_creation

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.adapter.AiCharacterSketchStyleAdapter
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.crop.CropPicture
import com.velvoto.crucio.databinding.FragmentAiCharacterSketchCreationBinding
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import unnamed.AiCharacterSketchStyleModel
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithFragment
import app.lifecycle.collectWithLifecycle
import li.etc.lifecycle.collectWithState
import li.etc.skywidget.text.ShaderTextView
import unnamed.AiCharacterSketchCallback
import unnamed.AiCharacterSketchClickListener
import unnamed.ImeAnimationCallback
import unnamed.SketchCreationCallback
import unnamed.SketchCreationCollector
import unnamed.SketchCreationErrorCollector
import unnamed.SketchCreationFunction
import unnamed.SketchListCollector
import unnamed.SketchPromptCollector
import unnamed.SketchStateCollector
import unnamed.SketchTextWatcher
import unnamed.WindowSizeFlowCollector
import unnamed.bindImeAnimation
import app.util2.viewBinding
import unnamed.CurrentUserCollector

class AiCharacterSketchCreationFragment : BaseFragment(R.layout.fragment_ai_character_sketch_creation) {

    val binding by viewBinding(FragmentAiCharacterSketchCreationBinding::bind)
    val activityViewModel: BaseActivityViewModel by activityViewModels()
    /**
     * Activity-scoped, so the character and display switching are shared with the other UGC
     * screens hosted by the same activity.
     */
    val ugcViewModel: AiCharacterUgcViewModel by activityViewModels()
    /**
     * Fragment-scoped and built by a custom factory, so this state is dropped once the fragment is
     * gone for good.
     */
    val sketchViewModel: AiCharacterSketchCreationViewModel by viewModels(
        factoryProducer = SketchCreationFunction(this, 3.toByte()) as () -> ViewModelProvider.Factory
    )
    val currentUserViewModel: CurrentUserViewModel by viewModels()
    /**
     * Created as a field so the same adapter instance survives view recreation while the fragment
     * lives.
     */
    val styleAdapter = AiCharacterSketchStyleAdapter(SketchCreationCallback(this, 3.toByte()) as (AiCharacterSketchStyleModel) -> Unit)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // does not stack up when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, _backPressedCallback)

        binding.rootLayout.bindImeAnimation(
            SketchCreationCallback(this, 2.toByte()) as (WindowInsetsCompat) -> Unit,
            ImeAnimationCallback(this, 0.toByte())
        )

        binding.toolbar.setNavigationOnClickListener(AiCharacterSketchClickListener(this, 0.toByte()))

        binding.emptyView.Builder()
            .setReconnectClickListener(SketchCreationFunction(this, 2.toByte()))
            .build(null)

        binding.aiCreateTextView.setShader(ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(requireContext())))
        binding.aiCreateView.setOnClickListener(SketchGenerateClickListener(this))

        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Two spans with horizontal orientation give two rows that scroll sideways.
        recyclerView.layoutManager = GridLayoutManagerFixed(requireContext(), 2, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = styleAdapter

        val editorView = binding.editorView
        editorView.addTextChangedListener(SketchTextWatcher(this))

        // Restore the prompt last saved for this character
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing character or an empty uuid leaves the editor untouched.
            val characterUuid = ugcViewModel.character.value?.uuid
            if (characterUuid.isNullOrEmpty()) {
                return@launch
            }
            val aiPromptHistoryDao = AppDatabase.getInstance().getAiPromptHistoryDao()
            // Prompts are stored per character under a prefixed key, e.g. uuid "abc" is looked up
            // as "character_sketch_abc".
            val prompt = aiPromptHistoryDao.findPrompt("character_sketch_" + characterUuid)
            // With no saved row the prompt is null, and setText(null) leaves the editor empty.
            binding.editorView.setText(prompt?.prompt)
        }

        binding.buyVipView.setOnClickListener(AiCharacterSketchClickListener(this, 1.toByte()))
        binding.pickPhotoView.setOnClickListener(AiCharacterSketchClickListener(this, 2.toByte()))

        // Registered on the child fragment manager, so only results set through that manager under
        // this key arrive; the fragment itself is the lifecycle owner, not the view.
        childFragmentManager.setFragmentResultListener("BuyXygFragmentDialog.Key", this,
            AiCharacterSketchCallback(this, 4.toByte())
        )

        // Collected from the CREATED state, so window size changes are still received while the
        // fragment is stopped.
        activityViewModel.windowMetricsFlow.collectWithState(viewLifecycleOwner, Lifecycle.State.CREATED, WindowSizeFlowCollector(this))
        sketchViewModel.preflightState.collectWithFragment(this, collector = SketchStateCollector(this))

        currentUserViewModel.currentUser.filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner, CurrentUserCollector(this))

        sketchViewModel.preflightInfo.filterNotNull()
            .collectWithLifecycle(viewLifecycleOwner, SketchCreationCollector(this))

        sketchViewModel.styleItems
            .collectWithLifecycle(viewLifecycleOwner, SketchListCollector(this))

        sketchViewModel.styleUiState
            .collectWithLifecycle(viewLifecycleOwner, SketchPromptCollector(this))

        sketchViewModel.errorEvents
            .collectWithFragment(this, collector = SketchCreationErrorCollector(this))
    }

    /**
     * Launchers are registered in field initializers because the Activity Result API requires
     * registration before the fragment is created.
     */
    val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        AiCharacterSketchCallback(this, 0.toByte()) as ActivityResultCallback<ActivityResult>
    )

    val sketchUpdateCallback = SketchCreationCallback(this, 0.toByte())
    val styleChangeCallback = SketchCreationCallback(this, 1.toByte())

    /**
     * The crop, photo-picker and AI-image launchers all report a nullable Uri, which is null when
     * the user cancels.
     */
    val cropLauncher = registerForActivityResult(CropPicture(),
        AiCharacterSketchCallback(this, 1.toByte()) as ActivityResultCallback<Uri?>
    )

    val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(),
        AiCharacterSketchCallback(this, 2.toByte()) as ActivityResultCallback<Uri?>
    )

    val pickAiImageLauncher = registerForActivityResult(PickAiImage(),
        AiCharacterSketchCallback(this, 3.toByte()) as ActivityResultCallback<Uri?>
    )

    /**
     * Enabled from construction, so this fragment always intercepts back while its view is alive.
     */
    val _backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Trimming makes whitespace-only text count as empty, and null text is treated the
            // same way.
            if (binding.editorView.text?.trim().isNullOrEmpty()) {
                ugcViewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor)
                return
            }
            // Exit leaves for the character editor, while cancel only closes the dialog and keeps
            // the prompt in place.
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage(R.string.moment_editor_save_message)
                .setPositiveButton(R.string.exit) { _, _ ->
                    ugcViewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor)
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    companion object
}
