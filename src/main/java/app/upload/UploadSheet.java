/*
 * Runs a bottom-sheet upload form. The user picks a source (camera, gallery, document picker or
 * web link), fills in name, folder, tags and URL, and the sheet builds a DocumentUploadTask that
 * sends the item. A numbered state drives the views: 1 resets to source selection, 2 shows the
 * edit form (or, when embedded, starts the upload at once), and 3 shows upload progress. Picker
 * results return through onActivityResult, which routes by request code. Progress arrives as local
 * broadcasts via uploadProgressReceiver, and completion via finishUpload. initViews must run
 * before the sheet is toggled, and the public view fields that this class never assigns must be
 * set before setState or showUploading touches them.
 */
package app.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiRequest;
import api.ResponseParser;

import app.adapter.TagSelectAdapter;
import app.content.type.ContentType;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.dialog.AttentionDialog;
import app.dialog.SpinnerDialog;
import app.documentation.download.FilePathUtils;
import app.model.ColorEntity;
import app.model.DocTypeInfo;
import app.model.Folder;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.ImageFileRequest;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.VideoFileRequest;
import app.ui.quiz.QuizGate;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.CustomTextView;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.keys.DensityUtils;

import steps.StepPanel;

import logging.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import listeners.UploadListener;

import text.StringUtils;

/**
 * Serves as the click listener for every tagged view, as the DocumentUploadTask callback and as
 * the StepPanel filter listener, so form validation and limits flow back here from the task and
 * the step panels.
 */
public final class UploadSheet implements View.OnClickListener, DocumentUploadTask.UploadCallback, StepPanel.FilterListener {
    private static final int REQUEST_CODE_DOCS = 4000;
    private static final int REQUEST_CODE_GALLERY = 5000;
    private static final int REQUEST_CODE_ICON = 5001;
    /**
     * Compared against sheetBehavior.state and passed to setState. These carry the same values as
     * the Material BottomSheetBehavior expanded, collapsed and hidden constants.
     */
    private static final int STATE_EXPANDED = 3;
    private static final int STATE_COLLAPSED = 4;
    private static final int STATE_HIDDEN = 5;
    /**
     * Static, so one value is shared by every instance. Click handlers and picker callbacks set
     * it. getCurrentPath, validateForm, prepareUpload, setState(2) and startUpload all call equals
     * on it, so it must be non-null before any of them runs.
     */
    public static ContentType uploadType = null;
    /**
     * When true, setState(2) skips the form and uploads at once, onImageSelected skips the preview
     * load, and startUpload configures the task for remote text conversion instead of a folder
     * upload.
     */
    public final boolean embedded;
    public final View overlayView;
    public final Context context;
    public final UploadListener listener;
    public final ColorEntity appTheme;
    public final QuizSettings session;
    public final Handler handler;
    public final View rootView;
    public View uploadPlaceholder, previewContainer, loadingView;
    public TextView uploadTitle, uploadBackground, urlContainer, counterText, warningText, errorText, hintText, infoText;
    public TextView captionText, sendButton, saveButton;
    public EditText urlInput, nameInput, descriptionInput;
    public CircularImageView previewImage;
    public TagSelectAdapter fileAdapter;
    public RecyclerView fileList;
    public SpinnerDialog progressDialog;
    /**
     * imagePath, videoPath and docPath hold one path per content type, and getCurrentPath picks
     * between them. selectedPath is the video path captured by prepareUpload. filePath is passed
     * to task.configure, and setState(1) clears it.
     */
    public String imagePath, videoPath, docPath, selectedPath, fileName, filePath;
    public StepPanel stepPanelA, stepPanelB;
    public AppCompatSpinner typeSpinner;
    public ImageFileRequest imagePicker, galleryHandler;
    public VideoFileRequest videoPicker;
    public ImageView iconView, backButton, closeButton, iconContainer, circleIcon;
    public LinearLayout headerLayout, topBar, bottomBar, toolbarLayout;
    public View formContainer, optionsContainer, continueButton, footerView, bottomSpacer, spacerView, emptyView;
    /** The sheet's upload button, which opens and closes it. */
    public View uploadButton;
    public CustomTextView progressTextView;
    public RelativeLayout progressLayout;
    public ProgressWheel progressWheel;
    public ChatFragment chatFragment;
    /**
     * Set true only by showUploading. Cleared by onUploadError, finishUpload, the failed-picker
     * branch and setState(2). While it is true, setState(1) leaves the form fields and preview as
     * they are.
     */
    public boolean isUploading = false;
    public Uri docUri;
    /**
     * Filled by setLimit from the step panels and overwritten in setState(2). Null means no limit
     * has been set yet.
     */
    public Long countLimit = null, sizeLimit = null;
    /**
     * Set true whenever a new image is chosen and passed as-is to task.configure.
     */
    public boolean newSelection = true;
    public View settingsPanel, bottomSheetContent;
    public CustomBottomSheetBehavior sheetBehavior;
    public boolean sheetOpened;
    public DocTypeInfo uploadTask;
    public NestedScrollView scrollView;
    public boolean adjusted;
    // Views of the chat's sheet that only ChatActivity binds.
    public View blankLayout, buttonArrow, line1, line2, line3, spinnerBackground;
    public TextView tagListLabel, categoryLabel, uploadDirectlyLabel;
    public ImageView uploadBox;
    public LinearLayout cameraContainer, galleryContainer, documentContainer, webLinkContainer;
    public boolean hideWebLink;
    /**
     * Receives nothing until registerReceiver has run. The extras default to 0 and false, so a
     * broadcast without them resets the shown progress to 0%.
     */
    public final BroadcastReceiver uploadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("UPLOAD_PROGRESS", 0);
            boolean isComplete = intent.getBooleanExtra("UPLOAD_END", false);
            updateProgress(progress);
            // The progress is updated first, so a final broadcast that carries both extras shows
            // its percentage and then switches the title to the processing message.
            if (isComplete) {
                String message = Strings.getString(R.string.TR_PROCESANDO_ARCHIVO);
                uploadTitle.setText(message);
            }
        }
    };

    /**
     * Binds no views; initViews and the caller's own binding must follow. new Handler() attaches
     * to the constructing thread's Looper, so the Runnables posted later run on that thread and
     * may touch views only if it is the UI thread.
     */
    public UploadSheet(View rootView, View overlayView, Context context, UploadListener listener, boolean embedded) {
        this.rootView = rootView;
        this.context = context;
        this.listener = listener;
        this.appTheme = ColorEntity.findInstance();
        this.session = QuizSettings.getInstance();
        this.handler = new Handler();
        this.embedded = embedded;
        this.overlayView = overlayView;
    }

    // request codes whose results are handled by this sheet
    public static boolean isRequestCode(int requestCode) {
        // In onActivityResult, 2000 and 2001 go to imagePicker, 2002 and 2003 go to videoPicker,
        // and the docs, gallery and icon constants have their own branches. 4932 has no OK branch,
        // so a successful result with it does nothing, while a failed one gets the document toast
        // and a reset to state 1.
        return requestCode == 2000 || requestCode == 2001 ||
                requestCode == 2002 || requestCode == 2003 ||
                requestCode == REQUEST_CODE_DOCS || requestCode == REQUEST_CODE_GALLERY ||
                requestCode == 4932 || requestCode == REQUEST_CODE_ICON;
    }

    @Override
    public void onProgress() {
        // Called back by the upload task; it only reveals the percentage text, which
        // updateProgress fills.
        progressTextView.setVisibility(View.VISIBLE);
    }

    /** A failed upload shows the error and goes back to state 1, as UploadResultUi's error does. */
    @Override
    public void onUploadError() {
        this.isUploading = false;
        // The empty second argument and null listeners give a single-message dialog whose
        // dismissal triggers nothing here.
        AttentionDialog.createSimple(context, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO), "", null, null).show();
        progressTextView.setVisibility(View.GONE);
        setState(1);
    }

    /**
     * Recolors the URL field, decides whether the form can be submitted, and restyles the back and
     * send buttons to match. A form is valid when the spinner holds a Folder whose parentId is not
     * -1 and the name is non-blank. For the URL type, the URL must also be non-blank and pass
     * isValidUrl.
     */
    @Override
    public boolean validateForm() {
        Folder folder = (Folder) typeSpinner.getSelectedItem();
        // An empty URL field stays black; only non-empty text that fails isValidUrl turns red.
        if (urlInput.getText().length() != 0 && !isValidUrl()) {
            urlInput.setTextColor(context.getResources().getColor(R.color.colorError));
        } else {
            urlInput.setTextColor(Color.BLACK);
        }
        boolean isValid = (typeSpinner.getSelectedItem() != null) && (folder != null) &&
                (folder.getParentId() != -1) && (typeSpinner.getSelectedItem() instanceof Folder) &&
                (!StringUtils.isEmpty(nameInput.getText().toString()) && nameInput.getText().toString().trim().length() != 0) &&
                (!uploadType.equals(ContentType.URL) || (!StringUtils.isEmpty(urlInput.getText().toString()) &&
                        urlInput.getText().toString().trim().length() != 0 && isValidUrl()));
        // Invalid input disables both buttons and greys them out, so the "startUpload" click path
        // cannot fire until a later validateForm call succeeds.
        if (!isValid) {
            backButton.setEnabled(false);
            sendButton.setEnabled(false);
            backButton.setBackground(DrawableFactory.createStrokedSelector(Color.GRAY, 15, 300));
            sendButton.setBackground(DrawableFactory.createAlphaSelector(Color.GRAY, 15, 300));
            sendButton.setTextColor(Color.WHITE);
            sendButton.setAlpha(0.85f);
        } else {
            backButton.setBackground(DrawableFactory.createStrokedSelector(appTheme.getColorInt(), 15, 300));
            sendButton.setBackground(DrawableFactory.createStrokedSelector(Color.WHITE, 15, 300));
            sendButton.setTextColor(appTheme.getColorInt());
            sendButton.setAlpha(1f);
            backButton.setEnabled(true);
            sendButton.setEnabled(true);
        }
        return isValid;
    }

    @Override
    public void deliverResult(ServiceRequest dataRequest, ResponseHandler responseHandler) {
        // Forwards the task's request unchanged to the hosting listener, which performs it.
        listener.submitRequest(dataRequest, responseHandler);
    }

    @Override
    public void setLimit(Long limit, String limitType) {
        // Only the exact string "SIZE" sets sizeLimit; any other type string sets countLimit. A
        // null limitType throws NullPointerException from equals.
        if (limitType.equals("SIZE")) {
            this.sizeLimit = limit;
        } else {
            this.countLimit = limit;
        }
    }

    public boolean isValidUrl() {
        return urlInput.getText().toString().split("/").length > 2 && URLUtil.isValidUrl(urlInput.getText().toString());
    }

    public void resetBottomSheet() {
        // Forgets any pending task info and hides the sheet, unless it is already collapsed or
        // hidden, so opening always starts from a hidden sheet.
        this.uploadTask = null;
        if (sheetBehavior.state != STATE_COLLAPSED && sheetBehavior.state != STATE_HIDDEN) {
            collapseBottomSheet();
        }
    }

    public void hideProgress() {
        // This returns without hiding while MenuActivity.keepProgressVisible is set, so the progress layout
        // stays visible during that global load. It also returns if the views were never bound.
        if (progressLayout == null || progressWheel == null || MenuActivity.keepProgressVisible) {
            return;
        }
        progressLayout.setVisibility(View.GONE);
        progressWheel.stopSpinning();
    }

    public void openBottomSheet() {
        resetBottomSheet();
        // Must be set before the sheet moves, because onSlide hides the sheet again whenever
        // sheetOpened is false.
        sheetOpened = true;
        bottomSheetContent.setVisibility(View.VISIBLE);
        bottomSheetContent.setClickable(true);
    }

    public void finishUpload(int fileId, boolean success, DocTypeInfo uploadTask) {
        this.isUploading = false;
        // Forces the percentage to 100 whether or not the upload succeeded.
        updateProgress(100);
        // Only a failure sends the finished and refresh broadcasts from here. The success path
        // leaves them to UploadResultUi.
        if (!success) {
            DensityUtils.sendFinishedUpload(context, false, false, null);
            DensityUtils.sendRefreshDocumentation(context);
        }
        // UploadResultUi runs 500 ms later on the handler, after isUploading is cleared and
        // progress shows 100%.
        handler.postDelayed(new UploadResultUi(this, success, fileId, uploadTask), 500);
    }

    public String getCurrentPath() {
        // URL uploads and any type other than the four listed return null, so callers must not
        // assume a path exists.
        if (uploadType.equals(ContentType.IMAGE)) {
            return imagePath;
        } else if (uploadType.equals(ContentType.VIDEO)) {
            return videoPath;
        } else if (uploadType.equals(ContentType.URL)) {
            return null;
        } else if (uploadType.equals(ContentType.DOC)) {
            return docPath;
        }
        return null;
    }

    public void collapseBottomSheet() {
        // Sets STATE_HIDDEN, not STATE_COLLAPSED. The callback in initViews reports onSheetHidden
        // for both states.
        sheetBehavior.setState(STATE_HIDDEN);
    }

    public void initViews() {
        View view = this.rootView;
        this.settingsPanel = view.findViewById(R.id.fragment_settings);
        this.bottomSheetContent = view.findViewById(R.id.content_bs_layout);
        this.formContainer = view.findViewById(R.id.content_bs_form);
        this.optionsContainer = view.findViewById(R.id.content_bs_options);
        // Hideable but not draggable, so the sheet changes state only through the tagged buttons
        // and the calls in this class.
        this.sheetBehavior = CustomBottomSheetBehavior.from(view);
        this.sheetBehavior.hideable = true;
        this.sheetBehavior.draggable = false;
        (this.uploadTitle = view.findViewById(R.id.upload_docs_title)).setTextColor(Color.WHITE);
        this.uploadTitle.setTypeface(TypefaceProvider.getInstance().light);
        view.findViewById(R.id.view_content_upload_docs_colored_layout).setBackgroundColor(appTheme.getColorInt());
        View btnContent = this.uploadButton = view.findViewById(R.id.upload_content_button);
        // onClick dispatches on this tag, not on the view id. The button, the circle and the icon
        // all share it, so tapping any of them toggles the sheet.
        btnContent.setTag("changeBottomSheetState");
        btnContent.setOnClickListener(this);
        this.circleIcon = view.findViewById(R.id.iv_upload_docs_circle);
        this.circleIcon.setImageDrawable(DrawableFactory.createSelector(Color.WHITE, appTheme.getColorInt(), 3, 300));
        this.circleIcon.setTag("changeBottomSheetState");
        this.circleIcon.setOnClickListener(this);
        view.findViewById(R.id.bg_upload_button).setBackgroundColor(appTheme.getColorInt());
        this.iconView = view.findViewById(R.id.iv_upload_docs_icon);
        this.iconView.setImageResource(R.drawable.ico_add);
        this.iconView.setColorFilter(new PorterDuffColorFilter(appTheme.getColorInt(), PorterDuff.Mode.SRC_IN));
        this.iconView.setTag("changeBottomSheetState");
        this.iconView.setOnClickListener(this);
        // Both collapsed and hidden notify onSheetHidden. Expanded is reported by onClick instead,
        // through onSheetExpanded.
        this.sheetBehavior.callback = new CustomBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(int newState) {
                if (newState == STATE_COLLAPSED) {
                    listener.onSheetHidden();
                } else if (newState == STATE_HIDDEN) {
                    listener.onSheetHidden();
                }
            }

            @Override
            public void onSlide(float slideOffset) {
                // While the sheet is open, the overlay fades in step with the slide offset. Any
                // slide that happens before openBottomSheet has run pushes the sheet back to
                // hidden.
                if (sheetOpened) {
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.setAlpha(slideOffset);
                } else {
                    collapseBottomSheet();
                }
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any code other than RESULT_OK, including a user cancel, falls
        // through to the toast branches below.
        if (isRequestCode(requestCode) && resultCode == Activity.RESULT_OK) {
            // Each branch hides the progress layout before delegating, so the spinner shown while
            // a picker was open does not stay up.
            if (requestCode == 2000 || requestCode == 2001) {
                hideProgress();
                imagePicker.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 2002 || requestCode == 2003) {
                hideProgress();
                videoPicker.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == REQUEST_CODE_DOCS && data != null) {
                hideProgress();
                this.docUri = data.getData();
                // If storage permission is missing, docUri stays set but handleDocumentSelected is
                // not called from here.
                if (QuizGate.checkStoragePermission(this.context)) {
                    handleDocumentSelected();
                }
            } else if (requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_ICON) {
                hideProgress();
                galleryHandler.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == REQUEST_CODE_GALLERY || requestCode == REQUEST_CODE_ICON) {
            hideProgress();
            Toast.makeText(context, Strings.getString(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_ICONO), Toast.LENGTH_SHORT).show();
        } else if (isRequestCode(requestCode)) {
            hideProgress();
            Toast.makeText(context, Strings.getString(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_DOCUMENTO), Toast.LENGTH_SHORT).show();
            isUploading = false;
            setState(1);
        }
    }

    public void onImageSelected(Intent data) {
        // The path arrives in the "path" extra and becomes both imagePath and filePath, so
        // getCurrentPath and task.configure see the same file.
        String imagePath = data.getStringExtra("path");
        uploadType = ContentType.IMAGE;
        this.filePath = imagePath;
        this.newSelection = true;
        this.imagePath = imagePath;
        if (!embedded) {
            handler.post(new ImageLoadTask(this, imagePath));
        }
        listener.onSourceSelected();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int which = 0;
        if (v.getTag() == null) {
            return;
        }
        String tag = v.getTag().toString();
        switch (tag) {
            case "uploadWebLink":
                which = 0;
                break;
            case "changeBottomSheetState":
                which = 1;
                break;
            case "startUpload":
                which = 2;
                break;
            case "uploadDocument":
                which = 3;
                break;
            case "uploadGallery":
                which = 4;
                break;
            case "chooseIcon":
                which = 5;
                break;
            case "uploadCamera":
                which = 6;
                break;
            default:
                which = -1;
                break;
        }
        switch (which) {
            case 0:
                // A web link needs no picker. The source is reported and the type becomes URL, so
                // setState(2) shows the URL field.
                this.listener.onSourceSelected();
                uploadType = ContentType.URL;
                return;
            case 1:
                // Acts as a toggle. A collapsed or hidden sheet opens, expands and notifies the
                // listener; an expanded sheet resets to state 1 and hides. In any other state the
                // tap does nothing.
                if (sheetBehavior.state == STATE_COLLAPSED || sheetBehavior.state == STATE_HIDDEN) {
                    openBottomSheet();
                    sheetBehavior.setState(STATE_EXPANDED);
                    bottomSheetContent.setVisibility(View.VISIBLE);
                    listener.onSheetExpanded();
                } else if (sheetBehavior.state == STATE_EXPANDED) {
                    setState(1);
                    collapseBottomSheet();
                    bottomSheetContent.setVisibility(View.GONE);
                    return;
                }
                return;
            case 2:
                // Both buttons are disabled before validating. validateForm re-enables them only
                // for valid input, and startUpload then disables them again.
                backButton.setEnabled(false);
                sendButton.setEnabled(false);
                if (validateForm()) {
                    startUpload();
                    return;
                }
                return;
            case 3:
                // Asks for any MIME type through a chooser. The result comes back under
                // REQUEST_CODE_DOCS, and context must be an Activity or the cast throws.
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                uploadType = ContentType.DOC;
                try {
                    ((Activity) this.context).startActivityForResult(Intent.createChooser(intent, ""), REQUEST_CODE_DOCS);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.context, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                // Item 0 picks a photo and item 1 a video, both restricted to the gallery. The -1
                // in setSingleChoiceItems means no item starts checked.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle(Strings.getString(R.string.TR_SELECCIONA_CONTENIDO));
                CharSequence[] charSequenceArr = new CharSequence[]{Strings.getString(R.string.TR_SUBIR_UNA_FOTO), Strings.getString(R.string.TR_SUBIR_UN_VIDEO)};
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            uploadType = ContentType.IMAGE;
                            imagePicker.cameraEnabled = false;
                            imagePicker.galleryEnabled = true;
                            imagePicker.launchPicker();
                        } else {
                            uploadType = ContentType.VIDEO;
                            videoPicker.cameraEnabled = false;
                            videoPicker.galleryEnabled = true;
                            videoPicker.showSourceChooser();
                        }
                        dialog.dismiss();
                    }
                };
                builder.setSingleChoiceItems(charSequenceArr, -1, onClickListener).show();
                return;
            case 5:
                // iconMode is set before the picker launches, so the result arriving under the
                // gallery or icon codes is handled as an icon choice by galleryHandler.
                this.galleryHandler.iconMode = true;
                this.galleryHandler.launchPicker();
                return;
            case 6:
                // Same photo-or-video choice as the gallery case, but restricted to the camera.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this.context);
                builder2.setTitle(Strings.getString(R.string.TR_SELECCIONA_CONTENIDO));
                CharSequence[] charSequenceArr2 = new CharSequence[]{Strings.getString(R.string.TR_SUBIR_UNA_FOTO), Strings.getString(R.string.TR_SUBIR_UN_VIDEO)};
                DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            uploadType = ContentType.IMAGE;
                            imagePicker.cameraEnabled = true;
                            imagePicker.galleryEnabled = false;
                            imagePicker.launchPicker();
                        } else {
                            uploadType = ContentType.VIDEO;
                            videoPicker.cameraEnabled = true;
                            videoPicker.galleryEnabled = false;
                            videoPicker.showSourceChooser();
                        }
                        dialog.dismiss();
                    }
                };
                builder2.setSingleChoiceItems(charSequenceArr2, -1, onClickListener2).show();
                return;
            default:
        }
    }

    public void handleDocumentSelected() {
        Uri uri = this.docUri;
        // The app label is passed to FilePathUtils along with the URI. A null result means the
        // document could not be resolved to a path, and the dialog below is shown instead of
        // proceeding.
        this.docPath = FilePathUtils.getPathFromUri(this.context, uri, this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()).toString());
        // resolve the display name of the chosen document
        Context activity = (Activity) this.context;
        Uri selectedUri = this.docUri;
        String uriString = selectedUri.toString();
        File file = new File(uriString);
        file.getAbsolutePath();
        Cursor cursor = null;
        String displayName;
        if (uriString.startsWith("content://")) {
            try {
                cursor = activity.getContentResolver().query(selectedUri, null, null, null, null);
                displayName = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("_display_name")) : null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            displayName = uriString.startsWith("file://") ? file.getName() : null;
        }
        // setState(2) uses fileName as the default document name, and the embedded upload uses it
        // as the subject. docUri is cleared so the same result is not handled twice.
        this.fileName = displayName;
        this.docUri = null;
        if (this.docPath == null) {
            DialogUtils.showMessageDialog(this.context, Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        } else {
            uploadType = ContentType.DOC;
            this.listener.onSourceSelected();
        }
    }

    public void prepareUpload() {
        // Video goes through UploadStarter instead of moving to state 2 directly. The spinner
        // is dismissed right after being shown, because the preparation runs later on the handler.
        if (uploadType.equals(ContentType.VIDEO)) {
            this.progressDialog = new SpinnerDialog(this.context);
            this.progressDialog.showMessage(Strings.getString(R.string.TR_PROCESANDO_ARCHIVO));
            this.progressDialog.show();
            this.selectedPath = getCurrentPath();
            SpinnerDialog spinnerDialog = this.progressDialog;
            if (spinnerDialog != null) {
                spinnerDialog.dismiss();
            }
            this.handler.post(new UploadStarter(this));
            this.backButton.setOnClickListener(this);
            this.sendButton.setOnClickListener(this);
        } else {
            setState(2);
            // Both buttons get the "startUpload" tag, so a tap on either runs validation and then
            // the upload. The validateForm call below sets their initial enabled state.
            this.backButton.setTag("startUpload");
            this.sendButton.setTag("startUpload");
            this.backButton.setOnClickListener(this);
            this.sendButton.setOnClickListener(this);
            validateForm();
        }
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter("upload_doc_intent_action");
        // Listens only through LocalBroadcastManager, so only broadcasts sent in-process with
        // action "upload_doc_intent_action" reach uploadProgressReceiver.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(uploadProgressReceiver, filter);
    }

    public void setState(int state) {
        // The chat fragment hears about every call, including values other than 1, 2 or 3.
        if (chatFragment != null) {
            chatFragment.onUploadStateChanged();
        }
        // State 1 tolerates unbound views through null checks. The full reset runs only when
        // urlContainer is bound.
        if (state == 1) {
            if (sendButton != null) {
                this.sendButton.setVisibility(View.GONE);
            }
            if (urlInput != null) {
                this.urlInput.setVisibility(View.GONE);
            }
            // Once urlContainer is non-null, the other form views are used without checks, so they
            // must all be bound together.
            if (urlContainer != null) {
                this.urlContainer.setVisibility(View.GONE);
                formContainer.setVisibility(View.VISIBLE);
                optionsContainer.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);
                settingsPanel.setVisibility(View.GONE);
                TagSelectAdapter fileAdapter = this.fileAdapter;
                fileAdapter.selectedTags = new ArrayList<>();
                // While an upload is running, the selection, preview and title are kept; the reset
                // happens only when no upload is in progress.
                if (!this.isUploading) {
                    this.typeSpinner.setSelection(0);
                    this.uploadBackground.setVisibility(View.GONE);
                    this.warningText.setVisibility(View.GONE);
                    Drawable previewIcon = context.getResources().getDrawable(R.drawable.generic_icon_upload);
                    this.previewImage.setImageDrawable(previewIcon);
                    this.uploadPlaceholder.setVisibility(View.VISIBLE);
                    this.saveButton.setVisibility(View.GONE);
                    this.saveButton.setEnabled(false);
                    this.previewContainer.setVisibility(View.GONE);
                    this.continueButton.setVisibility(View.GONE);
                    this.continueButton.setEnabled(false);
                    this.previewImage.setVisibility(View.GONE);
                    this.filePath = null;
                    loadingView.setVisibility(View.GONE);
                    uploadTitle.setText(Strings.getString(R.string.TR_SELECCIONA_CONTENIDO));
                    return;
                }
                return;
            }
            return;
        }
        if (state == 2) {
            hideProgress();
            if (!embedded) {
                // Non-embedded sheets request fresh data through the listener each time the form
                // opens.
                ApiRequest request = new ApiRequest(7);
                ResponseParser response = new ResponseParser(7);
                listener.submitRequest(request, response);
                TagSelectAdapter fileAdapter = this.fileAdapter;
                fileAdapter.selectedTags = new ArrayList<>();
                formContainer.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                urlInput.setVisibility(View.VISIBLE);
                urlContainer.setVisibility(View.VISIBLE);
                urlInput.setTextColor(Color.BLACK);
                urlInput.setVisibility(View.VISIBLE);
                urlContainer.setVisibility(View.VISIBLE);
                SpinnerDialog spinnerDialog = this.progressDialog;
                if (spinnerDialog != null) {
                    spinnerDialog.dismiss();
                }
                scrollView.scrollTo(0, 0);
                this.isUploading = false;
                ItemBase generalVars = session;
                // Both limits take the id of the second entry in the session's file list, so that
                // list must hold at least two entries or get(1) throws.
                this.countLimit = generalVars.getFiles().get(1).getId();
                this.sizeLimit = generalVars.getFiles().get(1).getId();
                this.stepPanelA.showStep(1);
                this.stepPanelB.showStep(1);
                // The URL field is shown only for the URL type; every other type hides it.
                if (uploadType.equals(ContentType.URL)) {
                    this.urlContainer.setVisibility(View.VISIBLE);
                    this.urlInput.setVisibility(View.VISIBLE);
                } else {
                    this.urlContainer.setVisibility(View.GONE);
                    this.urlInput.setVisibility(View.GONE);
                }
                uploadBackground.setVisibility(View.GONE);
                warningText.setVisibility(View.GONE);
                this.continueButton.setVisibility(View.VISIBLE);
                this.continueButton.setEnabled(true);
                this.uploadPlaceholder.setVisibility(View.GONE);
                this.previewContainer.setVisibility(View.VISIBLE);
                this.loadingView.setVisibility(View.GONE);
                uploadTitle.setText(Strings.getString(R.string.TR_EDITAR_LOS_CAMPOS));
                urlInput.setText("");
                if (uploadType.equals(ContentType.IMAGE)) {
                    Resources resources = context.getResources();
                    // The default name is the localized type word, a hyphen, and the current day,
                    // month and two-digit year as six digits formatted in the device locale.
                    String date = new SimpleDateFormat("ddMMyy", resources.getConfiguration().locale).format(new Date());
                    String content = String.format("%s-%s", Strings.getString(R.string.TR_IMAGEN), date);
                    this.nameInput.setText(content);
                } else if (uploadType.equals(ContentType.VIDEO)) {
                    Resources resources2 = context.getResources();
                    String date2 = new SimpleDateFormat("ddMMyy", resources2.getConfiguration().locale).format(new Date());
                    String content2 = String.format("%s-%s", Strings.getString(R.string.TR_VIDEO), date2);
                    this.nameInput.setText(content2);
                } else if (uploadType.equals(ContentType.DOC)) {
                    this.nameInput.setText(fileName);
                } else {
                    this.nameInput.setText("");
                }
                uploadBackground.setBackground(DrawableFactory.createStrokedSelector(Color.WHITE, 15, 300));
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setEnabled(true);
                this.previewImage.setVisibility(View.VISIBLE);
                this.descriptionInput.setText("");
                return;
            }
            // Embedded sheets never show the form; state 2 goes straight to the upload.
            this.startUpload();
            return;
        }
        // Values other than 1, 2 and 3 do nothing beyond the chat fragment notice.
        if (state != 3) {
            return;
        }
        showUploading();
    }

    public void showUploading() {
        formContainer.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        urlInput.setVisibility(View.GONE);
        urlContainer.setVisibility(View.GONE);
        // Setting isUploading here is what makes a later setState(1) keep the form intact.
        this.isUploading = true;
        uploadBackground.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
        this.progressTextView.setVisibility(View.VISIBLE);
        this.saveButton.setVisibility(View.GONE);
        uploadPlaceholder.setVisibility(View.GONE);
        previewContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        this.errorText.setVisibility(View.GONE);
        this.continueButton.setVisibility(View.GONE);
        this.continueButton.setEnabled(false);
        this.saveButton.setEnabled(false);
        // The close button is disabled for the whole upload. Nothing in this class re-enables it.
        this.closeButton.setEnabled(false);
        this.infoText.setVisibility(View.GONE);
        uploadTitle.setText(Strings.getString(R.string.TR_CARGANDO_DOCUMENTO));
        hintText.setVisibility(View.GONE);
    }

    public void updateViews() {
        // Hideable with collapse skipped and no peek height, the sheet can only be expanded or
        // hidden.
        sheetBehavior.hideable = true;
        sheetBehavior.skipCollapsed = true;
        sheetBehavior.setPeekHeight(0);
        this.adjusted = true;
        if (this.headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            // The icon container takes the summed heights of five views. The sum is only
            // meaningful if all five have fixed pixel heights, because MATCH_PARENT and
            // WRAP_CONTENT are negative constants.
            int totalHeight = topBar.getLayoutParams().height + toolbarLayout.getLayoutParams().height + bottomBar.getLayoutParams().height + spacerView.getLayoutParams().height + bottomSpacer.getLayoutParams().height;
            ViewGroup.LayoutParams layoutParams = iconContainer.getLayoutParams();
            layoutParams.height = totalHeight;
            iconContainer.setLayoutParams(layoutParams);
        }
    }

    public void updateProgress(int progress) {
        if (progressTextView != null) {
            progressTextView.setText(progress + "%");
            // splitY is the pixel row measured from the top where the text's fill begins. For
            // example, progress 25 on an 80-pixel view gives 0.75 × 80 = 60, and 100 gives 0.
            // Values outside 0–100 are not clamped.
            int splitY = (int) Math.round((100 - progress) / 100.0 * progressTextView.getHeight());
            progressTextView.splitY = splitY;
            progressTextView.invalidate();
        }
    }

    public void startUpload() {
        String url;
        String extension;
        showUploading();
        this.backButton.setEnabled(false);
        this.sendButton.setEnabled(false);
        SpinnerDialog spinnerDialog = this.progressDialog;
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
        }
        // URL uploads send the typed text with an empty extension. Video uses the path captured by
        // prepareUpload, and every other type uses getCurrentPath.
        if (uploadType.equals(ContentType.URL)) {
            url = this.urlInput.getText().toString();
            extension = "";
        } else if (uploadType.equals(ContentType.VIDEO)) {
            url = this.selectedPath;
            extension = FilePathUtils.getUrlExtension(url);
        } else {
            url = getCurrentPath();
            extension = FilePathUtils.getUrlExtension(url);
        }
        Logger2.info("upload_files: " + uploadType.toString());
        DocumentUploadTask task = new DocumentUploadTask(this.context, this);
        if (!embedded) {
            // The parent id of the selected Folder becomes the upload's destination.
            Folder folder = (Folder) typeSpinner.getSelectedItem();
            Long parentId = folder.getParentId();
            Long maxCount = this.countLimit;
            if (maxCount != null) {
                maxCount.intValue();
            }
            Long maxSize = this.sizeLimit;
            if (maxSize != null) {
                maxSize.intValue();
            }
            task.configure(parentId, this.filePath, extension, url, nameInput.getText().toString(),
                    descriptionInput.getText().toString(), fileAdapter.selectedTags, newSelection,
                    false, null, null, null, null, null, false);
        } else {
            task.type = extension;
            task.filePath = url;
            // An empty extension or "html" marks the task as HTML.
            if (extension.equals("") || task.type.equals("html")) {
                task.isHtml = true;
            }
            task.subject = fileName;
            task.isRemote = true;
            task.convertToText = true;
        }
        task.execute(new String[0]);
        // Cleared after the task is configured, so the next document does not inherit this name as
        // its default or subject.
        this.fileName = null;
    }
}
