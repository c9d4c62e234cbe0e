/*
 * Hosts a screen for creating or editing a document, connecting a PublishFormDelegate and its
 * PublishBottomSheet to the network layer through the inherited executeRequest,
 * showProgressOverlay and onSuccess hooks. onCreate reads the intent, builds the form and its
 * animation scenes, then starts two requests. Each result arrives in onSuccess and is handed to
 * ResponseRunnable on the main handler. The system back press is routed through the back icon's
 * click logic, which may ask to save a draft, confirm a discard, or go straight to the exit
 * animation in showTransition, whose timer finishes the activity. Subclasses supply the layout
 * container, the content type and how the editor opens.
 */
package app.api.parsers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiRequest;
import api.ResponseParser;

import app.content.type.ContentType;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import model2.Content;
import app.model.Folder;
import app.network.parsers.PopularSearchTask;
import app.ui.DialogUtils;
import app.ui.DismissClickListener;
import app.ui.ExternalAssetUploader;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui3.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.parfois.linky.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import text.StringUtils;

/**
 * Subclasses must implement the three abstract methods. getContainerId and getDocumentType are
 * already called inside this onCreate, so they must work before any setup a subclass does after
 * calling super.onCreate.
 */
public abstract class DocumentDetailActivity extends BaseActivity implements View.OnClickListener,
        PublishBottomSheet.PublishCallbacks, PublishBottomSheet.SheetHostCallbacks {

    /**
     * Zero is used here as a color int for the progress bar, where an ARGB value of 0 is fully
     * transparent, and also as the value progress resets to.
     */
    public static final int DEFAULT_FLAG = 0;

    public PublishFormDelegate presenter;
    public Handler handler;
    public ImageView backButton;
    public ImageView editButton;
    public Content document;
    public String cocoType;
    public View transitionContainer;
    /**
     * Flipped each time the progress ring wraps in showTransition, and decides which of the two
     * colors is in front.
     */
    public boolean flashToggle;
    public Folder folder;
    /**
     * Kept in a field so that ResponseRunnable can cancel the animation once the upload folders
     * arrive.
     */
    public CountDownTimer transitionTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        // This must run before the delegate is built, because cocoType is read there. If the
        // intent has no "doc" extra, cocoType stays null and the screen is treated as not editing.
        readIntentExtras();
        // The container id is the root in which the delegate finds its views. The last argument is
        // true only when cocoType is exactly TYPE_EDIT, and the comparison also handles a null
        // cocoType.
        presenter = new PublishFormDelegate(findViewById(getContainerId()), this,
                getDocumentType(), "TYPE_EDIT".equals(cocoType));

        // The folder from the intent is attached only when a document was passed in; otherwise
        // document is null.
        if (document != null){
            document.setFolder(folder);
        }

        // The bottom sheet is created and stored in delegate.form before anything below reads
        // form.rootView. setupView receives the saved state so the sheet can restore itself.
        PublishFormDelegate delegate = presenter;
        (delegate.form = new PublishBottomSheet(delegate.context,
                delegate.container.findViewById(R.id.view_bottom_sheet_create_document), delegate.model,
                document, delegate.simple, folder)).setupView(savedInstanceState);

        // Scenes and transition used to animate the bottom sheet
        PublishBottomSheet form = delegate.form;
        ViewGroup sceneRoot = (ViewGroup) form.rootView.findViewById(R.id.scene_root);
        Context context = form.context;
        // The transition's listener is a PublishFormCallback bound to this form. The two scenes
        // are the a_scene and b_scene layouts inside scene_root.
        Transition transition = TransitionInflater.from(context).inflateTransition(R.transition.move_box);
        form.transition = transition;
        transition.addListener(new PublishFormCallback(form));
        form.normalScene = Scene.getSceneForLayout(sceneRoot, R.layout.a_scene, context);
        form.programScene = Scene.getSceneForLayout(sceneRoot, R.layout.b_scene, context);

        // Each request is preceded by its own showProgressOverlay call, and ResponseRunnable hides
        // the overlay as each result comes back.
        showProgressOverlay();
        ServiceRequest folderRequest = new PopularSearchTask(6, 0);
        // This baseUrl is the same string that ResponseRunnable matches in order to fill the
        // folder spinner.
        folderRequest.baseUrl = "GET_UPLOAD_FOLDERS";
        executeRequest(folderRequest, new app.network.parsers.ResponseParser(5), this);
        showProgressOverlay();
        executeRequest(new ApiRequest(7), new ResponseParser(7), this);
    }

    /**
     * Must run before any back press, because onBackPressed clicks backButton.
     */
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.view_space);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        editButton = findViewById(R.id.iv_edit);
        editButton.setOnClickListener(this);
    }

    /**
     * Shows the overlay with an entering or leaving label and animates the progress ring with a
     * CountDownTimer. The leaving version ends by finishing the activity.
     */
    public final void showTransition(boolean entering) {
        transitionContainer = findViewById(R.id.container_doc_detail_transition);
        final CircularProgressBar progressBar = findViewById(R.id.circular_progress_doc_detail_transition);
        progressBar.setProgressColor(userSettings.getMainColor());
        TextView transitionLabel = findViewById(R.id.tv_doc_detail_transition);
        int transitionLabelResId = entering ? R.string.TR_ENTRANDO_AL_EDITOR : R.string.TR_SALIENDO_DEL_EDITOR;
        transitionLabel.setText(Strings.getString(transitionLabelResId));
        transitionLabel.setTextColor(userSettings.getMainColor());
        transitionLabel.setTypeface(TypefaceProvider.getInstance().getBold());

        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setBackgroundProgressColor(DEFAULT_FLAG);
        transitionContainer.setVisibility(View.VISIBLE);
        // The entering animation lasts 2000 ms and the leaving one 1000 ms, ticking every 20 ms.
        transitionTimer = new CountDownTimer(entering ? 2000 : 1000, 20) {
            public void onTick(long millisUntilFinished) {
                // Progress climbs by 2 per tick, so it goes from 0 to 100 in 50 ticks, about one
                // second. At 0 and at 100 the two colors swap and progress restarts. For example,
                // the first tick sees 0, flips the colors, resets and then sets 2. Entering
                // therefore swaps colors about twice and leaving about once.
                if (progressBar.getProgress() % 100 == 0) {
                    flashToggle = !flashToggle;
                    progressBar.setProgressColor(
                            flashToggle ? DEFAULT_FLAG : userSettings.getMainColor());
                    progressBar.setBackgroundProgressColor(
                            flashToggle ? userSettings.getMainColor() : DEFAULT_FLAG);
                    progressBar.setProgress(DEFAULT_FLAG);
                }
                progressBar.setProgress(progressBar.getProgress() + 2);
            }

            public void onFinish() {
                // Leaving finishes the activity with a fade. Entering only hides the overlay and
                // keeps the screen open.
                if (!entering) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    transitionContainer.setVisibility(View.GONE);
                }
            }
        }.start();
    }


    public abstract void openEditor();

    public abstract ContentType getDocumentType();

    public abstract int getContainerId();

    /**
     * Sends the system back press through the same onClick logic as the back icon, so the save and
     * discard prompts apply to both.
     */
    @Override
    public final void onBackPressed() {
        backButton.callOnClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each link is checked so that destruction works even when the form or its publisher was
        // never created. Only then are the uploader's two local broadcast receivers unregistered.
        if (presenter != null && presenter.form != null
                && presenter.form.publisher != null) {
            ExternalAssetUploader uploader = presenter.form.publisher;
            Context context = uploader.context;
            LocalBroadcastManager.getInstance(context).unregisterReceiver(uploader.uploadReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(uploader.cancelReceiver);
        }
    }

    /**
     * FOLDER and COCO_TYPE are read only when a doc extra is present. Each can still be null if
     * its own key is missing.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().hasExtra("doc")) {
            document = getIntent().getParcelableExtra("doc");
            folder = getIntent().getParcelableExtra("FOLDER");
            cocoType = getIntent().getStringExtra("COCO_TYPE");
        }
    }

    /**
     * Copies the server response into the form field that matches form.pendingContentType, which
     * must be non-null. Image, doc and video each take the content key; an article takes its
     * title, cover and HTML. A missing key throws JSONException, which is printed and leaves
     * hasChanges unchanged, although any fields set before the failure keep their values.
     */
    public final void applyRemoteContent(JSONObject response) {
        PublishBottomSheet form = presenter.form;
        ContentType type = form.pendingContentType;
        try {
            if (type.equals(ContentType.IMAGE)) {
                form.imagePath = response.getString("content");
            } else if (type.equals(ContentType.DOC)) {
                form.documentUrl = response.getString("content");
            } else if (type.equals(ContentType.VIDEO)) {
                form.videoUrl = response.getString("content");
            } else if (type.equals(ContentType.ARTICLE)) {
                form.extraData1 = response.getString("initial_title");
                form.extraData2 = response.getString("initial_cover");
                form.articleContent = response.getString("initial_html");

                // An empty title falls back to the default label for this content type.
                if (!StringUtils.isEmpty(form.extraData1)){
                    form.nameInput.setText(form.extraData1);
                } else {
                    form.nameInput.setText(Content.newContentLabel(type));
                }

                // If there is a cover URL, the preview uses it directly; if not, the publisher
                // uploads an asset instead.
                if (!StringUtils.isEmpty(form.extraData2)){
                    form.remoteUrl = form.extraData2;
                    form.updatePreviewImage();
                } else {
                    form.publisher.uploadAsset();
                }
            }
            // Reached for any type that did not throw, including a type that matches none of the
            // branches above.
            form.hasChanges = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the two image request codes are forwarded; all other results stop at the base
        // class.
        if (requestCode == 5000 || requestCode == 5001) {
            presenter.form.publisher.imageRequest.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 300 and 301 with a granted first result go to the image requester. The same codes
        // with an empty or denied result show the denial dialog instead. Any other code does
        // nothing here beyond the base call.
        if ((requestCode != 300 && requestCode != 301) || grantResults.length == 0
                || grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (requestCode == 300 || requestCode == 301) {
                String message = Strings.getString(R.string.TR_PERMISSION_DENIED);
                androidx.appcompat.app.AlertDialog.Builder builder =
                        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setTitle("");
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), new DismissClickListener());
                androidx.appcompat.app.AlertDialog dialog = builder.create();
                // The dialog is shown only if the activity is not finishing, but its button colors
                // are applied in either case.
                if (!isFinishing()) {
                    dialog.show();
                }
                DialogUtils.applyButtonColors(dialog);
            }
        } else {
            presenter.form.publisher.imageRequest.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public final void showLoading() {
        showProgressOverlay();
    }

    /**
     * If the base handler throws, the exception is printed so the ResponseRunnable is still
     * posted. Posting defers the work to a later pass of the handler's looper.
     */
    @Override
    public final void onSuccess(final ServiceResult response, final String action) {
        try{
            super.onSuccess(response, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.post(new ResponseRunnable(this, response, action));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // While editing, back presses the form's cancel button, and none of the save prompts
            // below apply.
            if ("TYPE_EDIT".equals(cocoType)) {
                findViewById(R.id.bt_cancel1).callOnClick();
            } else {
                PublishBottomSheet form = presenter.form;
                boolean hasChanges;
                // Any pending document, image, video, article or remote URL counts as a change. If
                // none of these is set, only a non-empty title on the content item counts. For
                // example, all five fields null and an empty title gives false.
                if (form.documentUrl == null && form.imagePath == null && form.videoUrl == null
                        && form.articleContent == null && form.remoteUrl == null) {
                    Content content = form.contentItem;
                    hasChanges = content != null && !StringUtils.isEmpty(content.getTitle());
                } else {
                    hasChanges = true;
                }
                if (hasChanges) {
                    // Accept saves the draft by clicking the form's save button; Cancel exits
                    // without saving. Because the dialog is not cancelable, it cannot be dismissed
                    // with back or an outside touch.
                    new AlertDialog.Builder(this).setTitle("")
                            .setMessage(String.format(Strings.getString(R.string.TR_DESEAS_GUARDAR_LOS_CAMBIOS_DE), presenter.getDocName()))
                            .setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    presenter.form.saveDraftView1.callOnClick();
                                }
                            }).setNegativeButton(Strings.getString(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    showTransition(false);
                                }
                            }).setCancelable(false).show();
                } else {
                    // When nothing has changed, only the article screen asks before leaving; other
                    // subclasses exit at once.
                    if (this instanceof CreateArticleActivity) {
                        new AlertDialog.Builder(this).setTitle("")
                                .setMessage(String.format(Strings.getString(R.string.TR_DESEA_SALIR_DESCARTAR_CAMBIOS), presenter.getDocName()))
                                .setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        showTransition(false);
                                    }
                                }).setNegativeButton(Strings.getString(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Keeps the editor open
                            }
                        }).setCancelable(false).show();
                    } else {
                        showTransition(false);
                    }
                }
            }
        } else if (v.getId() == R.id.iv_edit){
            openEditor();
        }
    }

    @Override
    public final void onUploadFailure() {
        // A failed upload only removes the progress overlay; the screen stays open.
        hideProgressOverlay();
    }

    @Override
    public final void onDiscard() {
        showTransition(false);
    }

    @Override
    public final void onActionRequested(ServiceRequest request, ResponseHandler responseHandler) {
        // A request from the sheet runs under the progress overlay, with this activity as the
        // callback, just like the startup requests.
        showProgressOverlay();
        executeRequest(request, responseHandler, this);
    }

}
