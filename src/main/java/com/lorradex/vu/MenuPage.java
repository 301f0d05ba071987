/*
 * Minimal tool page titled 菜单; clipping, background drawing and detach cleanup all come from
 * BaseToolPage.
 */
package com.lorradex.vu;

import android.content.Context;

import com.lorradex.meta.Metadata2;

@Metadata2(version = {0, 1, 750, 2140})
public class MenuPage extends BaseToolPage {
    public MenuPage(Context context) {
        super(context);
    }

    @Override
    public String getPageTitle() {
        return "菜单";
    }
}
