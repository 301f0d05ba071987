/*
 * Shows a full-screen dialog that pages sideways through the Milerex benefit introductions,
 * pairing each title and description string with an image, and keeps a row of icon tabs in step
 * with the visible page. The arguments carry the member data as JSON under "bundle_json" and a
 * starting page under "bundle_type", and onViewCreated decodes them before building anything. The
 * RecyclerView, filled by IntroAdapter from IntroModel items, and the tab layout, whose views come
 * from IntroTabFactory, drive each other in both directions: a tab click scrolls the list, and
 * scroll callbacks move and select the tab. Only the first tab uses the decoded data, to load the
 * member's badge image.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.DialogMilerexBenefitIntroBinding
import com.velvoto.crucio.databinding.ItemMilerexBenefitIntroBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.skycommons.view.recyclerview.SnapPageScrollListener
import unnamed.DimenUtils
import unnamed.MilerexBean
import unnamed.JsonHolder
import unnamed.ViewAdapter
import app.util2.viewBinding
import com.velvoto.theme.R as ThemeR

class MilerexBenefitIntroDialog : BaseDialogFragment(R.layout.dialog_milerex_benefit_intro) {
    val binding: DialogMilerexBenefitIntroBinding by viewBinding(DialogMilerexBenefitIntroBinding::bind)
    /**
     * Read once, from the application context, when the fragment is constructed. The number of
     * titles sets the number of pages and tabs, so descs and imageResIds must each hold at least
     * as many entries as titles, or the mapIndexed below throws.
     */
    private val titles = App.getContext().resources.getStringArray(R.array.milerex_benefit_extras_intro_title_arrays)
    private val descs = App.getContext().resources.getStringArray(R.array.milerex_benefit_extras_intro_desc_arrays)
    private val imageResIds = intArrayOf(
        R.drawable.image_milerex_benefit_intro_1,
        R.drawable.image_milerex_benefit_intro_2,
        R.drawable.image_milerex_benefit_intro_3,
        R.drawable.image_milerex_benefit_intro_4,
        R.drawable.image_milerex_benefit_intro_5,
        R.drawable.image_milerex_benefit_intro_6,
    )
    private val snapHelper = PagerSnapHelper()
    private lateinit var milerex: MilerexBean

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        val configBuilder = BaseDialog.DialogConfig.Builder()
        configBuilder.fullScreen = true
        configBuilder.transparentBackground = true
        return configBuilder.build()
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stays 0, the first page, when the arguments can't be read. A value past the last page is
        // clamped further down.
        var bundleType = 0

        try {
            val bundleJson = requireArguments().getString("bundle_json") ?: ""
            milerex = JsonHolder.json.decodeFromString<MilerexBean>(bundleJson)
            // Bundle.getInt returns 0 when the key is absent, so a missing page index also opens
            // the first page.
            bundleType = requireArguments().getInt("bundle_type")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Decoding fails when the argument is missing or not valid JSON, leaving milerex unset.
        // The first tab reads it, so the dialog closes instead of building the pages.
        if (!this::milerex.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        // The close button uses plain dismiss, while the early exit above uses the
        // state-loss-tolerant variant.
        binding.closeView.setOnClickListener {
            dismiss()
        }

        // Entries are paired by index: page 2 gets titles[2], descs[2] and the third drawable.
        val introModels = titles.mapIndexed { index, s ->
            IntroModel(
                title = s,
                desc = descs[index],
                imageRes = imageResIds[index]
            )
        }
        val adapter = IntroAdapter(introModels)

        binding.tabLayout.setCustomTabView(IntroTabFactory())
        binding.tabLayout.setupData(*titles)

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }

        // A tab click only animates the list to that page. The scroll listener below then moves
        // and selects the tab, so the tab's state isn't set here.
        binding.tabLayout.setOnTabClickListener { position ->
            binding.recyclerView.smoothScrollToPosition(position)
        }
        // The snap helper makes each scroll settle on a single page, so the list behaves as a
        // pager.
        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(object : SnapPageScrollListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The fractional offset is passed on so the tab layout can follow the scroll
                // between tabs instead of jumping.
                binding.tabLayout.scrollToPage(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.setPageSelected(position)
            }
        })
        // Opens on the page named by bundle_type, clamped to the last page. With 6 titles, a value
        // of 9 becomes 5.
        binding.recyclerView.scrollToPosition(bundleType.coerceAtMost(titles.size - 1))
    }

    companion object {
        /**
         * Binds each IntroModel to one page view. The list is fixed when the adapter is built, so
         * the item count never changes.
         */
        class IntroAdapter(private val list: List<IntroModel>) : RecyclerView.Adapter<IntroViewHolder>() {
            override fun getItemCount(): Int {
                return list.size
            }

            override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
                val model = list[position]
                holder.binding.titleView.text = model.title
                holder.binding.descView.text = model.desc
                holder.binding.imageView.setImageResource(model.imageRes)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
                return IntroViewHolder(
                    ItemMilerexBenefitIntroBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }

        data class IntroModel(
            val title: String,
            val desc: String,
            val imageRes: Int,
        )

        /**
         * The background is chosen once, when the holder is created, so onBindViewHolder never
         * touches it.
         */
        class IntroViewHolder(val binding: ItemMilerexBenefitIntroBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                val backgroundView = binding.contentView
                // Gradient background in light mode, flat surface color in night mode
                backgroundView.background = if (!DimenUtils.isNightMode(backgroundView.resources)) {
                    GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(-919553, -655885, -1))
                } else {
                    ColorDrawable(ContextCompat.getColor(backgroundView.context, ThemeR.color.v5_surface_background))
                }
                binding.root.isSelected
            }
        }
    }

    /**
     * This is an inner class because the first tab needs the decoded milerex from the dialog.
     */
    private inner class IntroTabFactory : ViewAdapter {
        /**
         * 60 dp is converted to pixels once per factory and passed as the target width when the
         * badge image loads.
         */
        private val tabWidth: Int = DimenUtils.dpToPx(60)

        override fun createView(container: ViewGroup): View {
            return LayoutInflater.from(container.context).inflate(R.layout.tab_milerex_intro, container, false)
        }

        override fun setViewSelected(textView: View, selected: Boolean) {
            val simpleDraweeView = textView.findViewById<SimpleDraweeView>(R.id.image_view)
            // Unselected tabs are dimmed to half opacity rather than recolored.
            simpleDraweeView.alpha = if (selected) 1f else 0.5f
        }

        override fun showText(textView: View, text: CharSequence, position: Int) {
            val simpleDraweeView = textView.findViewById<SimpleDraweeView>(R.id.image_view)
            // The tab icon is picked by index. Position 0 loads the member's badge from the
            // decoded milerex, positions 1 to 5 use bundled drawables, and any other position
            // keeps the image from the inflated layout.
            when (position) {
                0 -> {
                    ApiUrl.Image.loadImageSafe(simpleDraweeView, milerex.badgeImageUuid, milerex.memberName, tabWidth, false)
                }

                1 -> {
                    DimenUtils.setImageResource(simpleDraweeView, R.drawable.ic_milerex_benefit_2)
                }

                2 -> {
                    DimenUtils.setImageResource(simpleDraweeView, R.drawable.ic_milerex_benefit_3)
                }

                3 -> {
                    DimenUtils.setImageResource(simpleDraweeView, R.drawable.ic_milerex_benefit_4)
                }

                4 -> {
                    DimenUtils.setImageResource(simpleDraweeView, R.drawable.ic_milerex_benefit_5)
                }

                5 -> {
                    DimenUtils.setImageResource(simpleDraweeView, R.drawable.ic_milerex_benefit_6)
                }
            }
        }
    }
}
