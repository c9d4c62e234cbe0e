/*
 * One-method callback that receives the accept flag and whether each of the two boxes appeared.
 */
package app.login.handlers;

/**
 * Told of the answer given in the GDPR consent dialog, and of which of its boxes were shown.
 */
public interface ConsentCallback {
    void onConsentSelected(boolean accepted, boolean gdprShown, boolean userDataShown);
}
