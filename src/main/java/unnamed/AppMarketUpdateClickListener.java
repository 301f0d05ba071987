/*
 * Handles clicks on the buttons of an app-market update dialog, with the byte variant fixed at
 * construction choosing the action each time onClick runs. Variant 0 dismisses the dialog, and
 * variant 1 opens a CDN page in a browser that the user picks through a chooser. Any other value
 * sends the user to an app store page. For that case the device ROM name picks an optional
 * store-specific intent, and a plain VIEW intent on the dialog's market URI is the fallback.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.appupdate.AppMarketUpdateDialog;

public final class AppMarketUpdateClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the app-store path.
     */
    public final byte variant;
    public final AppMarketUpdateDialog dialog;

    public AppMarketUpdateClickListener(AppMarketUpdateDialog appMarketUpdateDialog, byte b) {
        this.variant = b;
        this.dialog = appMarketUpdateDialog;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless a ROM-specific branch below fills it; only the store path reads it.
        Intent intent = null;
        switch (this.variant) {
            case 0:
                AppMarketUpdateDialog.Companion companion = AppMarketUpdateDialog.Companion;
                // Dismissing with state loss allowed keeps a click that arrives after the host
                // saved its state from throwing.
                this.dialog.dismissAllowingStateLoss();
                break;
            case 1:
                AppMarketUpdateDialog.Companion companion2 = AppMarketUpdateDialog.Companion;
                // Any failure here, such as no activity able to handle the link, is swallowed, and
                // the click then does nothing.
                try {
                    ApiUrl.INSTANCE.getClass();
                    Uri uri = Uri.parse(ApiUrl.toHttpsCdnUrl(null));
                    Intent browseIntent = new Intent("android.intent.action.VIEW", uri);
                    browseIntent.addCategory("android.intent.category.BROWSABLE");
                    // The chooser makes the user pick a browser, so no default handler is used
                    // silently.
                    this.dialog.startActivity(Intent.createChooser(browseIntent, null));
                } catch (Exception e) {
                }
                break;
            default:
                Uri marketUri = AppMarketUpdateDialog.marketUri;
                AppMarketUpdateDialog.Companion companion3 = AppMarketUpdateDialog.Companion;
                // A null ROM name would make the string switch below throw NullPointerException,
                // because a Java switch on a String dereferences the value.
                String romName = UserAgentProvider.Companion.getInstance().getRomName();
                // requireContext throws IllegalStateException if the dialog is no longer attached.
                PackageManager packageManager = this.dialog.requireContext().getPackageManager();
                // Each known ROM name checks first that its store package is installed and only
                // then builds a targeted intent; an unknown name or a missing package leaves
                // intent null.
                switch (romName) {
                    case "emui":
                        if (AppMarketUpdateDialog.Companion.isInstalled(packageManager, "")) {
                            intent = new Intent("android.intent.action.VIEW", marketUri);
                            intent.setPackage("");
                        }
                        break;
                    case "miui":
                        if (AppMarketUpdateDialog.Companion.isInstalled(packageManager, "")) {
                            intent = new Intent("android.intent.action.VIEW", marketUri);
                            intent.setPackage("");
                        }
                        break;
                    case "coloros":
                        if (AppMarketUpdateDialog.Companion.isInstalled(packageManager, "")) {
                            intent = new Intent("android.intent.action.VIEW", marketUri);
                            intent.setPackage("com.oppo.market");
                        }
                        break;
                    case "funtouchos":
                        if (AppMarketUpdateDialog.Companion.isInstalled(packageManager, "")) {
                            // This branch builds its own deep-link URI instead of using marketUri.
                            Uri vivoUri = Uri.parse("vivomarket://details?id=com.velvoto.crucio&th_name=self_update");
                            intent = new Intent("android.intent.action.VIEW", vivoUri);
                            intent.setPackage("");
                        }
                        break;
                    default:
                        break;
                }
                // fall back to the generic market link
                if (intent == null) {
                    intent = new Intent("android.intent.action.VIEW", marketUri);
                }
                try {
                    // The flags are added after the choice is made, so the targeted intent and the
                    // fallback both get NEW_TASK and CLEAR_TOP.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.dialog.startActivity(intent);
                } catch (Exception e) {
                    // Failures, for example when no installed app handles the URI, are only
                    // logged.
                    e.printStackTrace();
                }
                break;
        }
    }
}
