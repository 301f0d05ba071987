/*
 * Consumer bound to one FragmentManager that forwards each accepted value to one of four library
 * lambdas chosen by the mode byte. Mode 0 expects a Configuration, mode 1 an Integer, mode 2 a
 * MultiWindowModeChangedInfo, and any other mode a PictureInPictureModeChangedInfo.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
    public final byte mode;
    public final FragmentManager manager;

    public FragmentManagerConsumer(FragmentManager fragmentManager, byte b1) {
        this.mode = b1;
        this.manager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        // Each case casts its value, so a value of the wrong type throws ClassCastException. Every
        // mode above 2 lands in the default picture-in-picture case.
        switch (this.mode) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.fragment.app.FragmentManager", "lambda$new$0", this.manager, (Configuration) obj);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.fragment.app.FragmentManager", "lambda$new$1", this.manager, (Integer) obj);
                return;
            case 2:
                LibraryLambdasKt.callLibraryLambda("androidx.fragment.app.FragmentManager", "lambda$new$2", this.manager, (MultiWindowModeChangedInfo) obj);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.fragment.app.FragmentManager", "lambda$new$3", this.manager, (PictureInPictureModeChangedInfo) obj);
                return;
        }
    }
}
