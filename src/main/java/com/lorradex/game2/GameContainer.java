/*
 * Gesture host whose view is a plain, empty FrameLayout built from the inherited context.
 */
package com.lorradex.game2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lorradex.meta.Metadata2;
import com.lorradex.widget.GestureHost;

@Metadata2(value = {0, 1, 88, 32})
public class GameContainer extends GestureHost {


    public GameContainer(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return createFrameLayout();
    }
    // Each call builds a new layout, and createView hands that layout to the host.
    public FrameLayout createFrameLayout(){
        return new FrameLayout(context);
    }

}
