/*
 * Handles the result of one upload request sent through a PassHttpRequester and resends it on
 * failure while the requester's enabled flag is on. The constructor keeps every argument needed to
 * resend the same request. b() clears the flag before resending, so a failure of the resent
 * request does not resend again unless the flag is turned on again. An HttpErrorException whose a
 * is 304 clears the flag first, so that case is never resent.
 */
package unnamed;

import android.os.Looper;

import com.baidu.passbqt.http.HttpErrorException;
import com.baidu.passbqt.http.HttpResponseHandler;

import java.util.HashMap;
import java.util.List;

public class UploadResponseHandler extends HttpResponseHandler
{

    public final HashMap headers;
    public final FlagHolder listener;
    public final int retryCount;
    public final UploadRequest request;
    public final String tag;
    public final PassHttpRequester uploader;
    public final String url;
    public final List files;

    /**
     * Only looper and flag go to the superclass; the rest are stored for a possible resend.
     */
    public UploadResponseHandler(PassHttpRequester passHttpRequester, Looper looper, boolean flag, FlagHolder listener, String url, UploadRequest request, HashMap map, List list, String s, int i)
    {
        super(looper, flag);
        uploader = passHttpRequester;
        this.listener = listener;
        this.url = url;
        this.request = request;
        headers = map;
        files = list;
        tag = s;
        retryCount = i;
    }

    @Override
    public final void a(int i, String s)
    {
        listener.getClass();
    }

    @Override
    public final void b(Throwable throwable)
    {
        // This check comes before the enabled test, so a 304 error falls through to the final
        // branch even when the flag was on.
        if ((throwable instanceof HttpErrorException) && ((HttpErrorException)throwable).a == 304)
            uploader.enabled = false;
        if (uploader.enabled)
        {
            // Clearing the flag first keeps a second failure from looping through this branch.
            uploader.enabled = false;

            PassHttpRequester requester = uploader;
            int rc = retryCount;
            FlagHolder cb = listener;
            // The resend reuses url, request, headers, files, tag, retry count and listener
            // unchanged; the count is not changed here.
            requester.sendRequest(url, request, headers, files, tag, rc, cb);
            return;
        }
        if (throwable != null)
            "SSLPeerUnverifiedException".equals(throwable.getClass().getSimpleName());
        listener.getClass();
    }

    @Override
    public final void c()
    {
        listener.getClass();
    }
}
