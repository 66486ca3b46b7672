/*
 * Static helpers for small files: reading and writing text in the app's private files directory,
 * finding a same-named file under the files directory of another installed non-system app, naming
 * fresh files in the cache directory, copying files, saving a bitmap as PNG, and resolving a media
 * Uri to a file path. Both readers go through readSingleLine, so callers only ever get the first
 * line of a file. Any read failure is logged and reported as null. The two writers instead rethrow
 * failures, and copyTempFile and createBitmapToPngFile get their target names from createTempFile.
 */
package com.brareno.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.provider.MediaStore;

import com.brareno.base.manager.PPLoggerManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PPFileUtil {
    private static PPLogger logger = PPLoggerManager.getLogger(PPFileUtil.class);

    /**
     * Checks fileList() first, so an absent file gives null without an exception; on a match only
     * the first line is read, and any error is logged and also yields null.
     */
    public static String getFileStringFromAppContext(Context context, String fileName) {
        FileInputStream fileInputStream = null;
        String data = null;

        try {
            String[] files = context.fileList();
            if (files != null) {
                for (String file : files) {
                    if (file.equals(fileName)) {
                        fileInputStream = context.openFileInput(fileName);
                        logger.d("got file from local app");
                        data = readSingleLine(fileInputStream);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            logger.e(t);
        } finally {
            PPStreamUtil.closeQuietly(fileInputStream);
        }

        return data;
    }

    /**
     * Returns the first line of the first matching file that getFileFromInstallApp finds under
     * another app's data directory, or null when there is none or reading fails.
     */
    public static String getFileStringFromOtherAppContext(Context context, String fileName) {
        File territoryFile = getFileFromInstallApp(context, fileName);
        FileInputStream fileInputStream = null;
        String data = null;

        try {
            if (territoryFile != null) {
                fileInputStream = new FileInputStream(territoryFile);
                logger.d("got file from other app %s", territoryFile.getAbsolutePath());
                data = readSingleLine(fileInputStream);
            }
        } catch (Throwable t) {
            logger.e(t);
        } finally {
            PPStreamUtil.closeQuietly(fileInputStream);
        }

        return data;
    }

    /**
     * Private mode replaces any existing content, and the text is written as UTF-8 through a
     * buffer; closing the BufferedWriter first in finally is what flushes the text to the file.
     */
    public static void writeStringToLocalFile(Context context, String fileName, String content)
        throws Exception {
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fos, "utf-8");
            bw = new BufferedWriter(osw);
            bw.write(content);
        } catch (Exception e) {
            logger.e("failed to write content to file: %s", e);
            // The logged cause is not attached, so callers only see a new Exception with no
            // message.
            throw new Exception();
        } finally {
            PPStreamUtil.closeQuietly(bw);
            PPStreamUtil.closeQuietly(osw);
            PPStreamUtil.closeQuietly(fos);
        }
    }

    /**
     * Same steps as writeStringToLocalFile: overwrite in private mode, UTF-8 encoding, flush on
     * closing the BufferedWriter, and a bare Exception on failure.
     */
    public static void writeStringToAppContextFile(Context context, String fileName, String content)
        throws Exception {
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fos, "utf-8");
            bw = new BufferedWriter(osw);
            bw.write(content);
        } catch (Exception e) {
            logger.e("failed to write content to file: %s", e);
            throw new Exception();
        } finally {
            PPStreamUtil.closeQuietly(bw);
            PPStreamUtil.closeQuietly(osw);
            PPStreamUtil.closeQuietly(fos);
        }
    }

    /**
     * Returns the text up to the first line break, or null for an empty stream, decoding with the
     * platform default charset; closing the BufferedReader also closes fis, so the caller's later
     * close repeats it.
     */
    private static String readSingleLine(InputStream fis) throws Exception {
        String content = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            content = br.readLine();
            return content;
        } catch (Exception e) {
            logger.e("falied to read content from input stream", e);
            throw e;
        } finally {
            PPStreamUtil.closeQuietly(br);
            PPStreamUtil.closeQuietly(isr);
        }
    }

    /**
     * Searches the files directories of the other installed non-system apps for the given file.
     */
    private static File getFileFromInstallApp(Context context, String fileName) {
        // Strips this app's dataDir prefix from its files path, e.g. /data/data/x/files minus
        // /data/data/x gives /files, so the same relative folder can be appended to every other
        // app's dataDir.
        String relativeWorkspacePath =
            context.getFilesDir().getAbsolutePath()
                .substring(context.getApplicationInfo().dataDir.length());
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedAppList =
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        File rootDirectory;
        File territoryFile;

        for (ApplicationInfo app : installedAppList) {
            // System apps are skipped; this app itself is not, so a file in its own files
            // directory can be the match returned.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }

            rootDirectory = new File(app.dataDir + relativeWorkspacePath);
            territoryFile = new File(rootDirectory, fileName);

            logger.d("search file in %s", app.dataDir);

            // The first existing file, in the order getInstalledApplications returns apps, wins;
            // apps later in the list are not checked.
            if (territoryFile.exists()) {
                logger.d("searched file in %s", app.dataDir);
                return territoryFile;
            }
        }
        territoryFile = null;
        return territoryFile;
    }

    /**
     * Only builds the File object in the cache directory; nothing is created on disk. The name is
     * epoch seconds, an underscore, a random UUID, a dot and the extension, so two calls in the
     * same second still differ.
     */
    public static File createTempFile(Context context, String extension) {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        return new File(context.getCacheDir(),
            Long.toString(currentTimeSeconds) + "_" + UUID.randomUUID().toString() + "." + extension);
    }

    /**
     * The copy keeps the source's extension, lower-cased by getFileExt; an IOException from
     * copying reaches the caller.
     */
    public static File copyTempFile(Context context, File file) throws IOException {
        String extension = getFileExt(file.getName());
        File target = createTempFile(context, extension);
        copyFile(file, target);
        return target;
    }

    public static File createBitmapToPngFile(Context context, Bitmap icon) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = createTempFile(context, "png");
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value 100 has no effect; flushing inside the try
            // lets a write error be caught and turned into a null return.
            icon.compress(CompressFormat.PNG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            logger.e(e);
            file = null;
        } finally {
            PPStreamUtil.closeQuietly(bos);
        }
        return file;
    }

    /**
     * Takes the text after the last dot, lower-cased with Locale.ENGLISH so the result doesn't
     * vary with device language: "Photo.JPG" gives "jpg". With no dot, lastIndexOf returns -1 and
     * the whole name comes back lower-cased, so "README" gives "readme".
     */
    public static String getFileExt(String fileName) {
        fileName = fileName.substring(fileName.lastIndexOf(".") + 1);
        fileName = fileName.toLowerCase(Locale.ENGLISH);
        return fileName;
    }

    private static void copyFile(File source, File target) throws IOException {
        InputStream is = new FileInputStream(source);
        OutputStream os = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 only at end of stream, which ends the loop; a zero-length read
            // writes nothing and loops again.
            while ((length = is.read(buffer)) >= 0) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            logger.e(e);
            throw e;
        } finally {
            PPStreamUtil.closeQuietly(is);
            PPStreamUtil.closeQuietly(os);
        }
    }

    /**
     * Reads the DATA column of the newest row by DATE_MODIFIED; returns null if the Uri is null,
     * the query gives no cursor or row, the column is absent, or its value is null.
     */
    public static File getMediaFile(Context context, Uri uri) {
        File file = null;
        if (uri != null) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor =
                context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                        file = new File(cursor.getString(columnIndex));
                    }
                }
                cursor.close();
            }
        }
        return file;
    }
}
