package com.velvoto.crucio.feature.contribute.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentContributeDetailBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.contribute.component.ContributeCharacterComponent
import com.velvoto.crucio.feature.contribute.component.ContributeConnectComponent
import com.velvoto.crucio.feature.contribute.component.ContributeDescComponent
import com.velvoto.crucio.feature.contribute.component.ContributeDetailStoryHeaderComponent
import com.velvoto.crucio.feature.contribute.component.ContributeHistoryPhotoComponent
import com.velvoto.crucio.feature.contribute.component.ContributeOutlineComponent
import com.velvoto.crucio.feature.contribute.component.ContributeSynopsisComponent
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import unnamed.FragmentLauncher
import unnamed.JsonHolder
import unnamed.UgcContributeComposite
import unnamed.ViewUtils
import unnamed.SystemBarStyles
import unnamed.WindowInsetsHandler
import unnamed.createViewBinding

/**
 * One contribution as it was submitted: the story card with the review state, the texts, the
 * history photos and the contact links, all read-only. Opened from the contribution list (with
 * the item it shows at once) and by a crucio://contribute link (uuid only); both fetch the
 * contribution again, so the state shown is the server's current one.
 */
class ContributeDetailFragment : BaseFragment(R.layout.fragment_contribute_detail) {
    val binding by createViewBinding(FragmentContributeDetailBinding::bind)

    private lateinit var contributeUuid: String

    private val descComponent = ContributeDescComponent()
    private val synopsisComponent = ContributeSynopsisComponent()
    private val characterComponent = ContributeCharacterComponent()
    private val outlineComponent = ContributeOutlineComponent()
    private val connectComponent = ContributeConnectComponent()
    private val historyPhotoComponent = ContributeHistoryPhotoComponent()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        contributeUuid = args.getString(BUNDLE_UUID).orEmpty()

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyles.autoLightStyle(SystemBarStyle))
        ViewUtils.setInsetsListener(binding.root, WindowInsetsHandler(this, 28))
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        descComponent.bindView(binding.descLayout, viewLifecycleOwner)
        synopsisComponent.bindViews(binding.synopsisLayout, viewLifecycleOwner)
        characterComponent.bindView(binding.characterLayout, viewLifecycleOwner)
        outlineComponent.bind(binding.outlineLayout, viewLifecycleOwner)
        connectComponent.bindView(binding.connectLayout, viewLifecycleOwner)
        binding.historyLayout.editView.isVisible = false
        binding.historyPhotoLayout.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.historyPhotoLayout.recyclerView.adapter = historyPhotoComponent.adapterLazy.value

        // The item handed over by the list shows at once; the fetch below replaces it.
        args.getString(BUNDLE_JSON)?.takeIf { it.isNotEmpty() }?.let {
            runCatching { JsonHolder.json.decodeFromString(UgcContributeComposite.serializer(), it) }
                .onSuccess { composite -> bindData(composite) }
                .onFailure { e -> e.printStackTrace() }
        }
        fetchData()
    }

    fun fetchData() {
        if (contributeUuid.isEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            fetchContributeDetail(contributeUuid, this@ContributeDetailFragment)
        }
    }

    /** Shows one contribution; empty texts show the editor's hint, as the submit screen does. */
    fun bindData(composite: UgcContributeComposite) {
        val contribute = composite.ugcContribute
        ContributeDetailStoryHeaderComponent.bind(binding.storyCardLayout, contribute, composite.ugcCollection)

        binding.genderView.isVisible = contribute.category.isNotEmpty()
        binding.genderView.text = when (contribute.category) {
            "male" -> App.getContext().getString(R.string.gender_male)
            "female" -> App.getContext().getString(R.string.gender_female)
            else -> contribute.category
        }

        descComponent.bindContent(contribute.desc, App.getContext().getString(R.string.contribute_editor_introduction_hint))
        synopsisComponent.bindSynopsis(contribute.synopsis, App.getContext().getString(R.string.contribute_editor_synopsis_hint))
        characterComponent.show()
        characterComponent.bindContent(contribute.characterDesc, App.getContext().getString(R.string.contribute_editor_character_hint))
        outlineComponent.show()
        outlineComponent.bindContent(contribute.outline, App.getContext().getString(R.string.contribute_editor_outline_hint))

        // Short forms (type 3) carry no synopsis, characters or outline.
        val simplified = contribute.contributeType == 3
        binding.synopsisLayout.root.isVisible = !simplified
        binding.characterLayout.root.isVisible = !simplified
        binding.outlineLayout.root.isVisible = !simplified

        binding.historyLayout.root.isVisible = contribute.historyDesc.isNotEmpty()
        binding.historyLayout.expandableView.text = contribute.historyDesc
        binding.historyPhotoLayout.root.isVisible = contribute.historyImageUuids.isNotEmpty()
        historyPhotoComponent.adapterLazy.value.reset(contribute.historyImageUuids)

        connectComponent.bindLinks(contribute.qq, contribute.weixin, contribute.mobile)
    }

    companion object {
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_JSON = "bundle_json"

        /** Opens a contribution by its uuid; [composite], when the caller has it, shows at once. */
        fun start(context: Context, contributeUuid: String, composite: UgcContributeComposite?) {
            val args = Bundle().apply {
                putString(BUNDLE_UUID, contributeUuid)
                composite?.let { putString(BUNDLE_JSON, JsonHolder.json.encodeToString(UgcContributeComposite.serializer(), it)) }
            }
            FragmentLauncher.launch(context, ContributeDetailFragment::class.java.name, BaseActivity.createDefaultArgs(), args)
        }

        fun startFragment(activity: FragmentActivity, composite: UgcContributeComposite) {
            start(activity, composite.ugcContribute.uuid, composite)
        }
    }
}
