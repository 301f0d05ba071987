package unnamed;

import android.view.View;

import com.dalrilor.fusion.xm;

/**
 * Click handler for the dalrilor view: mode 0 calls k, mode 1 calls j, and any other mode calls l.
 */
public final class DalrilorClickListener implements View.OnClickListener {
    public final byte mode;
    public final xm target;

    public DalrilorClickListener(xm target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        xm target = this.target;
        switch (mode) {
            default: {
                xm.l(target, view);
                return;
            }
            case 1: {
                xm.j(target, view);
                return;
            }
            case 0: 
        }
        xm.k(target, view);
    }
}
