/*
 * Static helpers over java.io.File and the asset manager: free space, folder creation, existence
 * tests, copying and reading bundled assets, byte-by-byte comparison, recursive delete, counting,
 * sizing and mp3 duration. Input streams are always closed in finally through closeQuietly, so a
 * failing close is only logged. Failures become false, null or a default text; only the delete
 * helpers throw.
 */
package kr.tordania.android.tapsonicorigin.file;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import kr.tordania.android.tapsonicorigin.util.log.DebugLog;

/**
 * File helpers for the app folder: the archives and song folders under appDirectory(), copies
 * from the bundled assets, and the free space of the internal storage. Paths are plain strings;
 * a folder passed as destination ends with a separator.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Chunk size for copying, reading and comparing.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Free bytes of the internal storage that holds the app folder.
     */
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Available blocks times block size: 1,000,000 free blocks of 4096 bytes give
        // 4,096,000,000 bytes. The long getters and long product keep large volumes from
        // overflowing int.
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    /**
     * Creates the folder and its parents when missing. True when the folder exists afterwards.
     */
    public static boolean ensureDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            // mkdirs creates any missing parents as well and returns false if that fails.
            return directory.mkdirs();
        }
        // An existing plain file at the path gives false and is left in place.
        return directory.isDirectory();
    }

    /**
     * True when a file named name exists in the folder dir (dir ends with a separator).
     */
    public static boolean isFileAt(String dir, String name) {
        // Plain concatenation: "songs/" + "a.mp3" works, but "songs" + "a.mp3" names "songsa.mp3".
        return isFilePath(dir + name);
    }

    public static boolean isFilePath(String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    public static boolean isDirectoryPath(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    /**
     * Copies the asset assetPath to destDir + destName, replacing a file already there. A failed
     * copy leaves no partial file behind.
     */
    public static boolean copyAsset(Context context, String assetPath, String destDir, String destName) {
        // destDir must already exist; otherwise FileOutputStream throws and the copy returns
        // false.
        File destFile = new File(destDir + destName);
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            // FileOutputStream truncates an existing file, which is how a file already there is
            // replaced.
            writeStream(in, destFile);
            return true;
        } catch (IOException e) {
            DebugLog.log(TAG, "copyAsset failed: " + assetPath + " -> " + destFile.getPath() + " " + e);
            // Removes what writeStream managed to write; writeStream has already closed the output
            // stream by then.
            destFile.delete();
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * True when both paths are files with the same bytes. Neither file is changed.
     */
    public static boolean compareFiles(String a, String b) {
        File first = new File(a);
        File second = new File(b);
        // Different lengths answer false without reading either file.
        if (!first.isFile() || !second.isFile() || first.length() != second.length()) {
            return false;
        }
        InputStream in1 = null;
        InputStream in2 = null;
        try {
            in1 = new FileInputStream(first);
            in2 = new FileInputStream(second);
            byte[] buffer1 = new byte[BUFFER_SIZE];
            byte[] buffer2 = new byte[BUFFER_SIZE];
            int read;
            // Each chunk from the first file is matched by reading the second until it holds the
            // same count, since read may return fewer bytes: 8192 bytes from the first may come as
            // 5000 plus 3192 from the second.
            while ((read = in1.read(buffer1)) > 0) {
                int filled = 0;
                while (filled < read) {
                    int more = in2.read(buffer2, filled, read - filled);
                    // The second file ending early means the contents differ.
                    if (more < 0) {
                        return false;
                    }
                    filled += more;
                }
                for (int i = 0; i < read; i++) {
                    if (buffer1[i] != buffer2[i]) {
                        return false;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            DebugLog.log(TAG, "compareFiles failed: " + a + " <> " + b + " " + e);
            return false;
        } finally {
            closeQuietly(in1);
            closeQuietly(in2);
        }
    }

    /**
     * Reads a text asset as UTF-8, or returns null when it cannot be read.
     */
    public static String readAsset(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // The whole asset is held in memory before decoding, so this suits small text files.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            DebugLog.log(TAG, "readAsset failed: " + name + " " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Deletes the folder with everything in it; a plain file is deleted as well. A missing path
     * is left alone.
     */
    public static void deleteDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }
        if (directory.isDirectory()) {
            // Children go first, because File.delete fails on a folder that is not empty.
            deleteDirectoryContents(directory);
        }
        if (!directory.delete()) {
            // The first entry that cannot be deleted stops the walk with this exception, and the
            // rest stays in place.
            throw new IOException("Unable to delete " + directory);
        }
    }

    /**
     * Deletes everything in the folder and keeps the folder itself.
     */
    public static void deleteDirectoryContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        // listFiles gives null for a non-folder or on an I/O error, and then nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteDirectory(file);
        }
    }

    /**
     * Number of .mp3 files in the folder and its subfolders.
     */
    public static int countMp3Files(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (file.isDirectory()) {
                count += countMp3Files(file);
            } else if (file.getName().toLowerCase(Locale.US).endsWith(".mp3")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Total size of the file or folder at path, as text such as "12.3 MB".
     */
    public static String formatFileSize(String path) {
        double size = sizeOf(new File(path));
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 while the size is at least 1024 and the unit is below GB: 12,900,000
        // bytes become 12597.7 KB, then 12.3 MB. Past that, GB keeps growing, as in 2048.0 GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes print without decimals, such as "512 B"; a missing path has length 0 and gives "0
        // B".
        return unit == 0 ? String.format(Locale.US, "%d %s", (long) size, units[unit])
                : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /**
     * Play time of the mp3 file as "mm:ss", or "00:00" when it cannot be read.
     */
    public static String getDurationText(String mp3Path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mp3Path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds: "185000" gives 185 seconds and "03:05". Minutes are
            // not capped, so 3725 seconds show as "62:05".
            long seconds = duration == null ? 0 : Long.parseLong(duration) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            DebugLog.log(TAG, "getDurationText failed: " + mp3Path + " " + e);
            return "00:00";
        } finally {
            try {
                // Release runs on every path; if it fails, the failure is only logged.
                retriever.release();
            } catch (Exception e) {
                DebugLog.log(TAG, "release failed: " + e);
            }
        }
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            // A plain file gives its length; a missing file gives 0, as File.length does.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void writeStream(InputStream in, File destFile) throws IOException {
        OutputStream out = new FileOutputStream(destFile);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Closed in finally, so copyAsset can delete the file after a failure.
            out.close();
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                DebugLog.log(TAG, "close failed: " + e);
            }
        }
    }
}
