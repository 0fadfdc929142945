package com.fenvetro.anjian.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a photo before it is uploaded.
 */
public class ImgCompress {
    /** The longer side of the copy is at most about this many pixels. */
    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    /**
     * Decodes photoPath scaled down by a power of two until its longer side is at most MAX_SIZE,
     * writes it as a JPEG into outDir under a new name, and returns the new file's path. If the
     * photo cannot be read or written, the original path is returned.
     */
    public static String compressImage(String photoPath, String outDir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size; no pixels are allocated.
        BitmapFactory.decodeFile(photoPath, options);
        int sampleSize = 1;
        // For a 4000x3000 photo, 4000/2 = 2000 is still over 1280 and 4000/4 = 1000 is not, so
        // sampleSize is 4. An unreadable file reports -1 sizes and keeps 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        // decodeFile returns null when the file cannot be decoded.
        if (bitmap == null) {
            return photoPath;
        }
        // The timestamp in the name keeps earlier copies from being overwritten.
        File outFile = new File(outDir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return photoPath;
        } finally {
            // The bitmap is recycled on every path, after the stream is written.
            bitmap.recycle();
        }
        return outFile.getAbsolutePath();
    }
}
