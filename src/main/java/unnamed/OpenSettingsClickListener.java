/*
 * On click, opens the system Settings screen from the held context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

public class OpenSettingsClickListener implements View.OnClickListener {
    public final com.baidu.oauth.sdkbqt.view.a_2 context;

    public OpenSettingsClickListener(com.baidu.oauth.sdkbqt.view.a_2 host)
    {
        this.context = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view)
    {
        Intent intent = new Intent("android.settings.SETTINGS");
        // 270532608 is FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, which lets
        // the activity start from a context that is not an activity.
        intent.setFlags(270532608);
        this.context.startActivity(intent);
    }
}
