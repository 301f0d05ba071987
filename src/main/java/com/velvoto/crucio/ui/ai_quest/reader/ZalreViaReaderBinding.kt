/*
 * Stores the generated binding's bind reference as a View-to-binding function.
 */
package com.velvoto.crucio.ui.ai_quest.reader

import android.view.View
import com.velvoto.crucio.databinding.FragmentZalreViaReaderBinding

private val zalreViaReaderBinder: (View) -> FragmentZalreViaReaderBinding = FragmentZalreViaReaderBinding::bind
