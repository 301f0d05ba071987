/*
 * Binds the reader toolbar layout and holds a toolbar callback, adding no behavior of its own to
 * the base component binding.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader.component

import com.velvoto.crucio.databinding.IncludeAugcReaderToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.ReaderToolbarCallback

class AugcReaderToolbarComponent(val callback: ReaderToolbarCallback) : BaseContract.ComponentBinding<IncludeAugcReaderToolbarBinding>()
