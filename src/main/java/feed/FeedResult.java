/*
 * Base service answer carrying a list of activity feed items, null until assigned.
 */
package feed;

import app.data.result.ServiceResult;
import app.model.ActivityFeedItem;
import java.util.ArrayList;

/**
 * Service answer with feed items.
 */
public class FeedResult extends ServiceResult {
    public ArrayList<ActivityFeedItem> items;
}
