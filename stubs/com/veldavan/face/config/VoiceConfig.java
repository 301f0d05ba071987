// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the protocol's voice
// settings, which face.ui.WishControl's callback hands out; no member of it is read in the tree.
package com.veldavan.face.config;

public class VoiceConfig {
}
