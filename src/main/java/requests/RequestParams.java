/*
 * Turns a legal answer into a LegalResult: parseResponse sets the shared flags and result, then
 * the terms become a LabeledGame stored in the slot that type selects.
 */
package requests;

import app.data.result.ResponseHandler;
import app.model.LabeledGame;
import app.model.LegalInfoTable;
import app.ui.JsonParser;
import legaldata.LegalResult;

import org.json.JSONObject;

/**
 * GdprDialog's parser for the legal requests it sends. The type is the same value that picks the
 * request in DocumentRequest: 0 answers with the GDPR terms, any other with the user-data terms.
 * The terms come as "legal_info" (title, sub_title, body, label), as in the other legal answers.
 */
public final class RequestParams extends ResponseHandler<LegalResult> {
    public int type;

    @Override
    public final LegalResult parseBody(String body) {
        LegalResult legalResult = new LegalResult();
        parseResponse(legalResult, body);
        if (result == null) {
            // No result object means parseResponse found nothing more to read, so its flags are
            // returned as they are.
            return legalResult;
        }
        JSONObject legalInfo = result.optJSONObject("legal_info");
        if (legalInfo == null) {
            // A result without legal_info is treated as a failed answer.
            legalResult.success = false;
            return legalResult;
        }
        LabeledGame game = new LabeledGame();
        LegalInfoTable table = game.x;
        game.values.put(table.titleColumn, legalInfo.optString("title"));
        game.values.put(table.subTitleColumn, legalInfo.optString("sub_title"));
        // body goes through JsonParser.getStringOrEmpty, while the other fields use optString,
        // which gives "" when a key is missing.
        game.values.put(table.bodyColumn, JsonParser.getStringOrEmpty("body", legalInfo));
        game.label = legalInfo.optString("label");
        if (type == 0) {
            legalResult.gdprGame = game;
        } else {
            // The slot not chosen stays as new LegalResult left it.
            legalResult.userDataGame = game;
        }
        return legalResult;
    }
}
