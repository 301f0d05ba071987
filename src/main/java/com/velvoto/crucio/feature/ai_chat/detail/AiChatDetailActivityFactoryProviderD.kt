/*
 * Supplies the activity's default ViewModel factory, reading it from the activity each time it is
 * invoked.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class AiChatDetailActivityFactoryProviderD(
  private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
  public override operator fun `invoke`(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
