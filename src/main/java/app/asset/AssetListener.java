/*
 * Callback that receives a chosen photo's id and image URL.
 */
package app.asset;

public interface AssetListener {

  void onAssetSelected(String photoId, String imageUrl);

}
