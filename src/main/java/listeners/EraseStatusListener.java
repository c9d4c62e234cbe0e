package listeners;

/**
 * Presenter of an erase notice (EraseAttentionDialog); its accept button casts it to DocumentEraseManager.
 */
public interface EraseStatusListener {
}
