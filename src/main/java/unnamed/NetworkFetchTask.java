/*
 * A Runnable that performs one network fetch. It opens a connection for the uri held in the
 * request's context and records the start time on the request. It then hands the response stream
 * to the callback, which must be a NetworkFetchCallback. An IOException from opening or reading is
 * reported as a failure. The stream and connection are released in finally whether or not the read
 * succeeds.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class NetworkFetchTask implements Runnable {

    public final NetworkFetcher fetcher;
    public final NetworkFetcher.FetchRequest request;
    public final ConsumerContext callback;

    @ Override
    public final void run() {

        NetworkFetcher fetcher = this.fetcher;
        NetworkFetcher.FetchRequest request = this.request;
        ConsumerContext callback = this.callback;
        fetcher.getClass();
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            // The request's context must be an ExecutionChain; the uri comes from its producer
            // context and is null-checked.
            Uri uri = ((ExecutionChain) request.context).producerContext.uri;
            uri.getClass();
            connection = fetcher.openConnection(uri, 5);
            // The start time is taken after the connection opens, so it excludes connection setup;
            // if openConnection throws, it is never set.
            request.startTimeMs = fetcher.clock.now();
            // A null connection skips the read, and the callback hears neither data nor failure.
            if (connection != null) {
                input = connection.getInputStream();
                ((NetworkFetchCallback) callback).readStream(input, -1);
            }
        } catch (IOException exception) {
            ((NetworkFetchCallback) callback).onFailure(exception);
        } finally {
            if (input != null) {
                try {
                    // A failure while closing is swallowed so that disconnect still runs.
                    input.close();
                } catch (IOException ignore) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public NetworkFetchTask(NetworkFetcher fetcher, NetworkFetcher.FetchRequest request, ConsumerContext callback) {

        this.fetcher = fetcher;
        this.request = request;
        this.callback = callback;
    }
}
