// Stand-in for spine-android 4.2 (not served; spine-libgdx 4.0 is): what a spine view loads its skeleton drawable from.
package com.esotericsoftware.spine.android.utils;

import com.esotericsoftware.spine.android.AndroidSkeletonDrawable;

@FunctionalInterface
public interface AndroidSkeletonDrawableLoader {
    AndroidSkeletonDrawable load();
}
