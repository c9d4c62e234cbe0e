package iid;

import tasks.ResponseHolder;

/**
 * The legacy instance-id service, which hands out the push registration token.
 */
public interface InstanceIdSource {
    ResponseHolder getToken();
}
