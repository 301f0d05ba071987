/*
 * Fragment helpers that take the ViewModelStore, CreationExtras and Factory from the host Activity
 * instead of the Fragment, so a ViewModel built from them lives in the Activity's scope; each call
 * needs an attached Activity.
 */
package com.velvoto.crucio.ui.discovery.gallery

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 使用宿主 Activity 的 ViewModelStore、CreationExtras 与 Factory
 */
private inline fun Fragment.activityViewModelStoreOf(): ViewModelStore = requireActivity().viewModelStore

private inline fun Fragment.activityCreationExtrasOf(noinline extrasProducer: (() -> CreationExtras)?): CreationExtras {
    // A caller-supplied extras producer takes priority, and the Activity's default extras are used
    // only when it is null.
    return if (extrasProducer != null) {
        extrasProducer()
    } else {
        requireActivity().defaultViewModelCreationExtras
    }
}

private inline fun Fragment.activityViewModelFactoryOf(): ViewModelProvider.Factory = requireActivity().defaultViewModelProviderFactory
