/*
 * Base for turning a reply body into a typed result. Subclasses implement parseBody and can call
 * parseResponse to fill the ServiceResult flags and keep the parsed JSON in response and result.
 */
package app.data.result;

import app.ui.Strings;

import com.parfois.linky.R;

import java.io.InvalidObjectException;

import org.json.JSONObject;

import app.model.ColorParser;

public abstract class ResponseHandler<E> {

    public JSONObject response;
    /**
     * result holds the "result" object, or null when that key is absent; subclasses read it after
     * parseResponse.
     */
    public JSONObject result;

    public final void parseResponse(ServiceResult serviceResult, String body) {
        try {
            // A null body is reported as a failure through the catch below. The "503" marker only
            // sets serviceUnavailable and leaves every other field untouched.
            if (body == null) {
                throw new InvalidObjectException(Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }

            if (body.equals("503")) {
                serviceResult.serviceUnavailable = true;
                return;
            }

            this.response = new JSONObject(body);


            // A non-empty "encrypt" string is passed through ColorParser.decrypt, and its output
            // replaces the whole response before any flag is read.
            String encryptedBody = this.response.optString("encrypt");
            if (!encryptedBody.isEmpty()) {
                body = ColorParser.decrypt(encryptedBody);
                this.response = new JSONObject(body);
            }

            serviceResult.expiredPassword = this.response.optBoolean("expired_password", false);
            serviceResult.logout = this.response.optBoolean("logout", false);
            serviceResult.versionError = this.response.optBoolean("version_error", false);

            serviceResult.success = this.response.optBoolean("success");
            serviceResult.message = this.response.optString("message", "");
            this.result = this.response.optJSONObject("result");


        } catch (Exception exc) {
            exc.printStackTrace();
            serviceResult.success = false;
        }
    }


    public abstract E parseBody(String body);

}
