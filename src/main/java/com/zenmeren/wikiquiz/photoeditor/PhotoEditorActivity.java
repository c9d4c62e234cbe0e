package com.zenmeren.wikiquiz.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.parfois.linky.R;

import editorsdk.OnPhotoEditorListener;
import editorsdk.PhotoEditorSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photoeditor.ui.AddTextClickListener;

/**
 * Edits a picked photo before it is used: the photo is shown, text can be placed and dragged on
 * it, and Done saves what is shown as a new JPEG whose path goes back in the "path" extra.
 */
public class PhotoEditorActivity extends AppCompatActivity implements OnPhotoEditorListener {
    /** The request code under which callers read the edited photo. */
    public static final int REQUEST_CODE = 7;

    /** Colour of the next text placed; -1 keeps the layout's own colour. */
    public int textColor = -1;
    public PhotoEditorSdk editorSdk;
    public View deleteView;

    /** Opens the editor on the photo at path; the result comes back under REQUEST_CODE. */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);

        RelativeLayout parentView = (RelativeLayout) findViewById(R.id.photo_edit_parent);
        ImageView imageView = (ImageView) findViewById(R.id.photo_edit_image);
        deleteView = findViewById(R.id.photo_edit_delete);
        editorSdk = new PhotoEditorSdk(this, parentView, imageView, deleteView, this);

        String path = getIntent().getStringExtra("path");
        Bitmap photo = path != null ? BitmapFactory.decodeFile(path) : null;
        if (photo == null) {
            // Nothing to edit: the caller gets no path back.
            finish();
            return;
        }
        imageView.setImageBitmap(photo);

        findViewById(R.id.photo_edit_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTextPopup(v);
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
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupView.findViewById(R.id.add_text_done_tv).setOnClickListener(new AddTextClickListener(this, editText, popupWindow));
        popupWindow.showAtLocation(anchor, 0, 0, 0);
    }

    /** Told when a view is placed; the delete area shows while anything is placed. */
    public final void onViewAdded(int viewType, int addedCount) {
        deleteView.setVisibility(addedCount > 0 ? View.VISIBLE : View.GONE);
    }

    public final void saveAndFinish() {
        RelativeLayout parentView = editorSdk.parentView;
        deleteView.setVisibility(View.GONE);
        Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
        parentView.draw(new Canvas(bitmap));
        File file = new File(getCacheDir(), "edited_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
