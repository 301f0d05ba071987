/*
 * Interface with one method that produces a Uri from a Context, a String and a File;
 * implementations decide the mapping.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface UriProvider {

    Uri getUri(Context context, String str, File file);
}
