package com.velvoto.crucio.ui.ugc.collectioneditor

import android.view.View
import com.velvoto.crucio.databinding.FragmentUgcCollectionEditorBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to FragmentUgcCollectionEditorBinding.bind, usable wherever a (View) ->
 * FragmentUgcCollectionEditorBinding is expected.
 */
internal class FragmentBindingFunction : FunctionReferenceImpl(
    1,
    FragmentUgcCollectionEditorBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/velvoto/crucio/databinding/FragmentUgcCollectionEditorBinding;",
    0,
), (View) -> FragmentUgcCollectionEditorBinding {
    override fun invoke(p0: View): FragmentUgcCollectionEditorBinding {
        return FragmentUgcCollectionEditorBinding.bind(p0)
    }
}
