package feed;

import app.data.result.ServiceResult;
import app.model.ActivityFeedItem;
import java.util.ArrayList;

/**
 * Service answer with activity feed items.
 */
public final class ActivityFeedResponse extends ServiceResult {
    public ArrayList<ActivityFeedItem> items;
}
