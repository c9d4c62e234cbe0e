/*
 * Service answer whose icons list stays null until something assigns it.
 */
package icons;

import app.data.result.ServiceResult;
import app.model.NamedIcon;

import java.util.List;

/**
 * Response of the icons request: the named icons of the result array.
 */
public final class IconListResponse extends ServiceResult {
    public List<NamedIcon> icons;
}
