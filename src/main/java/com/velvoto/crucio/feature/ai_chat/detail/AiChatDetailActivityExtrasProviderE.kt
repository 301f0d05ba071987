/*
 * On demand, supplies ViewModel creation extras for a ComponentActivity, using a producer the
 * caller supplies when there is one.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class AiChatDetailActivityExtrasProviderE(
  private val extrasProducer: Function0<CreationExtras?>?,
  private val activity: ComponentActivity
) : Function0<CreationExtras> {
  /**
   * Falls back to the activity's default extras when the producer is null or returns null.
   */
  public override operator fun `invoke`(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
