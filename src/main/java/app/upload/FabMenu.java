/*
 * Sets up a floating-action-button menu inside a given view. It has six option rows (draft,
 * article, camera, gallery, document, external content). The constructor fills in and bolds the
 * row labels, tints every button and loads four animations. It passes those animations and the
 * rows to a FabToggleListener, which the base button uses to show or hide the rows. Tapping a row
 * reaches onClick, which opens the matching creation screen and then clicks the base button to
 * toggle the menu. The expanded flag, handler, overlay and base button are the state this class
 * shares with the toggle listener.
 */
package app.upload;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.model.Folder;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.docs.coco.CocoObraVexActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoImageActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parfois.linky.R;

public final class FabMenu implements android.view.View.OnClickListener {

    /**
     * The base button that opens and closes the menu. The toggle listener animates it, and onClick
     * calls callOnClick on it after each choice.
     */
    public FloatingActionButton baseFab;
    public final Context context;
    public final View overlay;
    /**
     * Handler() binds to the looper of the constructing thread, so the constructor must run on a
     * looper thread. The toggle listener uses it to delay hiding the rows.
     */
    public final Handler handler;
    /**
     * Starts false, meaning collapsed. Only FabToggleListener flips it, once per run of its
     * onClick.
     */
    public boolean expanded;

    public FabMenu(View view, View menuOverlay, Context context) {
        this.context = context;
        this.overlay = menuOverlay;
        // Each animation is loaded once and shared: every row receives the same Animation object
        // on each open or close.
        final Animation fromBottomAnim = AnimationUtils.loadAnimation(context, R.anim.from_bottom_anim);
        final Animation toBottomAnim = AnimationUtils.loadAnimation(context, R.anim.to_bottom_anim);
        final Animation rotateCloseAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_close_anim);
        final Animation rotateOpenAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_open_anim);
        baseFab = view.findViewById(R.id.fabBase);
        FloatingActionButton draftFab = view.findViewById(R.id.fab_draft);
        FloatingActionButton articleFab = view.findViewById(R.id.fab_article);
        FloatingActionButton cameraFab = view.findViewById(R.id.fab_camera);
        FloatingActionButton galleryFab = view.findViewById(R.id.fab_gallery);
        FloatingActionButton docFab = view.findViewById(R.id.fab_doc);
        FloatingActionButton externalFab = view.findViewById(R.id.fab_content_external);
        android.view.View draftContainer = view.findViewById(R.id.container_draft);
        android.view.View articleContainer = view.findViewById(R.id.container_article);
        android.view.View cameraContainer = view.findViewById(R.id.container_camera);
        android.view.View galleryContainer = view.findViewById(R.id.container_gallery);
        android.view.View docContainer = view.findViewById(R.id.container_doc);
        android.view.View externalContainer = view.findViewById(R.id.container_content_external);
        android.widget.TextView draftLabel = view.findViewById(R.id.tv_draft);
        android.widget.TextView articleLabel = view.findViewById(R.id.tv_article);
        android.widget.TextView cameraLabel = view.findViewById(R.id.tv_camera);
        android.widget.TextView galleryLabel = view.findViewById(R.id.tv_gallery);
        android.widget.TextView docLabel = view.findViewById(R.id.tv_doc);
        android.widget.TextView externalLabel = view.findViewById(R.id.tv_content_external);
        draftLabel.setText(Strings.getString(R.string.TR_IR_A_BORRADORES));
        articleLabel.setText(Strings.getString(R.string.TR_ARTICULO));
        cameraLabel.setText(Strings.getString(R.string.TR_CAMARA));
        galleryLabel.setText(Strings.getString(R.string.TR_FOTOS_Y_VIDEO));
        docLabel.setText(Strings.getString(R.string.TR_DOCUMENTO));
        externalLabel.setText(Strings.getString(R.string.TR_EXTERNOS));
        draftLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        articleLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        cameraLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        galleryLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        docLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        externalLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        // Each button gets a tint list from its own createCheckboxTint call, not one shared
        // instance.
        baseFab.setBackgroundTintList(DrawableFactory.createCheckboxTint());
        galleryFab.setBackgroundTintList(DrawableFactory.createCheckboxTint());
        docFab.setBackgroundTintList(DrawableFactory.createCheckboxTint());
        cameraFab.setBackgroundTintList(DrawableFactory.createCheckboxTint());
        articleFab.setBackgroundTintList(DrawableFactory.createCheckboxTint());
        draftFab.setBackgroundTintList(DrawableFactory.createCheckboxTint());
        externalFab.setBackgroundTintList(DrawableFactory.createCheckboxTint());
        // All six rows send clicks to this class's onClick, which picks the action from the
        // clicked view's id.
        galleryContainer.setOnClickListener(this);
        docContainer.setOnClickListener(this);
        cameraContainer.setOnClickListener(this);
        articleContainer.setOnClickListener(this);
        draftContainer.setOnClickListener(this);
        externalContainer.setOnClickListener(this);
        galleryContainer.setClickable(true);
        docContainer.setClickable(true);
        cameraContainer.setClickable(true);
        articleContainer.setClickable(true);
        draftContainer.setClickable(true);
        externalContainer.setClickable(true);
        baseFab.setClickable(true);
        view.setVisibility(View.VISIBLE);
        // The arguments must follow FabToggleListener's positional constructor: rotate-close,
        // gallery, slide-down, document, camera, article, draft, external, rotate-open, slide-up.
        baseFab.setOnClickListener(new FabToggleListener(this, rotateCloseAnim, galleryContainer, toBottomAnim, docContainer, cameraContainer, articleContainer, draftContainer, externalContainer, rotateOpenAnim, fromBottomAnim));
        // Assigned after the listener is installed. The listener reads this field only when the
        // menu closes.
        handler = new Handler();
    }

    /**
     * Opens the screen that matches the tapped row, then toggles the menu. An id that matches no
     * branch opens nothing but still toggles.
     */
    @Override
    public final void onClick(android.view.View view) {
        if (view.getId() == R.id.container_article) {
            // Passes the same null and "TYPE_CREATE" pair that the other creation launches below
            // use.
            CreateArticleActivity.openCreateArticle(context, null, "TYPE_CREATE");
        } else if (view.getId() == R.id.container_camera || view.getId() == R.id.container_gallery) {
            // Ask whether a photo or a video should be uploaded
            new AlertDialog.Builder(context).setTitle(Strings.getString(R.string.TR_SELECCIONA_CONTENIDO)).setSingleChoiceItems(new CharSequence[]{
                    Strings.getString(R.string.TR_SUBIR_UNA_FOTO), Strings.getString(R.string.TR_SUBIR_UN_VIDEO)
            }, -1, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Choice 0 is the photo item and 1 is the video item, in the order of the
                    // items array. The -1 above means no item starts selected.
                    if (i == 0) {
                        // The source is "camera" only when the tapped row was the camera row. The
                        // gallery row gives "gallery". Every creation screen here targets
                        // Folder.rootFolder.
                        CocoImageActivity.launch(context,
                                view.getId() != R.id.container_camera
                                        ? "gallery"
                                        : "camera",
                                null, "TYPE_CREATE",
                                Folder.rootFolder);
                    } else {
                        CocoVideoActivity.launch(context,
                                view.getId() != R.id.container_camera
                                        ? "gallery"
                                        : "camera",
                                null, "TYPE_CREATE",
                                Folder.rootFolder);
                    }
                    // Closes the chooser as soon as a choice has launched its screen.
                    dialogInterface.dismiss();
                }
            }).show();
        } else if (view.getId() == R.id.container_content_external) {
            CocoObraVexActivity.launch(context, null, "TYPE_CREATE", Folder.rootFolder);
        } else if (view.getId() == R.id.container_doc) {
            CocoDocumentActivity.launch(context, null, "TYPE_CREATE", Folder.rootFolder);
        } else if (view.getId() == R.id.container_draft) {
            // The numeric arguments are passed through as given.
            FragmentContainerActivity.start(context, 20, 20, -1L);
        }
        // Runs for every row, so the menu toggles on each choice. For camera and gallery it runs
        // before the user picks in the dialog, so the menu closes while the chooser is still
        // showing.
        baseFab.callOnClick();
    }

}
