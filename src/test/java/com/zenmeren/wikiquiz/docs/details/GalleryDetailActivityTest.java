/*
 * Checks that GalleryDetailActivity, given a gallery document and a list of MediaResource items
 * under IMAGE_GALLERY, builds a pager with exactly one page per item.
 */
package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.model.MediaResource;
import model2.Content;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A gallery opens with one page per image it is handed. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailActivityTest {

    @Test
    public void galleryPagerHoldsEveryImage() throws Exception {
        Content gallery = new Content(new JSONObject("{\"id\":8,\"type\":\"GALLERY\",\"name\":\"Trip\"}"), false);
        // Three empty MediaResource objects are enough, since only the page count is checked.
        ArrayList<MediaResource> images = new ArrayList<>();
        images.add(new MediaResource());
        images.add(new MediaResource());
        images.add(new MediaResource());
        // CURRENT_POSITION 2 points at the last of the three items, so the screen is also set up
        // starting at the end of the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryDetailActivity.class)
                .putExtra("DOCUMENT", gallery).putExtra("IS_USER_DOCUMENT", true)
                .putExtra("IMAGE_GALLERY", images).putExtra("CURRENT_POSITION", 2);

        GalleryDetailActivity activity = Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup().get();

        // Three items handed over give three pages, whatever the start position.
        assertEquals(3, activity.pager.getAdapter().getCount());
    }
}
