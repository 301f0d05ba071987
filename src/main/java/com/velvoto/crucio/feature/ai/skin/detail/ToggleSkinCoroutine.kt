/*
 * Applies or clears the character's skin through repository.useSkin while a loading dialog is
 * shown. On an API error it shows the message as a toast and closes the dialog. For each emitted
 * value it closes the dialog and posts the resulting skin to AiSkinUsedActionViewModel.
 */
package com.velvoto.crucio.feature.ai.skin.detail

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.CharacterSkin
import unnamed.ToastUtils

internal suspend fun AiSkinDetailFragment.toggleSkin(useCurrentSkin: Boolean) {
    LoadingDialogFragment.create().show(parentFragmentManager)

    // True applies repository.uuid; false passes null instead of a uuid.
    val flow = if (useCurrentSkin) repository.useSkin(repository.uuid) else repository.useSkin(null)
    // flowOn moves only the upstream useSkin work to IO. The collect block runs in the caller's
    // coroutine context, where the dialog and view model calls happen.
    flow.flowOn(Dispatchers.IO)
        .catchApiErrorWith { message ->
            ToastUtils.showToast(message)
            LoadingDialogFragment.dismiss(parentFragmentManager)
        }
        .collect {
            LoadingDialogFragment.dismiss(parentFragmentManager)
            // These are read after the flow emits, so they reflect whatever state useSkin left in
            // the repository.
            val characterUuid = repository.skin.characterUuid
            val skinBean = repository.aiSkin
            val video = repository.aiVideo
            // Without a skin bean the character goes back to its default skin
            val skin = if (skinBean != null) {
                CharacterSkin.Skin(characterUuid, skinBean, video)
            } else {
                CharacterSkin.Default(characterUuid)
            }

            AiSkinUsedActionViewModel.add(skin)
        }
}
