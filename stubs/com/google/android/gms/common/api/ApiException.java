// Stand-in for play-services-base's ApiException (sign-in is a service that cannot be had here):
// a failed call to a Google service, with its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        // The status has no message here, so nothing follows the colon.
        super(status.s + ": ");
        this.status = status;
    }

    public int getStatusCode() {
        return status.s;
    }
}
