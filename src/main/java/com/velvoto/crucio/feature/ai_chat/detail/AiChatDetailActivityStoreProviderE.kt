/*
 * Supplies the activity's ViewModelStore, reading it from the activity each time it is invoked.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class AiChatDetailActivityStoreProviderE(
  private val activity: ComponentActivity
) : Function0<ViewModelStore> {
  public override operator fun `invoke`(): ViewModelStore = activity.viewModelStore
}
