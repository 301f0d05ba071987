package com.velvoto.crucio.feature.cards.self.page

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.velvoto.crucio.App
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.cards.self.viewmodel.SelfCardsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

/**
 * Uses a card that needs no input (milerex, svip experience). The used card leaves the list
 * through the activity's shared SelfCardsViewModel, as a rename does, and [successRes] is toasted;
 * an API error is toasted instead.
 */
internal suspend fun useCardNormal(cardUuid: String, fragment: SelfCardPageFragment, @StringRes successRes: Int) {
    UserApi.useCardNormal(cardUuid)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { ToastUtils.showToast(it) }
        .collect {
            ViewModelProvider(fragment.requireActivity())[SelfCardsViewModel::class.java].itemCardRemoveChange(cardUuid)
            ToastUtils.showToast(App.getContext().getString(successRes))
        }
}
