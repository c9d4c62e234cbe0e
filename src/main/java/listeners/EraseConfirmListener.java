package listeners;

/**
 * Receiver of the user's confirmation to erase downloaded documents (DocumentEraseManager).
 */
public interface EraseConfirmListener {
}
