/*
 * A callback that receives the id of a selected document.
 */
package app.documents;

public interface DocSelectListener {

    void onDocumentSelected(final Long docId);


}
