/*
 * Provides a ServiceResult subtype with no fields or behaviour of its own.
 */
package app.api.parsers;

import app.data.result.ServiceResult;

public final class EmptyDocumentResponse extends ServiceResult {
    public EmptyDocumentResponse() {
    }
}
