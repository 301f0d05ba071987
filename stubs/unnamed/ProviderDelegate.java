// Stand-in for the ad SDK's content-provider delegate interface (not served by any registry; the SDK copy's
// FunctionProvider implements it): the five data operations a ContentProvider forwards to its delegate.
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public interface ProviderDelegate {
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    String getType(Uri uri);

    Uri insert(Uri uri, ContentValues values);

    int delete(Uri uri, String selection, String[] selectionArgs);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
