/*
 * Holds the flags and message that ResponseHandler.parseResponse fills from a reply.
 */
package app.data.result;

public class ServiceResult {

    public boolean serviceUnavailable;
    public boolean success = false;
    public boolean expiredPassword, logout, versionError;
    public boolean valid;
    public String message;

}
