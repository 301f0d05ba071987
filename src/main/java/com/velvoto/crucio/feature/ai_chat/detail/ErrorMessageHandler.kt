/*
 * Takes the throwable out of a paging LoadState.Error and hands it to ErrorMessageHelper, with
 * onErrorText as the callback for the message text.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import androidx.paging.LoadState
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper

/**
 * 错误信息处理
 */
internal class ErrorMessageHandler {
  private fun onErrorText(text: String) {}

  suspend operator fun invoke(e: LoadState.Error) {
    ErrorMessageHelper.handleError(e.error, ::onErrorText)
  }
}
