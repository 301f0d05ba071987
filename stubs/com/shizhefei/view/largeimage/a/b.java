// Stand-in for shizhefei LargeImageView (not served by any registry): the file decoder factory under its optimizer name.
package com.shizhefei.view.largeimage.a;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class b extends FileBitmapDecoderFactory {
    public b(File file) {
        super(file);
    }
}
