/*
 * Builds BitmapTexture pages and a_2 region objects from a b_2 that load fills from a file. The
 * constructor runs two loops in a fixed order: the first decodes each entry of data.a from its
 * file path into a Bitmap, wraps it, and stores the texture both in that entry's b and in pages.
 * The second builds each entry of data.b into an a_2 using the Texture at region.a.b, then adds it
 * to regions. findRegion then searches regions by name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.badlogic.gdx.graphics.Texture;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Iterator;

public class TextureAtlasLoader {
    public final DrawOrderList pages = new DrawOrderList();
    public final DrawOrderList regions = new DrawOrderList();

    private TextureAtlasLoader(com.badlogic.gdx.graphics.g2d.b.b_2 data, UnbindWeixinMapCollector bitmapLoader) {
        Iterator iterator = data.a.iterator();

        while(iterator.hasNext()) {
            com.badlogic.gdx.graphics.g2d.b.b_2.a_2 page = (com.badlogic.gdx.graphics.g2d.b.b_2.a_2)iterator.next();
            String path = page.a.e();
            // only EventDispatcher2 loaders are supported; the page bitmap is decoded here
            ((EventDispatcher2) bitmapLoader).getClass();
            File file = new File(path);
            Bitmap bitmap;
            try {
                // From API 26 the stream is opened with Files.newInputStream, below that with
                // FileInputStream. Closing the buffered wrapper in try-with-resources also closes
                // the underlying stream.
                InputStream stream = Build.VERSION.SDK_INT >= 26 ? Files.newInputStream(file.toPath())
                        : new FileInputStream(file);
                try (InputStream bufferedStream = new BufferedInputStream(stream)) {
                    bitmap = BitmapFactory.decodeStream(bufferedStream);
                }
            } catch (Throwable e) {
                // Any failure opening or decoding a page is rethrown through ThrowHelper2, which
                // stops construction of the whole loader.
                ThrowHelper2.throwRuntimeWrapped(e);
                throw null;
            }
            BitmapTexture texture = new BitmapTexture(bitmap);
            page.b = texture;
            this.pages.add(texture);
        }

        // Runs after the page loop, so when region.a is one of the data.a entries, its b already
        // holds the texture read below.
        iterator = data.b.iterator();

        while(iterator.hasNext()) {
            com.badlogic.gdx.graphics.g2d.b.b_2.b_3 region = (com.badlogic.gdx.graphics.g2d.b.b_2.b_3)iterator.next();
            Texture texture = region.a.b;
            int left = region.c;
            int top = region.d;
            int width;
            // When region.l is set, width and height take f and e in swapped order; for example
            // e=32 and f=64 give a region 64 wide and 32 high.
            if (region.l) {
                width = region.f;
            } else {
                width = region.e;
            }

            int height;
            if (region.l) {
                height = region.e;
            } else {
                height = region.f;
            }

            com.badlogic.gdx.graphics.g2d.b.a_2 atlasRegion = new com.badlogic.gdx.graphics.g2d.b.a_2(texture, left, top, width, height);
            atlasRegion.h = region.b;
            atlasRegion.i = region.g;
            atlasRegion.j = region.h;
            atlasRegion.n = region.j;
            atlasRegion.m = region.i;
            atlasRegion.o = region.l;
            atlasRegion.p = region.k;
            // c() is called on the new region only when region.n is set.
            if (region.n) {
                atlasRegion.c();
            }

            this.regions.add(atlasRegion);
        }

    }

    public static TextureAtlasLoader load(File file) {
        com.badlogic.gdx.graphics.g2d.b.b_2 data;
        try {
            data = new com.badlogic.gdx.graphics.g2d.b.b_2();
            // Both handles are built from the same file; the second one is passed as its parent.
            // Any exception from a is wrapped and rethrown via ThrowHelper2.
            data.a(new PackFileHandle(file), new AtlasFileHandle(file).parent(), false);
        } catch (Exception e) {
            ThrowHelper2.throwRuntimeWrapped(e);
            return null;
        }

        // The bitmap loader is always an EventDispatcher2 here, which the constructor's cast
        // requires.
        return new TextureAtlasLoader(data, new EventDispatcher2((byte) 2));
    }

    /**
     * Linear scan in insertion order that compares each region's h with name. The first match wins
     * when names repeat, and null is returned when none match.
     */
    public final com.badlogic.gdx.graphics.g2d.b.a_2 findRegion(String name) {
        DrawOrderList regions = this.regions;
        int size = regions.size;
        for (int i = 0; i < size; i++) {
            if (((com.badlogic.gdx.graphics.g2d.b.a_2) regions.get(i)).h.equals(name)) {
                return (com.badlogic.gdx.graphics.g2d.b.a_2) regions.get(i);
            }
        }

        return null;
    }

}
