/*
 * Builds a category from JSON with opt getters, so missing keys yield 0, empty strings or NaN
 * progress instead of throwing.
 */
package model;

import org.json.JSONObject;

public final class Category {

  public final String iconUrl;

  public final String name;

  public final String color;

  public final long id;

  public final float progress;

  public Category(JSONObject json) {
    this.id = json.optInt("id");
    this.iconUrl = json.optString("icon");
    this.name = json.optString("name");
    this.color = json.optString("color");
    this.progress = (float) json.optDouble("progress");
    json.optInt("sort_order");
  }

}
