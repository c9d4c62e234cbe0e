/*
 * Splits parsing into two steps: parseBody hands the body to the subclass's parse, which may call
 * readJson to fill flags on getResult's object and capture "result".
 */
package parsing;

import app.data.result.ResponseHandler;

import org.json.JSONObject;

/**
 * Base of the parsers that build their own result object: parse makes it, readJson fills its
 * shared flags from the body and keeps the body's "result" object in json.
 */
public abstract class ResponseParserBase extends ResponseHandler<Object> {
    /** The body's "result" object, or null when the body gave none. */
    public JSONObject json;

    public abstract ResponseBase getResult();

    public abstract Object parse(String body);

    public final void readJson(String body) {
        parseResponse(getResult(), body);
        // Copied after parseResponse, since that call is what sets result.
        json = this.result;
    }

    @Override
    public final Object parseBody(String body) {
        return parse(body);
    }
}
