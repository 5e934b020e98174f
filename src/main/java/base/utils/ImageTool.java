package base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Scales a picture down to fit a box, turning it upright by its camera orientation first.
 */
public class ImageTool {

    /**
     * @param maxWidth  box width
     * @param maxHeight box height
     * @param enlarge   whether a smaller picture is scaled up to the box
     * @param rotate    whether the EXIF orientation of the file at path is applied
     */
    public static Bitmap getScaleImage(Bitmap bitmap, int maxWidth, int maxHeight, boolean enlarge,
                                       boolean rotate, String path) {
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        if (rotate && path != null) {
            try {
                int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                if (o == ExifInterface.ORIENTATION_ROTATE_90) m.postRotate(90);
                else if (o == ExifInterface.ORIENTATION_ROTATE_180) m.postRotate(180);
                else if (o == ExifInterface.ORIENTATION_ROTATE_270) m.postRotate(270);
            } catch (IOException ignored) {
            }
        }
        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(r);
        float scale = Math.min((float) maxWidth / r.width(), (float) maxHeight / r.height());
        if (scale < 1f || enlarge) {
            m.postScale(scale, scale);
        }
        if (m.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
