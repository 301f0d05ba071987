// Stand-in for spine-android 4.2 (not served; spine-libgdx 4.0 is): how a skeleton is fitted into its view.
package com.esotericsoftware.spine.android.bounds;

public enum ContentMode {
    FIT,
    FILL
}
