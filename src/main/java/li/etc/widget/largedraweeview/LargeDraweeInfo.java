/*
 * Carries what is needed to show a large image: the image Uri, a placeholder Uri, the on-screen
 * bounds of a source view and the image size, and can travel through a Parcel. Builder creates a
 * blank instance with empty Uris and empty Rects and changes it through chained setters. build
 * returns that same object, so setter calls made after build still change the info that was built.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package li.etc.widget.largedraweeview;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 大图信息类
 */
public class LargeDraweeInfo implements Parcelable {
    /**
     * These defaults mean an info built without setters has no null fields, but the Parcel
     * constructor replaces them with whatever was read, which is null if null was written.
     */
    public Uri uri = Uri.EMPTY;
    public Uri placeholderUri = Uri.EMPTY;
    public Rect locationRect = new Rect();
    public Rect sizeRect = new Rect();

    private LargeDraweeInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes; a different order would put the parcel's
     * values into the wrong fields.
     */
    public LargeDraweeInfo(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        placeholderUri = in.readParcelable(Uri.class.getClassLoader());
        locationRect = in.readParcelable(Rect.class.getClassLoader());
        sizeRect = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Creator<LargeDraweeInfo> CREATOR = new Creator<LargeDraweeInfo>() {
        @Override
        public LargeDraweeInfo createFromParcel(Parcel in) {
            return new LargeDraweeInfo(in);
        }

        @Override
        public LargeDraweeInfo[] newArray(int size) {
            return new LargeDraweeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeParcelable(placeholderUri, flags);
        dest.writeParcelable(locationRect, flags);
        dest.writeParcelable(sizeRect, flags);
    }

    public static class Builder {
        /**
         * Public and final, so callers can also edit fields directly through builder.info.
         */
        public final LargeDraweeInfo info;

        public Builder() {
            info = new LargeDraweeInfo();
        }

        /**
         * Returns the same object on every call, so two calls to build give one shared instance.
         */
        public LargeDraweeInfo build() {
            return info;
        }

        public Builder setSize(int width, int height) {
            // Only width and height matter, at the origin: setSize(300, 200) gives Rect(0, 0, 300,
            // 200).
            info.sizeRect = new Rect(0, 0, width, height);
            return this;
        }

        public Builder setUri(@NonNull Uri uri) {
            info.uri = uri;
            return this;
        }

        public Builder setUriString(@Nullable String uri) {
            // A null string becomes Uri.EMPTY rather than null, which keeps the field non-null.
            info.uri = uri != null ? Uri.parse(uri) : Uri.EMPTY;
            return this;
        }

        /** Another name callers use for {@link #setUriString}. */
        public Builder setImageUrl(@Nullable String url) {
            return setUriString(url);
        }

        public Builder setPlaceholderUri(@NonNull Uri uri) {
            info.placeholderUri = uri;
            return this;
        }

        public Builder setPlaceholderUriString(@Nullable String uri) {
            info.placeholderUri = uri != null ? Uri.parse(uri) : Uri.EMPTY;
            return this;
        }

        public Builder setLocationFromView(@NonNull View view) {
            int[] location = {0, 0};

            // Fills location with the x and y of the view's top-left corner in screen coordinates.
            view.getLocationOnScreen(location);
            // For a view at (40, 120) that is 100 by 50, this gives Rect(40, 120, 140, 170). A
            // view that has not been laid out yet reports width and height 0, which gives an empty
            // rect at its position.
            info.locationRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

            return this;
        }
    }
}
