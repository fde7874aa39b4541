/*
 * Its static initializer reads the PNG compress format and keeps nothing.
 */
package media;

import android.graphics.Bitmap;

public final class ImageFormats {
    static {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    }
}
