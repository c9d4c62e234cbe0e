package com.zenmeren.wikiquiz.docs.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.parfois.linky.R;

import app.model.WorldInfo;
import model2.Content;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished poll shows its thanks; a poll without feedback offers no results button. */
@RunWith(RobolectricTestRunner.class)
public class PollDetailActivityTest {

    @Test
    public void pollWithoutFeedbackShowsThanksAndHidesResults() throws Exception {
        Content document = new Content(new JSONObject("{\"id\":9,\"type\":\"POLL\",\"name\":\"Menu\"}"), false);
        WorldInfo poll = new WorldInfo(new JSONObject("{\"gratitude_label\":\"Gracias por votar\",\"poll_mode\":\"NO_FEEDBACK\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PollDetailActivity.class)
                .putExtra("DOCUMENT", document).putExtra("IS_USER_DOCUMENT", true).putExtra("DOCUMENT_OWN_POLL", poll);

        PollDetailActivity activity = Robolectric.buildActivity(PollDetailActivity.class, intent).setup().get();

        assertEquals("Gracias por votar", ((TextView) activity.findViewById(R.id.tv_gratitude)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_view_results).getVisibility());
    }
}
