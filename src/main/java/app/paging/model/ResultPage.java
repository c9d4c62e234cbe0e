/*
 * Service result holding one page of Category entries, with its page index, size and count totals.
 */
package app.paging.model;

import app.data.result.ServiceResult;

import java.util.List;

import model.Category;

public final class ResultPage extends ServiceResult {
    public List<Category> entries;
    public int loadedCount;
    public int pageCount;
    public int pageIndex;
    public int pageSize;
    public int totalCount;
}
