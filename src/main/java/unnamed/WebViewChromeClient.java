/*
 * Chrome client bound to a host object. It reports console messages, shows JavaScript alerts in a
 * dialog, hands prompts to the host by posting a runnable, and mirrors page load progress on the
 * host's field i.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewChromeClient extends WebChromeClient {
    public final com.baidu.oauth.sdkbqt.auth.i host;

    public WebViewChromeClient(com.baidu.oauth.sdkbqt.auth.i host) {
        this.host = host;
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        ErrorReporter.report();
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.host.getContext()).setTitle("JavaScript Message").setMessage(message).setPositiveButton("ok", new JsAlertConfirmListener(this, result));

        // Not cancelable, so the dialog can close only through its ok button.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Returning true tells WebView that the alert is handled here, so WebView shows no dialog
        // of its own.
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A one-element array preset to the empty string goes to the posted runnable, along with
        // the message and result.
        String[] res = new String[1];
        res[0] = "";
        this.host.post(new com.baidu.oauth.sdkbqt.auth.k(this, message, result, res));
        return true;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        com.baidu.oauth.sdkbqt.auth.i host = this.host;
        if (host.i != null) {
            // At 100 the bar is set to GONE (8); below that, it is made VISIBLE (0) only if it was
            // GONE, and then given the new progress.
            if (newProgress == 100) {
                host.i.setVisibility(8);
            } else {
                if(host.i.getVisibility() == 8) {
                    host.i.setVisibility(0);
                }

                host.i.setProgress(newProgress);
            }
        }

        super.onProgressChanged(view, newProgress);
    }
}
