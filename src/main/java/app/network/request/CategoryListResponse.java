/*
 * ServiceResult subtype that holds a list of ColorGroup categories.
 */
package app.network.request;

import app.data.result.ServiceResult;
import app.model.ColorGroup;

import java.util.List;

public final class CategoryListResponse extends ServiceResult
{
	public List<ColorGroup> categories;
}
