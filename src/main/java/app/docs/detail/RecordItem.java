package app.docs.detail;

/**
 * The owner that a DocumentInfoSheet keeps as its callbacks: the details sheet
 * (DocumentDetailsView) it belongs to.
 */
public interface RecordItem {
}
