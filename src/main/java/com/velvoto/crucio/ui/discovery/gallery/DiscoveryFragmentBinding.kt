/*
 * Keeps the generated bind function, which wraps an inflated root View in
 * FragmentDiscoveryBinding.
 */
package com.velvoto.crucio.ui.discovery.gallery

import android.view.View
import com.velvoto.crucio.databinding.FragmentDiscoveryBinding

private val bindDiscoveryFragment: (View) -> FragmentDiscoveryBinding = FragmentDiscoveryBinding::bind
