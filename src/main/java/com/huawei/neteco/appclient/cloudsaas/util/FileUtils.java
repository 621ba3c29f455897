/*
 * File helpers built on java.io: a recursive listing of file paths, UTF-8 text saving and an
 * expiry-checked read, copies from a path or an app asset, and stream closing. Save, read and copy
 * destinations pass through SafePathUtil.getSafeFile before use. I/O failures are caught and show
 * up as a false or null result or an early return rather than being thrown. closeStreams serves
 * only copyFile, while closeAll is a standalone helper for callers.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Context;
import android.os.Environment;

import com.huawei.digitalpower.loglibrary.LogManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作工具
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 列出所有文件路径
     *
     * @param directory 目录
     * @return 文件集合
     */
    public static List<String> listFilePaths(String directory) {
        List<String> filePaths = new ArrayList<>();
        // A path that is not a directory, including one that does not exist, is not walked and
        // becomes the single entry in the list.
        collectFilePaths(filePaths, new File(directory));
        return filePaths;
    }

    /**
     * 收集文件路径
     *
     * @param filePaths 文件所有绝对路径
     * @param file      当前文件
     * @return 文件集合
     */
    public static List<String> collectFilePaths(List<String> filePaths, File file) {
        // Depth-first walk that appends to and returns the caller's list; directories add no entry
        // of their own, and an empty or unlistable directory (listFiles null) adds nothing.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File listFile : listFiles) {
                    collectFilePaths(filePaths, listFile);
                }
            }
        } else {
            String filePath;
            try {
                filePath = file.getCanonicalPath();
            } catch (IOException e) {
                // An empty string is still added, so every file reached yields one entry even when
                // its canonical path cannot be resolved.
                filePath = "";
                LogManager.error(TAG, "cerListFile IOException.");
            }
            filePaths.add(filePath);
        }
        return filePaths;
    }

    /**
     * 检查SDCard状态
     *
     * @return true or false
     */
    public static boolean isExternalStorageMounted() {
        boolean isMounted = false;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            isMounted = true;
        }
        return isMounted;
    }

    /**
     * 将数据保存进文件
     *
     * @param saveDirPath   文件保存的路径
     * @param content       文件内容
     * @param lastModified  文件保存的时间, 不需要设置时间传入0
     * @param fileName      文件保存的名字
     */
    public static void saveToFile(String saveDirPath, String content, long lastModified, String fileName) {
        FileOutputStream outputStream = null;
        File saveFile;
        try {
            File saveDir = SafePathUtil.getSafeFile(saveDirPath);

            // 新建目录
            if (!saveDir.exists() && !saveDir.mkdirs()) {
                // Returns without writing or logging when the directory is missing and cannot be
                // created.
                return;
            }

            // 新建文件
            saveFile = SafePathUtil.getSafeFile(saveDir.getCanonicalPath() + File.separator + fileName);
            // An existing file is reused and opened with append false, so it is truncated and old
            // content longer than the new text is not kept.
            if (!saveFile.exists() && !saveFile.createNewFile()) {
                return;
            }

            // 以覆盖方式打开
            outputStream = new FileOutputStream(saveFile, false);

            // 写文件
            if (StringUtils.isNullOrEmpty(content)) {
                // Null or empty content writes zero bytes, leaving an empty file because opening
                // it already truncated it.
                outputStream.write(new byte[] {});
            } else {
                outputStream.write(content.getBytes(StandardCharsets.UTF_8));
            }
            outputStream.flush();

            // 设置文件保存的时间
            if (lastModified > 0 && saveFile.setLastModified(lastModified)) {
                // The time is set only after the data is flushed; 0 or a negative value skips it,
                // and the info log appears only when setLastModified succeeds.
                LogManager.info(TAG, "saveToFile OK.");
            }
        } catch (IOException e) {
            LogManager.info(TAG, "saveToFile IOException.");
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LogManager.info(TAG, "saveToFile IOException.");
            }
        }
    }

    /**
     * 对在有效期内的文件进行读取
     *
     * @param filePath   读取文件全路径
     * @param nowTime    当前时间
     * @param expireDays 有效天数
     * @return 读取成功且有效的文件内容；文件过期或者读取异常时返回null
     */
    public static String readFromFile(String filePath, long nowTime, int expireDays) {
        // Null comes back when SafePathUtil rejects the path, the file is missing,
        // DateUtil.isWithinDays finds the file's last-modified time outside expireDays of nowTime,
        // or reading throws.
        String fileCont = "";
        File saveFile;
        try {
            saveFile = SafePathUtil.getSafeFile(filePath);
        } catch (IOException e) {
            return null;
        }

        if (!saveFile.exists()) {
            return null;
        }
        // 比较是否过期
        if (!DateUtil.isWithinDays(nowTime, saveFile.lastModified(), expireDays)) {
            return null;
        }

        BufferedReader bufferedReader = null;
        try {
            // 读取文件
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(saveFile),
                    StandardCharsets.UTF_8));
            StringBuilder stringBuilder = new StringBuilder();
            String tmp;
            while ((tmp = bufferedReader.readLine()) != null) {
                // Lines are joined without separators, so a file holding "a" and "b" on two lines
                // reads back as "ab", and an empty file gives "".
                stringBuilder.append(tmp);
            }
            fileCont = stringBuilder.toString();
        } catch (IOException e) {
            fileCont = null;
            LogManager.info(TAG, "readFromFile IOException.");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogManager.info(TAG, "readFromFile close IOException.");
                }
            }
        }
        return fileCont;
    }

    /**
     * 由于复制文件出现异常或正常完成时，该方法都能将流关闭
     * 直接操作流，仅在本文件中使用
     *
     * @param copySuccess 复制是否成功
     * @param inputStream 文件输入流
     * @param bos         文件缓冲输出流
     * @param fileOS      文件输出流
     * @return 对应inputStream、bos、fileOS三个流关闭后的返回值
     */
    private static boolean closeStreams(boolean copySuccess, Closeable inputStream, Closeable bos,
            Closeable fileOS) {
        // Closes input, then the file stream, then the buffer; if any close throws, the file
        // stream and buffer are closed again one by one and false is returned, otherwise
        // copySuccess comes back unchanged.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOS != null) {
                fileOS.close();
            }
            if (bos != null) {
                bos.close();
            }
        } catch (IOException e) {
            if (fileOS != null) {
                try {
                    fileOS.close();
                } catch (IOException e1) {
                    LogManager.error(TAG, "clearStream IOException,");
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    LogManager.error(TAG, "saveToFile IOException.");
                }
            }
            // copySuccess is a parameter, so this only changes what this call returns.
            copySuccess = false;
        }
        return copySuccess;
    }

    /**
     * 复制文件
     * 复制文件出现异常或正常完成时，closeStreams都能将流关闭
     *
     * @param sourceUrl   源路径
     * @param destPathUrl 目标文件路径
     * @return 文件是否保存成功
     */
    public static boolean copyFile(String sourceUrl, String destPathUrl) {
        boolean copySuccess = true;
        InputStream inputStream = null;
        BufferedOutputStream bos = null;
        FileOutputStream fileOS = null;
        try {
            // The source is opened before the destination folder is handled, so a missing source
            // fails here with an IOException caught below and no folder is created.
            inputStream = new FileInputStream(sourceUrl);
            File saveFile = SafePathUtil.getSafeFile(destPathUrl);
            File parentFile = saveFile.getParentFile();
            // If missing parent folders cannot be created, false is returned and the finally block
            // still closes the source stream already opened.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                copySuccess = false;
                return copySuccess;
            }
            fileOS = new FileOutputStream(saveFile);
            bos = new BufferedOutputStream(fileOS);
            // Copies in 1024-byte chunks; read returns -1 only at end of stream, and len can be
            // shorter than the buffer on the last chunk.
            byte[] data = new byte[1024];
            int len;
            while ((len = inputStream.read(data)) != -1) {
                bos.write(data, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            copySuccess = false;
            LogManager.error(TAG, "copyFileFromSDCard IOException.");
        } finally {
            // 关闭结果不影响返回值
            closeStreams(copySuccess, inputStream, bos, fileOS);
        }
        return copySuccess;
    }

    /**
     * 将资源文件拷贝到指定路径
     *
     * @param context  上下文
     * @param fileName 资源文件名
     * @param filePath 需要保存到的文件路径
     */
    public static void copyAssetToFile(Context context, String fileName, String filePath) {
        // Same copy as copyFile but from an app asset and with no result: a missing asset, an
        // uncreatable parent folder or an I/O error all end without a log, leaving the destination
        // absent or partly written.
        InputStream fileIn = null;
        BufferedOutputStream bos = null;
        FileOutputStream fileOut = null;
        try {
            fileIn = context.getResources().getAssets().open(fileName);
            File saveFile = SafePathUtil.getSafeFile(filePath);
            File parentFile = saveFile.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                return;
            }
            fileOut = new FileOutputStream(saveFile);
            bos = new BufferedOutputStream(fileOut);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fileIn.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            // 复制失败时只关闭流
        } finally {
            // The three closes share one try, so a failure on one skips the closes after it.
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }

        }
    }

    /**
     * 关闭多个 {@link Closeable} 流
     *
     * @param steams 待关闭的流集合
     */
    public static void closeAll(Closeable... steams) {
        // A null array and null entries are skipped; each close has its own try, so one failure is
        // logged and the remaining streams are still closed.
        if (steams == null) {
            return;
        }
        for (Closeable stream : steams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogManager.error(TAG, "closeSteam IOException:" + e.getMessage());
                }
            }
        }
    }
}
