// Stand-in for HMS's ApiException (the maker's SDK, not to be used here; see PLAN.md stand-in 7).
// Thrown by the HmsInstanceId stand-in when a token cannot be issued.
package com.huawei.hms.common;

public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Only a message here; the HMS class is built from a Status and gives a status code.
     */
    public ApiException(String message) {
        super(message);
    }
}
