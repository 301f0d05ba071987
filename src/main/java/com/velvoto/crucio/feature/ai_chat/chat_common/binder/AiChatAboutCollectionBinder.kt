/*
 * Pairs the about-collection include binding with an AboutCollectionCallback supplied at
 * construction, exposed through the public callback property.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.binder

import com.velvoto.crucio.databinding.IncludeAiChatAboutCollectionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.AboutCollectionCallback

class AiChatAboutCollectionBinder(val callback: AboutCollectionCallback) : BaseBinder<IncludeAiChatAboutCollectionBinding>()
