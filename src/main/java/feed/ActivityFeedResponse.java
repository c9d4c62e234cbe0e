package feed;

/**
 * Service answer with activity feed items: the FeedResult that the feed's parser
 * (app.network.parsers.ResponseParser(4)) makes and FeedResultRunnable reads.
 */
public final class ActivityFeedResponse extends FeedResult {
}
