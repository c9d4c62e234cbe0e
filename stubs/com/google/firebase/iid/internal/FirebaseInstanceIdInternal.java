// Stand-in for firebase-iid's instance-id interface (push is a service that cannot be had here):
// the source of push registration tokens that FirebaseMessaging may hold. The app's
// iid.InstanceIdSource is this type with the token fetch typed as its own task.
package com.google.firebase.iid.internal;

public interface FirebaseInstanceIdInternal {
    /** Starts fetching the registration token; the result is the pending fetch. */
    Object getToken();
}
