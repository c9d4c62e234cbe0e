/*
 * Service answer listing the providers of external content; the list starts empty rather than
 * null.
 */
package external;

import app.data.result.ServiceResult;
import app.model.NamedIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites whose links can be added as external content, each with its name and icon
 * (GET_CONTENT_EXTERNAL_PROVIDERS).
 */
public class ProvidersResponse extends ServiceResult {
    public List<NamedIcon> providers = new ArrayList<>();
}
