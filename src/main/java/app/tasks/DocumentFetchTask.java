/*
 * Turns a document data answer into a ContentResponse. parseResponse fills the base fields and
 * result. A Content built from result then replaces the document asked for, and that document's
 * values map takes the fresh values.
 */
package app.tasks;

import android.content.Context;

import org.json.JSONException;

import app.data.content.ContentResponse;
import app.data.result.ResponseHandler;
import model2.Content;

/**
 * Reads the answer to a document data request (GET_DOCUMENT_DATA) for one document: the fresh
 * copy of the document, whose values the document asked for then holds. Without a readable
 * document the result fails and keeps the one asked for.
 */
public final class DocumentFetchTask extends ResponseHandler<ContentResponse> {
    public final Context context;
    public final Content document;

    public DocumentFetchTask(Context context, Content document) {
        this.context = context;
        this.document = document;
    }

    @Override
    public final ContentResponse parseBody(String body) {
        ContentResponse response = new ContentResponse();
        parseResponse(response, body);
        // Set before any check, so the empty and unreadable paths below both return the caller's
        // document.
        response.content = document;
        // result is read only after parseResponse, the call that fills it, so these two steps keep
        // this order.
        if (result == null) {
            response.success = false;
            return response;
        }
        try {
            response.content = new Content(result);
            // The copy asked for (a screen's, a list's) takes the fresh values (the user's marks,
            // counts, rating) that the list it came from did not carry.
            if (document != null) {
                // putAll overwrites the keys both maps hold and keeps the keys that only the old
                // copy has.
                document.values.putAll(response.content.values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response.success = false;
        }
        return response;
    }
}
