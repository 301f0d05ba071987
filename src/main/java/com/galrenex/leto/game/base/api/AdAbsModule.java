/*
 * Abstract base for ad modules that adds two settable values to AbsModule: an ad category number,
 * 0 until set, and a scene name, empty until set, each with a plain getter and setter.
 */
package com.galrenex.leto.game.base.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.galrenex.leto.game.base.interfaces.ILetoContainer;

@Keep
public abstract class AdAbsModule extends AbsModule {
    public int mAdCategory = 0;
    public String mSceneName = "";

    /**
     * Both constructors only pass their argument to AbsModule, one taking a Context and one an
     * ILetoContainer.
     */
    public AdAbsModule(Context ctx) {
        super(ctx);
    }

    public AdAbsModule(ILetoContainer container) {
        super(container);
    }

    public int getAdCategory() {
        return mAdCategory;
    }

    /**
     * Returns the scene name stored by setSceneName.
     */
    public String getSceneName() {
        return mSceneName;
    }

    public void setAdCategory(int adCategory) {
        mAdCategory = adCategory;
    }

    public void setSceneName(String sceneName) {
        mSceneName = sceneName;
    }
}
