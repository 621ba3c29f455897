/*
 * Holds one log file with its last-modified time and whether it counts as zipped. createFromName
 * builds an entry from a directory and a file name, marking .zip names as zipped.
 */
package com.huawei.digitalpower.loglibrary;

import java.io.File;

public class LogFileInfo {

    private File file;

    private long lastModified;

    private boolean zipped;

    public File getFile(){
        return file;
    }

    /**
     * Works as a factory called on a throwaway instance and returns null only for a null name. A
     * name ending in neither .txt nor .zip keeps zipped false, so the resume step treats it like a
     * text file.
     */
    public LogFileInfo createFromName(String dir, String fileName) {
        if (fileName == null) {
            return null;
        }
        LogFileInfo logFileInfo = new LogFileInfo();
        logFileInfo.setFile(new File(dir + File.separator + fileName));
        if (logFileInfo.file == null) {
            return logFileInfo;
        }
        // The time is read once here, and later sorting uses this snapshot. A file that no longer
        // exists gives 0.
        logFileInfo.setLastModified(logFileInfo.getFile().lastModified());
        if (fileName.endsWith(".txt")) {
            logFileInfo.setZipped(false);
        } else if (fileName.endsWith(".zip")) {
            logFileInfo.setZipped(true);
        }
        return logFileInfo;

    }

    public long getLastModified(){
        return lastModified;
    }

    public boolean isZipped(){
        return zipped;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setZipped(boolean zipped) {
        this.zipped = zipped;
    }

}
