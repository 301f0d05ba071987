// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): the state the
// algorithm reports after a frame.
package com.veldavan.toyger.base;

public class ToygerState {
}
