/*
 * Service result holding a list of Content items, empty at creation.
 */
package app.model.items;

import app.data.result.ServiceResult;
import model2.Content;

import java.util.ArrayList;

public final class ItemListModel extends ServiceResult {

  public ArrayList<Content> items = new ArrayList();

}
