package unnamed;

import android.view.View;

import com.veldavan.face.ui.AuthDegradeActivity;

/**
 * The degrade page's back button: it leaves the page the way the system back key does.
 */
public class BackClickListener implements View.OnClickListener {
    public final AuthDegradeActivity activity;

    public BackClickListener(AuthDegradeActivity authDegradeActivity) {
        this.activity = authDegradeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
