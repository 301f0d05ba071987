package com.velvoto.crucio.ui.ugc.collectioneditor

import android.view.View
import com.velvoto.crucio.databinding.FragmentUgcCollectionEditorBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to FragmentUgcCollectionEditorBinding.bind. Its function type says Any?
 * because FunctionReferenceImpl fixes the result type to Any?; invoke still returns the binding.
 */
internal class FragmentBindingFunction : FunctionReferenceImpl(
    1,
    FragmentUgcCollectionEditorBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/velvoto/crucio/databinding/FragmentUgcCollectionEditorBinding;",
    0,
), (View) -> Any? {
    override fun invoke(view: View): FragmentUgcCollectionEditorBinding {
        return FragmentUgcCollectionEditorBinding.bind(view)
    }
}
