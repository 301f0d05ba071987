/*
 * Serves data: URIs as encoded images. The text after the first comma is either Base64-decoded or
 * percent-decoded into a byte array, and decodeToPooled turns that array into the EncodedImage2
 * result. The superclass is given DirectExecutor.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class DataUriFetchProducer extends PooledImageProducer {
    public DataUriFetchProducer(ImageFetchContext imageFetchContext) {
        super(DirectExecutor.INSTANCE, imageFetchContext);
    }

    @Override
    public final String getProducerName() {
        return "DataFetchProducer";
    }

    @Override
    public final EncodedImage2 fetchEncoded(ImageRequest imageRequest) throws IOException {
        byte[] decode;
        String uri = imageRequest.b.toString();
        // A string shorter than five characters throws here from substring, before the check runs.
        // If there is no comma, indexOf yields -1 and substring(0, -1) throws.
        Preconditions3.checkTrue(uri.substring(0, 5).equals("data:"));
        int indexOf = uri.indexOf(44);
        String substring = uri.substring(indexOf + 1, uri.length());
        String substring2 = uri.substring(0, indexOf);
        boolean z = false;
        // Base64 is used only when the header's last ';'-separated part is exactly "base64", as in
        // "data:image/png;base64,AAAA". A header like "data:text/plain,a%20b" is percent-decoded
        // to "a b" instead.
        if (substring2.contains(";")) {
            String[] split = substring2.split(";");
            if (split[split.length - 1].equals("base64")) {
                z = true;
            }
        }
        if (z) {
            decode = Base64.decode(substring, 0);
        } else {
            decode = Uri.decode(substring).getBytes();
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
        return decodeToPooled(byteArrayInputStream, decode.length);
    }
}
