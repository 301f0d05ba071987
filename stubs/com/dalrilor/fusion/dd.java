// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a view event callback.
package com.dalrilor.fusion;

import android.view.View;

public interface dd {
    void a(View view);
}
