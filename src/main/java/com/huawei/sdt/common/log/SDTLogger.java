/*
 * Binds one fixed tag so callers write info lines through LogManager without passing the tag each
 * time; every getLogger call builds a new instance.
 */
package com.huawei.sdt.common.log;

import com.huawei.digitalpower.loglibrary.LogManager;

/**
 * Logger bound to one tag; writes through the app's log library.
 */
public final class SDTLogger {
    private final String tag;

    private SDTLogger(String tag) {
        this.tag = tag;
    }

    public static SDTLogger getLogger(String tag) {
        return new SDTLogger(tag);
    }

    public void info(String msg) {
        LogManager.info(tag, msg);
    }
}
