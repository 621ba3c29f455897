/*
 * Accepts files whose name ends with a given suffix and compares upper-cased strings when
 * ignoreCase is set. For example, suffix "jpg" accepts "A.JPG" when ignoreCase is true but not
 * when it is false.
 */
package com.huawei.sdt.ipcset.util2;

import java.io.File;
import java.io.FileFilter;

public class SuffixFileFilter implements FileFilter {

    private final String suffix;

    private final boolean ignoreCase;

    public SuffixFileFilter(String suffix, boolean ignoreCase) {
        this.suffix = suffix;
        this.ignoreCase = ignoreCase;
    }

    private String toUpperCaseSafe(String str) {
        return null == str ? null : str.toUpperCase();
    }

    @Override
    public boolean accept(File file) {
        if (ignoreCase) {
            // A null suffix throws NullPointerException in either branch, because endsWith rejects
            // null.
            return toUpperCaseSafe(file.getName()).endsWith(toUpperCaseSafe(suffix));
        } else {
            return file.getName().endsWith(suffix);
        }
    }

}
