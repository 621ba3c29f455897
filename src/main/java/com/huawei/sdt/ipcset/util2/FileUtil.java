/*
 * Moves files by copying and then deleting the source, and lists a directory's files by suffix,
 * newest first. copyFile streams bytes in 1 KB chunks and then hands both streams to
 * closeStreamsAndDelete, which closes them and deletes the source only when the copy reached its
 * flush. listFilesBySuffix matches names case-insensitively through SuffixFileFilter and orders
 * the results with compareByModified.
 */
package com.huawei.sdt.ipcset.util2;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import safe.file.io.stream.FileStreams;

/**
 *
 * 文件工具类
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Passing null as fromFile closes the streams without deleting anything. copyFile uses this to
     * keep the source after a failed copy.
     */
    private static void closeStreamsAndDelete(File fromFile, FileInputStream inputStream,
            FileOutputStream overWriter) {
        try {
            if (null != inputStream) {
                inputStream.close();
            }
            if (null != overWriter) {
                overWriter.close();
            }
            if (fromFile != null && fromFile.delete()) {
                Log.e(TAG, "复制到指定目录成功.....");
            }
        } catch (IOException e) {
            Log.e(TAG, "copy file error" + e.getMessage());
        }
    }

    /**
     * Sorts newer files first. If file1 was modified at 200 and file2 at 100, tm2=200 is not less
     * than tm1=100, so the result is -1 and file1 sorts before file2. Equal times give 0.
     */
    private static int compareByModified(File file1, File file2) {

        long tm2 = file1.lastModified();
        long tm1 = file2.lastModified();
        if (tm1 == tm2) {
            return 0;
        }
        return tm2 < tm1 ? 1 : -1;

    }

    /**
     * Copies fromFile to toFilePath/fileName and then deletes fromFile; a failed copy keeps it.
     * Does nothing if the source is missing, not a regular file, unreadable, or the target path is
     * empty.
     */
    public static void copyFile(File fromFile, String toFilePath, String fileName) {
        if (!fromFile.exists()) {
            return;
        }
        if (!fromFile.isFile()) {
            return;
        }
        if (!fromFile.canRead()) {
            return;
        }

        if (TextUtils.isEmpty(toFilePath)) {
            Log.e(TAG, "tofilepath:" + toFilePath);
            return;
        }
        File fileBackupDir = new File(toFilePath);
        // The mkdirs result only decides whether the log line is written; the copy goes ahead
        // either way.
        if (!fileBackupDir.exists() && fileBackupDir.mkdirs()) {
            Log.e(TAG, "file mkdir");
        }

        // 设置本次的复制文件的名称
        String fileNameOther = fileName;
        File toFile = new File(toFilePath + "/" + fileNameOther);
        FileInputStream inputStream = null;
        FileOutputStream overWriter = null;
        // Becomes true only after every byte was written and flushed. An exception anywhere
        // earlier leaves the source file in place.
        boolean copied = false;

        try {
            inputStream = FileStreams.openInputStream(fromFile);
            overWriter = FileStreams.openOutputStream(toFile);
            byte[] temp = new byte[1024];
            int len = inputStream.read(temp);
            // read returns -1 at end of stream, and the loop stops on any value that is not above
            // zero.
            while (len > 0) {
                overWriter.write(temp, 0, len);
                len = inputStream.read(temp);
            }
            overWriter.flush();
            copied = true;

        } catch (IOException e) {
            Log.e(TAG, "copy file error" + e.getMessage());

        } finally {
            // 关闭流并删除源文件
            closeStreamsAndDelete(copied ? fromFile : null, inputStream, overWriter);
        }
    }

    private static File withTrailingSeparator(final String path) {
        String dirPath = path;
        // The path must not be null, because endsWith is called on it directly.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return new File(dirPath);
    }

    public static List<File> listFilesBySuffix(String dirPath, String suffix) {
        List<File> list = new ArrayList<File>(10);
        File directory = withTrailingSeparator(dirPath);
        // A missing path or a plain file yields an empty list rather than null.
        if (!directory.isDirectory()) {
            return list;
        }

        final File[] files = directory.listFiles(new SuffixFileFilter(suffix, true));
        // listFiles returns null on an I/O error, which also yields an empty list.
        if (null == files) {
            return list;
        }

        Arrays.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {
                return compareByModified(file1, file2);
            }
        });

        for (File file : files) {
            // The filter checks names only, so subdirectories whose names match the suffix are
            // dropped here, after sorting.
            if (file.isFile()) {
                list.add(file);
            }
        }
        return list;
    }
}
