/*
 * Result type carrying one RankingResult parsed from the server's answer.
 */
package response;

import app.data.result.ServiceResult;
import app.ranking.model.RankingResult;

/**
 * One ranking with its positions, as the server sends it.
 */
public class RankingServerResponse extends ServiceResult {
    public RankingResult ranking;
}
