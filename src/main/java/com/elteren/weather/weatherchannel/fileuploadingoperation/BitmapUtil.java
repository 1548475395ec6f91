/*
 * Shrinks an image file to at most 612 by 816 pixels and returns it as an in-memory JPEG stream.
 * CompressImage reads the bounds first, gets a subsampling factor from calculateInSampleSize,
 * decodes, redraws at the exact target size, applies the EXIF rotation and compresses. The quality
 * set through setImageQuality is only read at the final step.
 */
package com.elteren.weather.weatherchannel.fileuploadingoperation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    /**
     * Zero means no quality was set; the compress step then uses 50.
     */
    private int quality = 0;

    public InputStream CompressImage(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no pixels and only fills outWidth and
        // outHeight, which the sizing below relies on.
        options.inJustDecodeBounds = true;
        Bitmap scaledBitmap = null;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        float oldAwidth = actualWidth;
        float oldAheight = actualHeight;
        int newAwidth, newAheight;

        // Keeps the aspect ratio inside a 612×816 box: a narrower image is pinned to the height
        // (1000×2000 becomes 408×816), a wider one to the width (4000×3000 becomes 612×459);
        // images already inside keep their size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < 0.75f) {
                newAheight = (int) maxHeight;
                newAwidth = (int) ((maxHeight / oldAheight) * oldAwidth);
            } else if (imgRatio > 0.75f) {
                newAwidth = (int) maxWidth;
                newAheight = (int) ((maxWidth / oldAwidth) * oldAheight);
            } else {
                newAheight = (int) maxHeight;
                newAwidth = (int) maxWidth;
            }
        } else {
            newAwidth = actualWidth;
            newAheight = actualHeight;
        }

        // The second decode loads pixels at the reduced size and replaces outWidth and outHeight
        // with the decoded dimensions.
        options.inSampleSize = calculateInSampleSize(options, newAwidth, newAheight);
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];
        bmp = BitmapFactory.decodeFile(filePath, options);

        try {
            scaledBitmap = Bitmap.createBitmap(newAwidth, newAheight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Target size over decoded size, so the matrix stretches the subsampled bitmap to fill the
        // target exactly, scaled about the same centre the bitmap is drawn on.
        float ratioX = newAwidth / (float) options.outWidth;
        float ratioY = newAheight / (float) options.outHeight;
        float middleX = newAwidth / 2.0f;
        float middleY = newAheight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Only the three rotations turn the image. Any other value, including the default
            // ORIENTATION_UNDEFINED for a missing tag, leaves it as is.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // For a 90 or 270 degree turn width and height swap, so 612×459 becomes 459×612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Because 0 maps to 50, a caller cannot request quality 0; other values go to the JPEG
        // encoder unchanged.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality == 0 ? 50 : quality, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    public void setImageQuality(int quality) {
        this.quality = quality;
    }

    /**
     * Starts from the rounded smaller of the two size ratios, then raises it until the subsampled
     * pixel count is at most twice the requested count. For 4000×3000 with 612×459 both ratios
     * round to 7, and 12,000,000 / 49, about 244,898, is under the cap of 561,816, so 7 is
     * returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    public void ResizeImage(BitmapFactory.Options options) {
    }
}
