/*
 * Writes byte ranges and bitmaps to files, and turns content or document Uris from pickers into
 * filesystem paths. getPathFromUri picks a provider by the Uri's authority and rewrites the
 * document id into a Downloads or MediaStore query. getDataColumn then runs that query and reads
 * the path from the _data column. writeFile and saveBitmap both create missing parent directories
 * before writing. However, writeFile reports failure by returning false, while saveBitmap throws
 * IOException.
 */
package com.eltaren.hbd.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * 文件工具类
 *
 */

public final class JFileUtil {

    private JFileUtil() {
    }

    public static boolean writeFile(String file, byte[] content) {
        // Writes the whole array as the file's content: an older file is removed first, so none of
        // its bytes stay behind. A null content throws before the try, unlike the other failures,
        // which return false.
        int len = content.length;
        new File(file).delete();
        return writeFile(file, content, 0, len, 0);
    }

    /**
     * Writes content from offset for len bytes, starting at byte pos of the file. An existing file
     * is opened without truncation, so only the written range changes, and a pos past the end
     * grows the file. Example: writing 4 bytes at pos 10 into a 20-byte file leaves its size at
     * 20.
     */
    public static boolean writeFile(String file, byte[] content, int offset, int len, int pos) {
        File target = new File(file);
        try {
            RandomAccessFile out = null;
            if (target.exists()) {
                out = new RandomAccessFile(target, "rw");
            } else {
                File parent = target.getParentFile();
                // result is true when the parent directory already exists or mkdirs created it. A
                // path with no parent, such as a bare name like a.txt, leaves result false, and
                // the method returns false.
                boolean result = false;
                if (parent != null && !parent.exists()) {
                    result = parent.mkdirs();
                } else if (parent != null && parent.exists()) {
                    result = true;
                }
                // createNewFile returns false if the file appeared in the meantime. In that case
                // out stays null, and false is returned.
                if (result && target.createNewFile()) {
                    out = new RandomAccessFile(target, "rw");
                }
            }
            if (out != null) {
                try {
                    out.seek(pos);
                    out.write(content, offset, len);
                } finally {
                    // Closing in finally releases the file even when seek or write throws. That
                    // exception then reaches the outer catch, and the method returns false.
                    out.close();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = "";
        boolean isKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                // Example: the docId primary:DCIM/a.jpg splits into primary and DCIM/a.jpg, giving
                // the external storage root plus /DCIM/a.jpg. Any other volume type skips the
                // return and ends with the empty filePath.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                final String id = DocumentsContract.getDocumentId(uri);
                // The Downloads id must be numeric, since Long.valueOf throws
                // NumberFormatException otherwise. It is appended to the public downloads Uri, and
                // that row is then queried.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {// MediaProvider
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri = null;
                // Example: the docId image:42 selects the Images table and queries _id=42.
                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {// MediaStore (and general)
            // A content Uri that is not a document is queried directly for its _data column.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {// File
            return uri.getPath();
        }

        // Other schemes and non-primary external documents end here with an empty string. The
        // query branches can instead return null.
        return filePath;
    }

    /**
     * Queries only the _data column and returns the first row's value. It returns null when the
     * provider gives no cursor or no rows.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the result has no _data
                // column.
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            } else {
                return null;
            }
        } finally {
            // The finally block closes the cursor on every path, including the early null returns
            // and any thrown exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * These authority checks let getPathFromUri tell the storage providers apart. A Uri with a
     * null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * The method is synchronized on the class, so two saves cannot interleave their delete, mkdirs
     * and write steps.
     */
    public synchronized static String saveBitmap(Bitmap bitmap, File file) throws IOException {
        // An existing file is deleted first. A directory at that path is left alone, and opening
        // it for output then throws.
        if (!file.isDirectory() && file.exists()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension, ignoring case. For example, photo.PNG is saved as
            // PNG, while photo.jpg or photo.webp is saved as JPEG. Quality 90 applies to JPEG, and
            // PNG ignores it because it is lossless.
            bitmap.compress(file.getPath().toLowerCase(Locale.US)
                    .endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG
                    , 90, out);
            out.flush();
        } catch (IOException io) {
            // An IOException from opening or writing is rethrown after try-with-resources has
            // closed the stream.
            throw io;
        }
        return file.getAbsolutePath();
    }

    public static String getFileName(String path) {
        // Example: /sdcard/a/b.jpg gives b.jpg. A path with no slash makes lastIndexOf return -1,
        // so the whole path is returned, and a trailing slash gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
