package listeners;

/**
 * Receiver of the chat and room choices of the friends lists; the adapters cast it to FriendsFragment.
 */
public interface SelectionListener {
}
