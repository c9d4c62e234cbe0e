/*
 * Adds a getToken call that returns a ResponseHolder to Firebase's internal instance-id contract.
 */
package iid;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import tasks.ResponseHolder;

/**
 * The legacy instance-id service, which hands out the push registration token.
 */
public interface InstanceIdSource extends FirebaseInstanceIdInternal {
    ResponseHolder getToken();
}
