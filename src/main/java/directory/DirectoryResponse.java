/*
 * Carries the directory segments a service returns, in an untyped items list filled elsewhere.
 */
package directory;

import app.data.result.ServiceResult;
import java.util.ArrayList;

/**
 * Service answer with the directory segments: the visible category filters, which the parser
 * builds as CountedEntry and the friends screen reads as IndexedLabel.
 */
public final class DirectoryResponse extends ServiceResult {
    public ArrayList items;
}
