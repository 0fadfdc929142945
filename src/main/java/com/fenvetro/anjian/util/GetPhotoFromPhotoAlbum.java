package com.fenvetro.anjian.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the Uri that the album returns into the path of the picture file.
 */
public class GetPhotoFromPhotoAlbum {

    /**
     * A file:// Uri gives its path. A content:// Uri is looked up in the media store's DATA
     * column; null if the provider has no such row.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        // The scheme is compared ignoring case. A null scheme falls through to the content lookup.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Throws if the result lacks the DATA column, rather than returning null.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // Closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
