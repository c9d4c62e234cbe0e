package app.model.items;

import app.data.result.ServiceResult;
import model.ContentItem;

import java.util.ArrayList;

/**
 * Service result that carries a list of content items, which starts empty.
 */
public final class ItemListModel extends ServiceResult {

  public ArrayList<ContentItem> items = new ArrayList();

}
