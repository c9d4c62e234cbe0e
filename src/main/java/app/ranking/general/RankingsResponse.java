/*
 * ServiceResult subclass with one public list; rankings stays null until something assigns it.
 */
package app.ranking.general;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import app.ranking.model.RankingList;

/**
 * The world's rankings (the general ranking screen's list).
 */
public class RankingsResponse extends ServiceResult {
    public ArrayList<RankingList> rankings;
}
