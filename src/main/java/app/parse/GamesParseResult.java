/*
 * Service result holding the games list that JsonParser fills for type 0.
 */
package app.parse;

import app.data.result.ServiceResult;

import app.model.DefaultTable;

import java.util.List;

public final class GamesParseResult extends ServiceResult {
    public List<DefaultTable> games;
}
