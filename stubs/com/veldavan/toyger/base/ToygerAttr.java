// Stand-in for the face-verification SDK's algorithm (com/veldavan/toyger, not served by any registry): what the algorithm
// reports about a frame.
package com.veldavan.toyger.base;

public class ToygerAttr {
}
