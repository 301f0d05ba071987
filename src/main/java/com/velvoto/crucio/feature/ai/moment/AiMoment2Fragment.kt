/*
 * Extends AlneDexPage2Fragment in two ways: it collects the global refresh flow through
 * AiMomentNavigationCollector while the view is at least RESUMED, and it replaces the refresh
 * layout setup with an insets padding listener on the root.
 */
package com.velvoto.crucio.feature.ai.moment

import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment
import unnamed.AiMomentNavigationCollector
import unnamed.InsetsPaddingHandler
import unnamed.ViewUtils2
import app.lifecycle.collectWithViewLifecycle

class AiMoment2Fragment : AlneDexPage2Fragment() {

    override fun initViewModels() {
        super.initViewModels()

        AppEvents.Global.refreshFlow.collectWithViewLifecycle(this, Lifecycle.State.RESUMED, AiMomentNavigationCollector(this))
    }

    override fun initRefreshLayout() {
        ViewUtils2.setInsetsListener(binding.root, InsetsPaddingHandler(this, 12.toByte()))
    }

    companion object
}
