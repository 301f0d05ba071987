package com.velvoto.crucio.live.ui.gift

import com.velvoto.crucio.databinding.FragmentLiveGiftPanelBinding

// Binds the gift panel layout to its view binding
private val bindGiftPanel = FragmentLiveGiftPanelBinding::bind
