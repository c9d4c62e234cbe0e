/*
 * A callback for asking an implementer to load one document by id.
 */
package app.documents;

public interface DocIdListener {

    void loadDocument(Long docId);

}
