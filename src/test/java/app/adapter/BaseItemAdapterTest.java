/*
 * Builds an adapter with stubbed holders, fills it with one row per content type, and checks the
 * view type each position reports and which view types count as sections.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model2.Content;

/** The row kind follows the content's type: banners and titles get fixed kinds, plain documents 13. */
@RunWith(RobolectricTestRunner.class)
public class BaseItemAdapterTest {

    @Test
    public void viewTypeFollowsTheContentType() {
        // The anonymous subclass returns null holders and binds nothing, since only the item count
        // and view types are checked; the null second argument and false flag are passed as they
        // stand.
        BaseItemAdapter adapter = new BaseItemAdapter(RuntimeEnvironment.getApplication(), null, false) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        ArrayList<Content> rows = new ArrayList<>();
        for (String type : new String[] {"TITLE", "BANNER", "DECO_GALLERY", "PDF", "GAME", "POLL"}) {
            // Each row gets rows.size() as its second constructor argument, so positions 0 to 5
            // carry 0 to 5.
            rows.add(new Content(null, rows.size(), type));
        }
        adapter.setItems(rows);

        assertEquals(6, adapter.getItemCount());
        // Expected kinds: TITLE gives 0, BANNER 16, DECO_GALLERY 14 and PDF 13.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(16, adapter.getItemViewType(1));
        assertEquals(14, adapter.getItemViewType(2));
        assertEquals(13, adapter.getItemViewType(3));
        // A game or poll with no games, sessions or world infos is a plain row.
        assertEquals(13, adapter.getItemViewType(4));
        assertEquals(13, adapter.getItemViewType(5));
        // The plain row kind 13 is not a section type, while 10 is.
        assertFalse(BaseItemAdapter.isSectionType(13));
        assertTrue(BaseItemAdapter.isSectionType(10));
    }
}
