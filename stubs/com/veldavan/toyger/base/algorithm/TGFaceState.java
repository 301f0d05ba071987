// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): the face state after
// a frame: the prompt code, the current action and the face size the user should reach.
package com.veldavan.toyger.base.algorithm;

import com.veldavan.toyger.base.ToygerState;

public class TGFaceState extends ToygerState {
    public int messageCode;
    public int staticMessage;
    public float targetFaceRegion;
}
