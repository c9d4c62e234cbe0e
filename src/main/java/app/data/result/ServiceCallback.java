/*
 * Receives the outcome of RequestExecutor.sendAsync on the worker thread.
 */
package app.data.result;

import androidx.appcompat.widget.l_2;

public interface ServiceCallback {

    void onSuccess(ServiceResult result, String proc) throws Exception;

    void onError(l_2 errorResult);

}
