// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): the face state after
// a frame.
package com.veldavan.toyger.base.face;

import com.veldavan.toyger.base.algorithm.TGFaceState;

public class ToygerFaceState extends TGFaceState {
}
