package listener;

/**
 * A screen that shows a ChatListAdapter (the chat tab, the chat screen); the adapter's listeners
 * cast it back to the screen they need.
 */
public interface ChatHost {
}
