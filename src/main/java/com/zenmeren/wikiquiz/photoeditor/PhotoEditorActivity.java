/*
 * Shows a photo whose file path arrives in the "path" extra, lets the user lay text, emoji and
 * stickers over it, and on Done writes what is on screen to a new JPEG whose path goes back to the
 * caller. onCreate builds editorSdk around the layout, decodes the photo and wires the buttons, so
 * every other method depends on it having run first. The text popup and the two picker fragments
 * call back into addEmoji and addImage, which hand views to editorSdk and hide the picker area.
 * editorSdk reports each placed view through onViewAdded, which shows or hides deleteView.
 * saveAndFinish renders the whole parent layout, placed views included, into a bitmap.
 */
package com.zenmeren.wikiquiz.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import editorsdk.OnPhotoEditorListener;
import editorsdk.PhotoEditorSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import adapter.ColorPickerAdapter;
import photoeditor.ui.AddTextClickListener;
import photoeditor.ui.EmojiPickerFragment;
import photoeditor.ui.PhotoPickerFragment;
import photoeditor.ui.TextColorListener;

/**
 * Edits a picked photo before it is used: the photo is shown, text (in a colour picked), emoji
 * and stickers can be placed and dragged on it, and Done saves what is shown as a new JPEG whose path goes back in the "path" extra.
 */
public class PhotoEditorActivity extends AppCompatActivity implements OnPhotoEditorListener {
    /** The request code under which callers read the edited photo. */
    public static final int REQUEST_CODE = 7;

    /** Colour of the next text placed; -1 keeps the layout's own colour. */
    public int textColor = -1;
    /**
     * Set once in onCreate; addEmoji, addImage and saveAndFinish all read it, so none of them may
     * run before onCreate.
     */
    public PhotoEditorSdk editorSdk;
    /**
     * The same view is handed to editorSdk and is toggled here by onViewAdded and saveAndFinish.
     */
    public View deleteView;

    /** Opens the editor on the photo at path; the result comes back under REQUEST_CODE. */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("path", path);
        // The caller must be an Activity because the result comes back through its
        // onActivityResult, under request code 7.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);

        RelativeLayout parentView = (RelativeLayout) findViewById(R.id.photo_edit_parent);
        ImageView imageView = (ImageView) findViewById(R.id.photo_edit_image);
        deleteView = findViewById(R.id.photo_edit_delete);
        // The activity passes itself as the listener, which is how onViewAdded gets called.
        editorSdk = new PhotoEditorSdk(this, parentView, imageView, deleteView, this);

        String path = getIntent().getStringExtra("path");
        // decodeFile returns null for a file it cannot read or decode, so a null path and an
        // unreadable file take the same exit.
        Bitmap photo = path != null ? BitmapFactory.decodeFile(path) : null;
        if (photo == null) {
            // Nothing to edit: the caller gets no path back.
            finish();
            // setResult is never called on this path, so the caller sees RESULT_CANCELED.
            return;
        }
        imageView.setImageBitmap(photo);

        findViewById(R.id.photo_edit_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTextPopup(v);
            }
        });
        findViewById(R.id.photo_edit_add_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(new EmojiPickerFragment());
            }
        });
        findViewById(R.id.photo_edit_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(new PhotoPickerFragment());
            }
        });
        findViewById(R.id.photo_edit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
    }

    /** A popup with a text field; its button places the text on the photo. */
    public final void showAddTextPopup(View anchor) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.photo_editor_add_text_popup, null);
        EditText editText = (EditText) popupView.findViewById(R.id.add_text_edit_text);
        // The popup is focusable so the text field can take keyboard input, and it fills the
        // window in both directions.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TypedArray colorArray = getResources().obtainTypedArray(R.array.photo_editor_colors);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < colorArray.length(); i++) {
            // Entries that do not resolve to a colour come back as 0, which is fully transparent.
            colors.add(colorArray.getColor(i, 0));
        }
        // A TypedArray must be released once read and cannot be used afterwards, so every colour
        // is copied out first.
        colorArray.recycle();
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(this, colors);
        colorAdapter.listener = new TextColorListener(this, editText);
        RecyclerView colorList = (RecyclerView) popupView.findViewById(R.id.add_text_color_picker_recycler_view);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        popupView.findViewById(R.id.add_text_done_tv).setOnClickListener(new AddTextClickListener(this, editText, popupWindow));
        // Gravity 0 at offset 0,0 puts the full-size popup at the window's origin; the anchor only
        // supplies the window it is shown in.
        popupWindow.showAtLocation(anchor, 0, 0, 0);
    }

    /** Shows a picker (emoji or stickers) under the photo; its pick goes on the photo. */
    public final void showPicker(Fragment picker) {
        findViewById(R.id.photo_edit_picker).setVisibility(View.VISIBLE);
        // replace leaves only one picker in the container, and commitNow attaches it before this
        // method returns; addEmoji and addImage hide the container again after a pick.
        getSupportFragmentManager().beginTransaction().replace(R.id.photo_edit_picker, picker).commitNow();
    }

    /** Lays the emoji picked over the photo, as text is laid. */
    public final void addEmoji(String emoji) {
        // With a null parent, the layout-parameter attributes on the inflated root are not
        // applied.
        View emojiView = LayoutInflater.from(this).inflate(R.layout.photo_editor_sdk_text_item_list, null);
        TextView textView = (TextView) emojiView.findViewById(R.id.photo_editor_sdk_text_tv);
        textView.setGravity(Gravity.CENTER);
        textView.setText(emoji);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        editorSdk.addView(emojiView, 3);
        findViewById(R.id.photo_edit_picker).setVisibility(View.GONE);
    }

    /** Lays the sticker picked over the photo. */
    public final void addImage(Bitmap sticker) {
        ImageView stickerView = new ImageView(this);
        stickerView.setImageBitmap(sticker);
        editorSdk.addView(stickerView, 1);
        findViewById(R.id.photo_edit_picker).setVisibility(View.GONE);
    }

    /** Told when a view is placed; the delete area shows while anything is placed. */
    public final void onViewAdded(int viewType, int addedCount) {
        // For example, an addedCount of 2 shows the delete area and an addedCount of 0 hides it.
        deleteView.setVisibility(addedCount > 0 ? View.VISIBLE : View.GONE);
    }

    public final void saveAndFinish() {
        RelativeLayout parentView = editorSdk.parentView;
        // The delete area is hidden before drawing so that it does not appear in the saved
        // picture.
        deleteView.setVisibility(View.GONE);
        // The bitmap matches the on-screen size of the layout, not the photo's own resolution, and
        // the layout must already have a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
        parentView.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save its own file in the cache directory.
        File file = new File(getCacheDir(), "edited_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 drops the alpha channel of the ARGB bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // If the write fails, the activity finishes without a result, so the caller gets
            // RESULT_CANCELED and no path.
            finish();
            return;
        }
        Intent result = new Intent();
        // The result reuses the same "path" key that start uses for the input.
        result.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
