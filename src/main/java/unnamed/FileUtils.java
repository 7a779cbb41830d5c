/*
 * Turns a content Uri into a usable local path in one of two ways: by reading the path the Uri or
 * media store already holds, or by copying the content into the cache directory. Both methods
 * return null instead of throwing on failure and close whatever they open.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转本地文件路径
 */
public class FileUtils {

    /**
     * file:// 直接取路径，content:// 查媒体库的 _data 列；取不到返回 null
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only providers that expose the _data column can answer; otherwise the index is
            // negative or the query throws, and null is returned.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also runs on the early return inside the try, so the cursor is
            // closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 图片复制到缓存目录，返回副本的路径；失败返回 null
     */
    public static String getPictureFilePath(Context context, Uri uri) {
        // The name comes from the Uri's hash, so the same Uri overwrites the same cache file on
        // each call.
        File file = new File(context.getCacheDir(), "picture_" + Math.abs(uri.toString().hashCode()) + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null, in which case no file is created.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed after success and after a failed copy.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
