/*
 * Shows a full list of discovery categories passed in as a JSON string argument. onViewCreated
 * sets up edge-to-edge bars and insets and then decodes the list into the adapter. Any failure
 * there finishes the activity before the RecyclerView is configured. The cancel layout also
 * finishes the activity.
 */
package com.velvoto.crucio.feature.discovery.tag

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentDiscoveryTagBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.serialization.decodeFromString
import kotlin.LazyThreadSafetyMode
import unnamed.DiscoveryCategoryBean
import unnamed.InsetsApplier
import unnamed.JsonHolder
import unnamed.autoLightStyle
import unnamed.setInsetsListener
import app.util2.viewBinding

class DiscoveryTagFragment : BaseFragment(R.layout.fragment_discovery_tag) {
    val binding by viewBinding(FragmentDiscoveryTagBinding::bind)
    /**
     * The adapter is created on first access without synchronization; that first access is
     * replaceItems in onViewCreated.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { DiscoveryTagAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        binding.root.setInsetsListener(InsetsApplier(this, 9))

        try {
            // requireNotNull turns a missing argument into an exception, so a missing argument and
            // malformed JSON both reach the same catch branch.
            val json = requireNotNull(requireArguments().getString(BUNDLE_JSON))
            val list = JsonHolder.json.decodeFromString<List<DiscoveryCategoryBean>>(json)
            adapter.replaceItems(list)
        } catch (e: Exception) {
            requireActivity().finish()
            // The return skips RecyclerView setup, since the activity is already finishing.
            return
        }

        val recyclerView = binding.recyclerView

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The adapter is attached only after its items are filled, so the first layout already has
        // the data.
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context)
        recyclerView.adapter = adapter

        // Closes the whole host activity, not only this fragment.
        binding.cancelLayout.setOnClickListener {
            requireActivity().finish()
        }
    }

    companion object {
        private const val BUNDLE_JSON = "bundle_json"
    }
}
