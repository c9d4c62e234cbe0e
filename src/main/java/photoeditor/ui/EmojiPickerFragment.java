/*
 * Shows the emoji strings from a resource array in a four-column grid and passes each tapped emoji
 * to PhotoEditorActivity.addEmoji. The list is built in onCreate, so it exists before onCreateView
 * hands it to the EmojiAdapter. The adapter reports clicks back through this fragment, which is
 * registered as its listener.
 */
package photoeditor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.EmojiAdapter;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A fragment to display emoji so that it can be added to edit image
 */
public class EmojiPickerFragment extends Fragment implements EmojiAdapter.Listener {
    public PhotoEditorActivity activity;

    public ArrayList<String> emojis;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The hosting activity must be a PhotoEditorActivity, or the cast throws
        // ClassCastException.
        activity = (PhotoEditorActivity) getActivity();
        String[] stringArray = activity.getResources().getStringArray(R.array.photo_editor_emoji);
        emojis = new ArrayList<>();
        Collections.addAll(emojis, stringArray);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EmojiAdapter emojiAdapter;
        View rootView = inflater.inflate(R.layout.fragment_main_photo_edit_emoji, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_main_photo_edit_emoji_rv);
        // Declares that changes to the adapter's contents do not alter the RecyclerView's own
        // size.
        recyclerView.setHasFixedSize(true);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(linearLayoutManager);

        emojiAdapter = new EmojiAdapter(activity, emojis);
        // Registering the fragment routes adapter taps to onEmojiClick.
        emojiAdapter.listener = this;
        recyclerView.setAdapter(emojiAdapter);
        return rootView;
    }

    @Override
    public final void onEmojiClick(String emoji) {
        activity.addEmoji(emoji);
    }

    public RecyclerView recyclerView;
}
