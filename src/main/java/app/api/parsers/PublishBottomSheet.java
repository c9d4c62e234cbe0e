package app.api.parsers;

import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.adapter.TagSelectAdapter;
import app.challenges.LeafFolderSpinnerAdapter;
import app.content.type.ContentType;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.documentation.download.FilePathUtils;
import app.ui.DrawableFactory;
import app.ui.ExternalAssetUploader;
import app.ui.ImagePicker;
import app.ui.StateListener;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.upload.DocumentUploadTask;

import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.ui.DialogUtils;
import text.StringUtils;

import app.model.ColorParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.model.ColorEntity;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.LinkPreview;
import app.model.QuizSettings;

import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * Drives the publish bottom sheet: the host constructs it, calls setupView to bind and style the
 * views, then setSpinnerItems to fill the folder spinner. Clicks on any tagged view go through
 * onClick, and image, upload and time-list callbacks come back through the implemented interfaces.
 * The host context is cast to SheetHostCallbacks and PublishCallbacks, so it must implement both
 * or those casts throw ClassCastException.
 */
public final class PublishBottomSheet implements DocumentUploadTask.UploadCallback, View.OnClickListener, ExternalAssetUploader.ExternalAssetView, TagSelectAdapter.TagSelectListener, StateListener {
    /**
     * Handed to DocumentUploadTask.configure unchanged; nothing shown here assigns it.
     */
    public LinkPreview linkPreview;
    public TextView saveDraftView1;

    public CardView cardBox;
    public RecyclerView tagList;

    // REQUEST DATA
    public boolean publishNow;
    /**
     * Chooses between the publish and draft controls and the edit, delete and cancel controls in
     * setupView. In updateFormState it also requires hasChanges before the form counts as valid.
     */
    public final boolean isEditMode;
    /**
     * Set to true once the calendar is opened; nothing shown here reads it back.
     */
    public boolean isScheduling;
    /**
     * Stays null for an immediate publish or a draft. The "schedule" click fills it with the
     * selected moment formatted by apiFormat.
     */
    public String scheduleDate;
    public String extraData1;
    public String extraData2;

    public final ColorEntity themeConfig;
    /**
     * Only initialised here; the behaviour's state is set to 4 directly in the constructor and
     * onClick.
     */
    public int collapsedState = 4;

    public final View rootView;
    public CustomBottomSheetBehavior<View> bottomSheet;
    public TextView publishLabel1;
    public TextView publishLabel2;
    // Available folders
    public AppCompatSpinner contentSpinner;
    public EditText commentInput;
    public TextView titleView;
    public TextView editInfoView;
    // Scene con vistas
    public Scene normalScene;
    public Scene programScene;
    // Scroll para nestedScrolling
    public View scrollView;
    // Vista de Gestión de Contenido
    public View infoContainer;
    // Vista de Gestión de Calendario
    public View calendarContainer;
    public ImageGalleryRecyclerView timeList;
    public CalendarView calendarView;
    /**
     * Its times list holds the half-hour slots built by selectDate, with two null entries at each
     * end; onSizeChanged relies on that padding for its offset.
     */
    public TimeSlotAdapter timeSlotAdapter;
    public Button editButton1;
    public Button editButton2;
    public View spinnerBackground;
    public EditText nameInput;
    public TextView folderView;
    public ImageView smallIcon;
    public View publishArea1;
    public View publishArea2;
    public Button programButton;
    public View previewContainer;
    public TagSelectAdapter tagAdapter;
    public TextView saveDraftView2;
    public Button deleteButton1;
    public Button deleteButton2;
    public Button cancelButton1;
    public Button cancelButton2;

    // Imagen Aleatoria
    public ImageView unsplashImage;

    /**
     * Kept from setupView and also handed to the ExternalAssetUploader built there.
     */
    public Bundle savedState;
    public ExternalAssetUploader publisher;
    public ArrayList<Folder> availableItems;
    public final Folder preselectedItem;
    public final ContentType pendingContentType;
    public String documentName;
    public String articleContent;
    public String videoUrl;
    /**
     * Copied from videoUrl when a video is submitted, then used as that upload's url.
     */
    public String selectedVideoUrl;
    public String documentUrl;
    /**
     * Set by every edit to the name, comment, folder or image, and reset to false at the end of
     * setupView. It gates edit-mode validity and decides whether cancelling needs a confirmation
     * dialog.
     */
    public boolean hasChanges;
    /**
     * Set by submitContent from whichever image source it uses; if neither source is set, it keeps
     * its previous value.
     */
    public boolean isLocalFile;
    /**
     * A chosen local image path and a finished upload's remoteUrl exclude each other:
     * onAssetChosen and onUploadSuccess each clear the other field.
     */
    public String localFile;
    public String remoteUrl;
    /**
     * Toggled by the "open_program_area" click; it picks the scene and turns off scrolling of the
     * sheet and the scroll view while true.
     */
    public boolean isProgramOpen;
    public ImageView pencilIcon;
    public ImageView randomIcon;
    public String savedName;
    /**
     * -1 means no position was recorded. The "open_program_area" click stores the spinner position
     * here, and any value of 0 or more makes setSpinnerItems skip its preselection.
     */
    public int savedSpinnerPosition = -1;
    public String savedComment;
    public final Content contentItem;
    public String imagePath;
    /**
     * Built by selectDate; onSizeChanged and the "schedule" click dereference it, so the calendar
     * must have been opened first.
     */
    public Calendar selectedDate;
    public final Handler handler;
    /**
     * Produces the text in the publish label; both formats use the locale of the context's
     * configuration.
     */
    public final SimpleDateFormat displayFormat;
    /**
     * The pattern ends in Z, so the offset is written in the "+hhmm" form, and the seconds are
     * always 00 because the "schedule" click clears them first.
     */
    public final SimpleDateFormat apiFormat;
    public final Context context;
    public Transition transition;

    /**
     * Only stores arguments and configures the bottom sheet behaviour. No view is looked up here,
     * so setupView must run before any method that touches the view fields.
     */
    public PublishBottomSheet(Context context, View view, ContentType contentType, Content content, boolean isEditMode, Folder preselectedItem) {
        this.rootView = view;
        this.context = context;
        this.themeConfig = ColorEntity.findInstance();
        this.pendingContentType = contentType;
        this.handler = new Handler();
        this.contentItem = content;
        this.isEditMode = isEditMode;
        this.preselectedItem = preselectedItem;
        bottomSheet = CustomBottomSheetBehavior.from(rootView);
        // Dragging is turned off, so the sheet changes state only through the setState calls in
        // this class.
        bottomSheet.draggable = false;
        bottomSheet.setState(4);
        bottomSheet.callback = new SheetStateCallback(this);
        displayFormat = new SimpleDateFormat("dd/MM/yy HH:mm", context.getResources().getConfiguration().locale);
        apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", context.getResources().getConfiguration().locale);
    }

    /**
     * Attaches listeners to the pencil and random icons when isEnabled is true, and clears them
     * with null otherwise. Icons not yet bound by setupView are skipped.
     */
    public static void bindIconClicks(PublishBottomSheet publishBottomSheet, boolean isEnabled) {
        final View pencilIcon = publishBottomSheet.pencilIcon;
        if (pencilIcon != null) {
            pencilIcon.setOnClickListener(isEnabled ? new LoadingDialogOpener(publishBottomSheet) : null);
        }
        final View randomIcon = publishBottomSheet.randomIcon;
        if (randomIcon != null) {
            randomIcon.setOnClickListener(isEnabled ? new UploadClickListener(publishBottomSheet) : null);
        }
    }

    @Override
    public final void showProgress() {
        // Marks the uploader's image request as requested, then refreshes the picker so it
        // reflects that flag.
        ImagePicker picker = this.publisher.imageRequest;
        picker.requested = true;
        picker.refresh();
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
    }

    @Override
    public final void onUploadCancelled() {
    }

    @Override
    public final void onUploadSuccess(String url) {
        // The uploaded URL becomes the image source and the local path is dropped, so
        // updatePreviewImage loads from the network and submitContent sends the remote URL.
        this.remoteUrl = url;
        // Vaciar imagen cacheada
        this.localFile = null;

        // Establecer imagen
        this.updatePreviewImage();
        this.hasChanges = true;
    }

    @Override
    public final void onProgress() {
    }

    @Override
    public final void onUploadFailure() {
        ((SheetHostCallbacks) this.context).onUploadFailure();
    }

    /** A failed upload shows the error and gives the controls back, as a refused publish does. */
    @Override
    public final void onUploadError() {
        new PublishResultRunnable(this, false, false).run();
    }

    @Override
    public final void deliverResult(ServiceRequest request, ResponseHandler response) {
        ((PublishCallbacks) this.context).onActionRequested(request, response);
    }

    /**
     * Returns whether the form can be submitted and dims both publish areas, plus the edit buttons
     * in edit mode, to alpha 0.5 when it cannot. It only changes alpha, so the buttons stay
     * clickable; the "schedule" and "start_upload" clicks check the return value themselves, while
     * "save_draft" does not.
     */
    public final boolean updateFormState() {
        final PublishBottomSheet sheet = this;
        boolean isValid = false;

        Folder selectedFolder = (Folder) sheet.contentSpinner.getSelectedItem();
        // The form counts as valid only if a Folder is selected, its parent id is not -1, and the
        // name holds more than whitespace. With no adapter set, getSelectedItem is null and the
        // result is false.
        if (sheet.contentSpinner.getSelectedItem() != null && selectedFolder != null && selectedFolder.getParentId() != -1 && sheet.contentSpinner.getSelectedItem() instanceof Folder) {

            String str = sheet.nameInput.getText().toString();
            isValid = StringUtils.isBlank(str) || str.trim().length() == 0;
            isValid = !isValid;
        }
        boolean editMode = sheet.isEditMode;
        // In edit mode an unchanged form is never valid, so "publish changes" stays dimmed until
        // something is edited.
        if (editMode && !sheet.hasChanges) isValid = false;
        if (!isValid) {
            // Deshabilitar boton
            sheet.publishArea1.setAlpha(0.5F);
            sheet.publishArea2.setAlpha(0.5F);
            if (editMode) {
                sheet.editButton1.setAlpha(0.5F);
                sheet.editButton2.setAlpha(0.5F);
            }
        } else {
            // Habilitar boton
            sheet.publishArea1.setAlpha(1.0F);
            sheet.publishArea2.setAlpha(1.0F);
            if (editMode) {
                sheet.editButton1.setAlpha(1.0F);
                sheet.editButton2.setAlpha(1.0F);
            }
        }
        return isValid;
    }

    @SuppressLint("RestrictedApi")
    public final void setupView(Bundle savedState) {
        final PublishBottomSheet sheet = this;
        Bundle bundle = savedState;
        sheet.savedState = bundle;
        View itemView = sheet.rootView;

        // Initialize views
        final View bottomSheet = itemView.findViewById(R.id.view_peek);
        sheet.editInfoView = (TextView) itemView.findViewById(R.id.tv_basic_info_edit);
        sheet.saveDraftView1 = itemView.findViewById(R.id.tv_save_draft1);
        sheet.saveDraftView2 = itemView.findViewById(R.id.tv_save_draft2);
        final TextView editContentLabel = itemView.findViewById(R.id.tv_edit_your_content);
        final TextView whenPublishLabel = itemView.findViewById(R.id.tv_label_when_publish);
        sheet.scrollView = itemView.findViewById(R.id.sv_create_document);
        sheet.contentSpinner = itemView.findViewById(R.id.content_bs_spinner);
        sheet.spinnerBackground = itemView.findViewById(R.id.bs_spinner_background);
        sheet.nameInput = itemView.findViewById(R.id.et_document_name);
        sheet.titleView = itemView.findViewById(R.id.tv_basic_info_title);
        sheet.folderView = itemView.findViewById(R.id.tv_basic_info_folder);
        sheet.commentInput = itemView.findViewById(R.id.et_comment);
        final ProgressWheel loadingView = itemView.findViewById(R.id.progress_view_bottom_sheet);
        final ImageView arrowIcon = itemView.findViewById(R.id.iv_arrow);
        sheet.publishArea1 = itemView.findViewById(R.id.bt_publish1);
        sheet.publishLabel1 = (TextView) itemView.findViewById(R.id.tv_publish_now1);
        sheet.publishArea2 = itemView.findViewById(R.id.bt_publish2);
        sheet.publishLabel2 = (TextView) itemView.findViewById(R.id.tv_publish_now2);
        sheet.editButton1 = itemView.findViewById(R.id.bt_edit1);
        sheet.editButton2 = itemView.findViewById(R.id.bt_edit2);
        sheet.deleteButton1 = itemView.findViewById(R.id.bt_delete1);
        sheet.deleteButton2 = itemView.findViewById(R.id.bt_delete2);
        sheet.cancelButton1 = itemView.findViewById(R.id.bt_cancel1);
        sheet.cancelButton2 = itemView.findViewById(R.id.bt_cancel2);
        sheet.programButton = itemView.findViewById(R.id.bt_program);
        sheet.tagList = itemView.findViewById(R.id.tag_list);
        sheet.timeList = (ImageGalleryRecyclerView) itemView.findViewById(R.id.rv_time);
        sheet.smallIcon = itemView.findViewById(R.id.iv_icon_create_document_small);
        sheet.previewContainer = itemView.findViewById(R.id.container_preview);
        final TextView pt1 = itemView.findViewById(R.id.tv_points1);
        final ImageView coin1 = itemView.findViewById(R.id.iv_points1);
        final TextView pt2 = itemView.findViewById(R.id.tv_points2);
        final ImageView coin2 = itemView.findViewById(R.id.iv_points2);
        final CardView card = itemView.findViewById(R.id.cv_box);
        sheet.cardBox = card;
        final CalendarView calendarView = itemView.findViewById(R.id.datePicker);
        sheet.calendarView = calendarView;
        sheet.infoContainer = itemView.findViewById(R.id.view_content_create_doc_whole_info);
        sheet.calendarContainer = itemView.findViewById(R.id.container_calendar);
        final TextView dateText = itemView.findViewById(R.id.tv_date);
        final TextView timeText = itemView.findViewById(R.id.tv_time);
        sheet.randomIcon = itemView.findViewById(R.id.iv_big_icon_random);
        sheet.pencilIcon = itemView.findViewById(R.id.iv_big_icon_pencil);
        sheet.unsplashImage = itemView.findViewById(R.id.iv_unsplash_image);

        // Setup styles
        arrowIcon.setColorFilter(new PorterDuffColorFilter(themeConfig.getColorInt(), PorterDuff.Mode.SRC_IN));
        // While the program area is open, scrolling is disabled both in the behaviour and in the
        // nested scroll view.
        sheet.bottomSheet.scrollable = !sheet.isProgramOpen;
        if (!sheet.isProgramOpen) sheet.scrollView.setNestedScrollingEnabled(true);
        else sheet.scrollView.setNestedScrollingEnabled(false);
        // When the program area is open, the parent may intercept touches, and move events are
        // consumed here so the scroll view itself does not scroll.
        sheet.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                if (PublishBottomSheet.this.isProgramOpen) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    if ((event.getAction() & 0xff) == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Built from the current documentName, which may still be null the first time; the name
        // watcher updates assetUrl later.
        sheet.publisher = new ExternalAssetUploader(sheet.context, sheet, bundle, sheet.pendingContentType.name(), sheet.documentName, false);

        // Reused if it already exists, so the built slots survive a second setupView call.
        if (sheet.timeSlotAdapter == null) {
            sheet.timeSlotAdapter = new TimeSlotAdapter(sheet.context);
        }
        final ImageGalleryRecyclerView rv_time = sheet.timeList;
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        // The time list snaps item by item; its callback is this sheet, which receives
        // onSizeChanged.
        snapHelper.attachToRecyclerView(rv_time);
        rv_time.setCallback(sheet);
        final LinearLayoutManager tvr = new LinearLayoutManager(sheet.context, LinearLayoutManager.HORIZONTAL, false);
        tvr.setInitialPrefetchItemCount(3);
        tvr.requestLayout();
        rv_time.setLayoutManager(tvr);
        rv_time.setAdapter(sheet.timeSlotAdapter);

        // GESTIÓN DE CONTENIDO
        dateText.setText(Strings.getString(R.string.TR_FECHA));
        dateText.setTypeface(TypefaceProvider.getInstance().medium);
        timeText.setTypeface(TypefaceProvider.getInstance().medium);
        timeText.setText(Strings.getString(R.string.TR_HORA));
        calendarView.setMinDate(System.currentTimeMillis());
        calendarView.setBackgroundColor(Color.WHITE);
        QuizSettings qs = QuizSettings.getInstance();
        // Both point labels show the same settings value with a leading "+"; a value of 10 is
        // shown as "+10".
        final String ppc = "+" + qs.values.get(qs.schema.documentationUploadPoints);
        QuizSettings qs2 = QuizSettings.getInstance();
        final String pp2 = "+" + qs2.values.get(qs2.schema.documentationUploadPoints);
        pt1.setText(ppc);
        pt2.setText(pp2);
        pt1.setTextColor(themeConfig.getSeventhColorInt());
        pt2.setTextColor(themeConfig.getSeventhColorInt());
        coin1.setColorFilter(new PorterDuffColorFilter(themeConfig.getSeventhColorInt(), PorterDuff.Mode.SRC_IN));
        coin2.setColorFilter(new PorterDuffColorFilter(themeConfig.getSeventhColorInt(), PorterDuff.Mode.SRC_IN));

        // STYLE
        editContentLabel.setTypeface(TypefaceProvider.getInstance().getBold());
        editContentLabel.setText(Strings.getString(R.string.TR_EDITA_TU_NUEVO_CONTENIDO));
        sheet.saveDraftView1.setText(Strings.getString(R.string.TR_GUARDAR_EN_BORRADORES));
        sheet.saveDraftView2.setText(Strings.getString(R.string.TR_GUARDAR_EN_BORRADORES));
        // The tag is the key that onClick switches on; the same pattern applies to every tagged
        // view below.
        sheet.saveDraftView1.setTag("save_draft");
        sheet.saveDraftView2.setTag("save_draft");
        sheet.saveDraftView1.setOnClickListener(sheet);
        sheet.saveDraftView2.setOnClickListener(sheet);
        sheet.saveDraftView1.setTypeface(TypefaceProvider.getInstance().getBold());
        sheet.saveDraftView2.setTypeface(TypefaceProvider.getInstance().getBold());
        sheet.editInfoView.setText(Strings.getString(R.string.TR_EDITAR_PUBLICACIÓN));
        sheet.editInfoView.setTypeface(TypefaceProvider.getInstance().medium);
        sheet.editInfoView.setTag("change_bottom_sheet_state");
        // Tapping the peek view or the edit-info text toggles the sheet between states 3 and 4.
        bottomSheet.setTag("change_bottom_sheet_state");
        sheet.editInfoView.setOnClickListener(sheet);
        bottomSheet.setOnClickListener(sheet);

        // mutate() gives this background its own drawable state, so changing the stroke does not
        // change other views that share the same resource.
        GradientDrawable gd = (GradientDrawable) sheet.spinnerBackground.getBackground().mutate();
        gd.setStroke(2, sheet.themeConfig.getColorInt());
        gd.invalidateSelf(); // PARA FORZAR REDIBUJADO
        sheet.spinnerBackground.invalidate(); // OTRA OPCIÓN PARA FORZAR REDIBUJADO
        ColorStateList tintList = DrawableFactory.createCheckboxTint();
        sheet.contentSpinner.setBackgroundTintList(tintList);
        sheet.contentSpinner.setSupportBackgroundTintList(tintList);
        DrawableFactory.applyFocusTint(sheet.nameInput, sheet.themeConfig.getAlternateColorInt(), sheet.themeConfig.getColorInt());

        sheet.nameInput.getBackground().setColorFilter(sheet.themeConfig.getColorInt(), PorterDuff.Mode.SRC_ATOP);
        sheet.nameInput.setTypeface(TypefaceProvider.getInstance().getBold());
        // Each name edit updates the title preview, marks a change, re-validates the form and
        // copies the name into documentName and publisher.assetUrl.
        sheet.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                PublishBottomSheet owner = PublishBottomSheet.this;
                owner.titleView.setText(owner.nameInput.getText().toString());
                owner.hasChanges = true;
                owner.updateFormState();
                owner.documentName = owner.nameInput.getText().toString();
                owner.publisher.assetUrl = owner.documentName;
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // Setting the default label here already fires the watcher above; that is why publisher
        // must exist by now.
        sheet.nameInput.setText(Content.newContentLabel(sheet.pendingContentType));
        // Keeps the folder caption in step with the selection; setSpinnerItems later replaces this
        // listener with its own.
        sheet.contentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                PublishBottomSheet owner = PublishBottomSheet.this;
                owner.folderView.setText(((Folder) owner.contentSpinner.getSelectedItem()).getDescription());
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        sheet.titleView.setTypeface(TypefaceProvider.getInstance().getBold());
        sheet.titleView.setText(Content.newContentLabel(sheet.pendingContentType));
        sheet.folderView.setTypeface(TypefaceProvider.getInstance().regular);
        sheet.commentInput.getBackground().setColorFilter(sheet.themeConfig.getColorInt(), PorterDuff.Mode.SRC_ATOP);
        sheet.commentInput.setTypeface(TypefaceProvider.getInstance().regular);

        // DEFECTO: DESCRIPCIÓN
        DrawableFactory.applyFocusTint(sheet.commentInput, sheet.themeConfig.getAlternateColorInt(), sheet.themeConfig.getColorInt());
        sheet.commentInput.setScroller(new Scroller(sheet.context));
        sheet.commentInput.setVerticalScrollBarEnabled(true);
        sheet.commentInput.setHint(Strings.getString(R.string.TR_DESCRIPCION));
        // While the comment field has focus, the parent is asked not to intercept touches, so the
        // field can scroll its own text inside the sheet; a scroll action gives interception back
        // and is consumed.
        sheet.commentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                if (PublishBottomSheet.this.commentInput.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & 0xff) == MotionEvent.ACTION_SCROLL) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return false;
            }
        });
        sheet.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                PublishBottomSheet owner = PublishBottomSheet.this;
                owner.hasChanges = true;
                owner.updateFormState();
            }

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        if (!(loadingView == null)) loadingView.setBarColor(sheet.themeConfig.getColorInt());

        // ACTION OPTIONS
        sheet.publishLabel1.setTypeface(TypefaceProvider.getInstance().getBold());
        sheet.publishLabel2.setTypeface(TypefaceProvider.getInstance().getBold());
        sheet.publishLabel1.setText(Strings.getString(R.string.TR_PUBLICAR));
        sheet.publishLabel2.setText(Strings.getString(R.string.TR_PUBLICAR));

        sheet.publishLabel1.setTextColor(sheet.themeConfig.getSeventhColorInt());
        sheet.publishLabel2.setTextColor(sheet.themeConfig.getSeventhColorInt());

        // Edit mode hides the publish and draft controls and shows the edit, delete and cancel
        // pairs with a taller peek height.
        if (sheet.isEditMode) {
            // Ocultar botones de nuevo contenido
            sheet.publishArea1.setVisibility(View.GONE);
            sheet.publishArea2.setVisibility(View.GONE);
            sheet.saveDraftView1.setVisibility(View.GONE);
            sheet.saveDraftView2.setVisibility(View.GONE);

            // Mostrar botones de editar
            sheet.editButton1.setVisibility(View.VISIBLE);
            sheet.editButton2.setVisibility(View.VISIBLE);
            sheet.deleteButton1.setVisibility(View.VISIBLE);
            sheet.deleteButton2.setVisibility(View.VISIBLE);
            sheet.cancelButton1.setVisibility(View.VISIBLE);
            sheet.cancelButton2.setVisibility(View.VISIBLE);

            sheet.bottomSheet.setPeekHeight(ColorParser.toPx(370));

            sheet.editButton1.setTypeface(TypefaceProvider.getInstance().getBold());
            sheet.editButton1.setText(Strings.getString(R.string.TR_PUBLICAR_CAMBIOS));
            sheet.editButton1.setTextColor(sheet.themeConfig.getSeventhColorInt());
            sheet.editButton1.setBackground(DrawableFactory.createStrokedSelector(sheet.themeConfig.getColorInt(), 0, 300));

            sheet.editButton2.setTypeface(TypefaceProvider.getInstance().getBold());
            sheet.editButton2.setText(Strings.getString(R.string.TR_PUBLICAR_CAMBIOS));
            sheet.editButton2.setTextColor(sheet.themeConfig.getSeventhColorInt());
            sheet.editButton2.setBackground(DrawableFactory.createStrokedSelector(sheet.themeConfig.getColorInt(), 0, 300));

            sheet.deleteButton1.setTypeface(TypefaceProvider.getInstance().getBold());
            sheet.deleteButton1.setText(Strings.getString(R.string.TR_ELIMINAR));
            sheet.deleteButton1.setTextColor(Color.WHITE);
            sheet.deleteButton1.setBackground(DrawableFactory.createStrokedSelector(sheet.context.getResources().getColor(R.color.colorError), 0, 300));

            sheet.deleteButton2.setTypeface(TypefaceProvider.getInstance().getBold());
            sheet.deleteButton2.setText(Strings.getString(R.string.TR_ELIMINAR));
            sheet.deleteButton2.setTextColor(Color.WHITE);
            sheet.deleteButton2.setBackground(DrawableFactory.createStrokedSelector(sheet.context.getResources().getColor(R.color.colorError), 0, 300));

            sheet.cancelButton1.setTypeface(TypefaceProvider.getInstance().getBold());
            sheet.cancelButton1.setText(Strings.getString(R.string.TR_CANCELAR));
            sheet.cancelButton1.setTextColor(Color.BLACK);
            sheet.cancelButton1.setBackground(DrawableFactory.createSelector(Color.WHITE, sheet.context.getResources().getColor(R.color.colorAnotherGray), 3, 300));
            sheet.cancelButton2.setTypeface(TypefaceProvider.getInstance().getBold());
            sheet.cancelButton2.setText(Strings.getString(R.string.TR_CANCELAR));
            sheet.cancelButton2.setTextColor(Color.BLACK);
            sheet.cancelButton2.setBackground(DrawableFactory.createSelector(Color.WHITE, sheet.context.getResources().getColor(R.color.colorAnotherGray), 3, 300));

            // Both edit buttons use the "start_upload" tag, so publishing changes follows the same
            // path as publishing now.
            sheet.editButton1.setTag("start_upload");
            sheet.editButton1.setOnClickListener(sheet);
            sheet.editButton2.setTag("start_upload");
            sheet.editButton2.setOnClickListener(sheet);
            sheet.deleteButton1.setTag("delete_content");
            sheet.deleteButton1.setOnClickListener(sheet);
            sheet.deleteButton2.setTag("delete_content");
            sheet.deleteButton2.setOnClickListener(sheet);
            sheet.cancelButton1.setTag("cancel_content");
            sheet.cancelButton1.setOnClickListener(sheet);
            sheet.cancelButton2.setTag("cancel_content");
            sheet.cancelButton2.setOnClickListener(sheet);
        }
        sheet.programButton.setText(Strings.getString(R.string.TR_PROGRAMAR_PUBLICACION));
        sheet.publishArea1.setBackground(DrawableFactory.createStrokedSelector(sheet.themeConfig.getColorInt(), 0, 300));
        sheet.publishArea2.setBackground(DrawableFactory.createStrokedSelector(sheet.themeConfig.getColorInt(), 0, 300));
        sheet.programButton.setTextColor(sheet.context.getResources().getColor(R.color.link_blue));
        sheet.programButton.setBackground(DrawableFactory.createSelector(Color.WHITE, sheet.context.getResources().getColor(R.color.link_blue), 3, 300));
        // publishArea1 toggles the program area. publishArea2 collapses the sheet and then
        // triggers publishArea1; the "open_calendar" click later retags it to "schedule".
        sheet.publishArea1.setTag("open_program_area");
        sheet.publishArea1.setOnClickListener(sheet);
        sheet.publishArea2.setTag("close_and_open_program_area");
        sheet.publishArea2.setOnClickListener(sheet);
        sheet.programButton.setTag("open_calendar");
        sheet.programButton.setOnClickListener(sheet);
        // When the program area is open, the card acts as a second toggle.
        if (sheet.isProgramOpen) {
            sheet.cardBox.setTag("open_program_area");
            sheet.cardBox.setOnClickListener(sheet);
        }
        whenPublishLabel.setText(Strings.getString(R.string.TR_CUANDO_QUIERES_PUBLICAR));

        // Tags are laid out by a flexbox layout manager; layout is requested only when the
        // justify-content setting actually changes.
        final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(sheet.context);
        flexboxLayoutManager.setFlexWrap(1);
        if (flexboxLayoutManager.getJustifyContent() != 0) {
            flexboxLayoutManager.setJustifyContent(0);
            flexboxLayoutManager.requestLayout();
        }
        if (sheet.tagList != null) {
            sheet.tagList.setLayoutManager(flexboxLayoutManager);
            if (sheet.tagAdapter == null) {
                sheet.tagAdapter = new TagSelectAdapter(sheet.context, sheet);
            }
            sheet.tagList.setAdapter(sheet.tagAdapter);
        }

        // Loads the edited content into the inputs. The description is only written when
        // non-empty, and the content's image only applies when no local path or remote URL was
        // already set.
        if (sheet.contentItem != null) {
            final Content contentItem = sheet.contentItem;
            sheet.titleView.setText(contentItem.getTitle());
            // This setText also runs the name watcher, which sets documentName and assetUrl from
            // the title.
            sheet.nameInput.setText(contentItem.getTitle());
            if (StringUtils.isEmpty(sheet.documentName))
                sheet.documentName = sheet.publisher.assetUrl = contentItem.getTitle();
            if (!StringUtils.isEmpty(contentItem.getDescription()))
                sheet.commentInput.setText(!StringUtils.isEmpty(contentItem.getDescription()) ? contentItem.getDescription() : "");
            if (StringUtils.isEmpty(sheet.localFile) && StringUtils.isEmpty(sheet.remoteUrl) && !StringUtils.isEmpty(contentItem.getImageUrl())) {
                sheet.remoteUrl = contentItem.getImageUrl();
            }
        }
        sheet.updatePreviewImage();
        // With no image from the content or a previous choice, the uploader is asked for an asset
        // straight away.
        if (StringUtils.isEmpty(sheet.localFile) && StringUtils.isEmpty(sheet.remoteUrl)) {
            sheet.publisher.uploadAsset();
        }
        // Clears the change flag set by the programmatic setText calls above, so a freshly opened
        // sheet counts as unchanged.
        sheet.hasChanges = false;
    }

    @Override
    public final void onAssetChosen(String uri) {
        String str = uri;
        localFile = str;
        remoteUrl = null;
        updatePreviewImage();
        hasChanges = true;
    }

    @Override
    public final void onSizeChanged(int position, int totalSize) {
        // -1 carries no position and is ignored. The +2 offset skips the two null padding entries
        // that selectDate puts at the head of times; if the shifted entry is itself padding,
        // nothing changes.
        if (position != -1) {
            ArrayList<Long> al = timeSlotAdapter.times;
            int index = position + 2;
            Long time = al.get(index);
            // Acceso a la hora seleccionada
            if (time == null) return;
            // Only the hour and minute of the slot are copied into selectedDate, so the day picked
            // in the calendar is kept.
            timeSlotAdapter.selectedIndex = index;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            int h = (cal.get(Calendar.HOUR_OF_DAY));
            int m = (cal.get(Calendar.MINUTE));
            selectedDate.set(Calendar.HOUR_OF_DAY, h);
            selectedDate.set(Calendar.MINUTE, m);
            publishLabel2.setText(String.format(Strings.getString(R.string.TR_PUBLICAR_EL), displayFormat.format(new Date(selectedDate.getTimeInMillis()))));

            timeSlotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be called after setupView, because it uses the bound spinner, background and folder
     * caption. With exactly one folder the whole folder picker is hidden. An initial selection is
     * only applied when no spinner position was saved by the program-area toggle.
     */
    public final void setSpinnerItems(ArrayList<Folder> folders) {
        final PublishBottomSheet sheet = this;
        ArrayList<Folder> folderList = folders;
        sheet.availableItems = folderList;
        long parentId = -1;
        if (folderList.size() == 1) {
            sheet.contentSpinner.setVisibility(View.GONE);
            sheet.spinnerBackground.setVisibility(View.GONE);
            sheet.folderView.setVisibility(View.GONE);
        }

        final LeafFolderSpinnerAdapter adapter = new LeafFolderSpinnerAdapter(sheet.context, folderList);

        sheet.contentSpinner.setAdapter(adapter);
        // Replaces the listener set in setupView: each selection now marks a change and
        // re-validates the form instead of updating the caption.
        sheet.contentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
                adapter.notifyDataSetChanged();
                hasChanges = true;
                updateFormState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (savedSpinnerPosition < 0) {
            // A preselected folder is used if the list contains it; otherwise the first entry is
            // selected.
            if (preselectedItem != null) {
                if (!folderList.contains(preselectedItem)) {
                    contentSpinner.setSelection(0);
                } else {
                    contentSpinner.setSelection(folderList.indexOf(preselectedItem));
                }
            } else {
                // Preselect the folder of the content being edited
                Document doc = contentItem;
                if (doc != null && doc.getFolder() != null) {
                    parentId = (doc.getFolder().getParentId());
                }
                if (parentId > 0) {
                    for (int i = 0; i < folderList.size(); i++) {
                        Folder folder = folderList.get(i);
                        if (folder.getParentId().equals(doc.getFolder().getParentId()) && folder.isPinned() && folder.totalFolderChildren == 0) {
                            contentSpinner.setSelection(i);
                            break;
                        }
                    }
                } else if (contentSpinner.getSelectedItem() == null) {
                    contentSpinner.setSelection(0);
                }
            }
            if (contentSpinner.getSelectedItem() != null) {
                folderView.setText(((Folder) contentSpinner.getSelectedItem()).getDescription());
            }
        }
        // Re-evaluates the publish controls now that a folder may be selected.
        updateFormState();
        onUploadFailure();
    }

    /**
     * Rebuilds the time slots for the given day, with the month 0-based as in Calendar. Two nulls
     * are added at each end, and half-hour steps are added in between up to 23:59:59. It also
     * stores the chosen moment in selectedDate and shows it on the publish label.
     */
    public final void selectDate(int dayOfMonth, int month, int year) {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);

        timeSlotAdapter.times.clear();
        timeSlotAdapter.times.add(null);
        timeSlotAdapter.times.add(null);

        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        long lastTime = endOfDay.getTimeInMillis();

        Calendar cahoy = Calendar.getInstance();

        // Si Cal es Hoy, sacar horas superiores a Ahora
        if (cal.get(Calendar.YEAR) == cahoy.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == cahoy.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == cahoy.get(Calendar.DAY_OF_MONTH)) {
            int addMinutes = 30 - (cahoy.get(Calendar.MINUTE) % 30);
            cahoy.add(Calendar.MINUTE, addMinutes);

            cal.set(Calendar.HOUR_OF_DAY, cahoy.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, cahoy.get(Calendar.MINUTE));
        }
        // En caso contrario, sacar todo el dia (primeras horas disponibles)
        else {
            // Any other day starts at midnight. Calendar.getInstance keeps the current
            // milliseconds and the set call does not clear them, so slot times may carry a
            // sub-second part that displayFormat does not show.
            cahoy.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
        }

        long vorto = cahoy.getTimeInMillis();
        // A fixed 30-minute step in milliseconds: 48 slots for a full day, or fewer when starting
        // later today.
        while (vorto < lastTime) {
            timeSlotAdapter.times.add(vorto);
            // Incrementar en 30 mins
            vorto += (30 * 60 * 1000);
        }
        timeSlotAdapter.times.add(null);
        timeSlotAdapter.times.add(null);

        // Asignarle la hora seleccionada
        selectedDate = cal;
        timeSlotAdapter.notifyDataSetChanged();
        timeList.smoothScrollToPosition(0);
        publishLabel2.setText(String.format(Strings.getString(R.string.TR_PUBLICAR_EL), displayFormat.format(new Date(cal.getTimeInMillis()))));
    }

    /**
     * A local path wins and is decoded from disk for both image views; otherwise a remote URL is
     * loaded with Glide as long as the activity is not finishing. With neither, both views show
     * the generic upload icon. The context is cast to Activity here.
     */
    public final void updatePreviewImage() {
        if (localFile != null) {
            smallIcon.setImageBitmap(BitmapFactory.decodeFile(localFile));
            unsplashImage.setImageBitmap(BitmapFactory.decodeFile(localFile));
        } else if (context != null && !((Activity) context).isFinishing() && !StringUtils.isEmpty(remoteUrl)) {
            com.bumptech.glide.Glide.with(context).load(remoteUrl).asBitmap().into(smallIcon);
            com.bumptech.glide.Glide.with(context).load(remoteUrl).asBitmap().into(unsplashImage);
        } else {
            smallIcon.setImageResource(R.drawable.generic_icon_upload);
            unsplashImage.setImageResource(R.drawable.generic_icon_upload);
        }
    }

    /**
     * Shows the host's loading state and disables every action control so nothing can be submitted
     * twice. It then works out the content url and extension by type, picks the image source and
     * starts a DocumentUploadTask; the controls are not re-enabled here.
     */
    public final void submitContent() {
        final PublishBottomSheet sheet = this;
        ((SheetHostCallbacks) sheet.context).showLoading();
        sheet.programButton.setEnabled(false);
        sheet.programButton.setClickable(false);
        sheet.saveDraftView1.setClickable(false);
        sheet.saveDraftView2.setClickable(false);
        sheet.publishLabel2.setClickable(false);
        sheet.publishLabel1.setClickable(false);
        sheet.editInfoView.setClickable(false);
        sheet.publishArea1.setClickable(false);
        sheet.publishArea2.setClickable(false);

        if (sheet.isEditMode) {
            sheet.editButton1.setEnabled(false);
            sheet.editButton1.setClickable(false);
            sheet.editButton2.setEnabled(false);
            sheet.editButton2.setClickable(false);
            sheet.deleteButton1.setEnabled(false);
            sheet.deleteButton1.setClickable(false);
            sheet.deleteButton2.setEnabled(false);
            sheet.deleteButton2.setClickable(false);
            sheet.cancelButton1.setEnabled(false);
            sheet.cancelButton1.setClickable(false);
            sheet.cancelButton2.setEnabled(false);
            sheet.cancelButton2.setClickable(false);
        }
        ContentType pendingContentType = sheet.pendingContentType;
        String url = null;
        String extension = "";

        // The url source depends on the type: IMAGE uses imagePath, DOC documentUrl, VIDEO
        // videoUrl and ARTICLE the article body with a fixed "html" extension. URL sets nothing
        // here.
        if (pendingContentType.equals(ContentType.IMAGE)) {
            url = sheet.imagePath;
            extension = FilePathUtils.getUrlExtension(url);
        } else if (pendingContentType.equals(ContentType.DOC)) {
            url = sheet.documentUrl;
            extension = FilePathUtils.getUrlExtension(url);
        } else if (pendingContentType.equals(ContentType.VIDEO)) {
            sheet.selectedVideoUrl = sheet.videoUrl;
            sheet.onUploadFailure();
            url = sheet.selectedVideoUrl;
            extension = FilePathUtils.getUrlExtension(url);
        } else if (pendingContentType.equals(ContentType.ARTICLE)) {
            url = sheet.articleContent;
            extension = "html";
        } else if (pendingContentType.equals(ContentType.URL)) {
        }
        // With no new url, an edited content that is not a URL takes its extension from its
        // subject.
        if (url == null) {
            Content content = sheet.contentItem;
            if (content != null && !pendingContentType.equals(ContentType.URL)) {
                extension = FilePathUtils.getUrlExtension(content.getSubject());
            }
        }

        String fileName = null;
        // A remote URL takes priority over a local path. If both are empty, fileName stays null.
        if (!StringUtils.isEmpty(sheet.remoteUrl)) {
            fileName = sheet.remoteUrl;
            sheet.isLocalFile = false;
        } else if (!StringUtils.isEmpty(sheet.localFile)) {
            fileName = sheet.localFile;
            sheet.isLocalFile = true;
        }

        DocumentUploadTask upload = new DocumentUploadTask(sheet.context, this);
        boolean nonNull = sheet.contentSpinner != null && sheet.contentSpinner.getSelectedItem() != null;
        // The id sent for the folder is the selected folder's parent id, or 0 when nothing is
        // selected.
        long longValue = nonNull ? ((Folder) sheet.contentSpinner.getSelectedItem()).getParentId() : 0L;
        upload.configure(longValue, fileName, extension, url, sheet.nameInput.getText().toString(), sheet.commentInput.getText().toString(), sheet.tagAdapter.selectedTags, sheet.isLocalFile, sheet.publishNow, sheet.scheduleDate, sheet.extraData1, sheet.extraData2, sheet.contentItem, sheet.linkPreview, sheet.isEditMode);

        upload.execute(new String[0]);
    }

    @Override
    public final void onRefreshChanged(boolean someBool) {
    }

    @Override
    public final void onClick(View view) {
        if (view.getTag() == null) {
            return;
        }
        String tag = view.getTag().toString();
        switch (tag) {
            case "schedule":
                // Scheduling only goes ahead on a valid form. Seconds are zeroed, the chosen
                // moment is formatted with apiFormat into scheduleDate, and publishNow is cleared
                // so the upload is sent as scheduled.
                if (this.updateFormState()) {
                    this.publishArea2.performHapticFeedback(16, 2);
                    this.publishNow = false;
                    this.selectedDate.set(Calendar.SECOND, 0);
                    Date ahora = new Date();
                    ahora.setTime(this.selectedDate.getTimeInMillis());
                    this.scheduleDate = this.apiFormat.format(ahora);
                    this.submitContent();
                }
                break;
            case "change_bottom_sheet_state": {
                CustomBottomSheetBehavior<View> behavior = this.bottomSheet;
                // Toggles the behaviour: any state other than 3 becomes 3, and 3 becomes 4.
                behavior.setState(behavior.state != 3 ? 3 : 4);
                break;
            }
            case "open_program_area": {
                this.publishArea1.performHapticFeedback(16, 2);
                // Flips the program area. The current name, folder position and comment are
                // recorded before the scene swap, and the recorded spinner position also stops
                // setSpinnerItems from overriding the user's folder later.
                this.isProgramOpen ^= true;

                this.savedName = this.nameInput.getText().toString();
                this.savedSpinnerPosition = this.contentSpinner.getSelectedItemPosition();
                this.savedComment = this.commentInput.getText().toString();
                this.saveDraftView2.setVisibility(View.GONE);
                // Closing the program area also returns the sheet to state 4 before the normal
                // scene comes back.
                if (!this.isProgramOpen) {
                    this.bottomSheet.setState(4);
                }
                Scene scene;
                if (this.isProgramOpen) {
                    scene = this.programScene;
                } else {
                    scene = this.normalScene;
                }
                // Scene change with the configured transition
                TransitionManager.go(scene, this.transition);
                break;
            }
            case "start_upload":
                // Publishing now needs a valid form; publishNow is set and any earlier schedule is
                // cleared.
                if (this.updateFormState()) {
                    this.publishArea1.performHapticFeedback(16, 2);
                    this.publishNow = true;
                    this.scheduleDate = null;
                    this.submitContent();
                }
                break;
            case "close_and_open_program_area":
                this.publishArea2.performHapticFeedback(16, 2);
                this.bottomSheet.setState(4);
                // Runs publishArea1's click, which toggles the program area while that view still
                // carries its "open_program_area" tag.
                this.publishArea1.callOnClick();
                break;
            case "delete_content":
                // After the user confirms, a DocumentRequest for the edited content's id goes to
                // the host through onActionRequested; contentItem is dereferenced, so this path
                // needs an edited content.
                DialogUtils.showConfirmDialog(this.context, Strings.getString(R.string.TR_ELIMINAR), Strings.getString(R.string.TR_SEGURO_QUE_QUIERES_ELIMINAR_CONTENIDO), Strings.getString(R.string.TR_ELIMINAR), Strings.getString(R.string.TR_CANCELAR), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        PublishBottomSheet owner = PublishBottomSheet.this;
                        app.api.parsers.DocumentRequest request = new app.api.parsers.DocumentRequest(owner.contentItem.getId().longValue(), 3);
                        ((PublishCallbacks) owner.context).onActionRequested(request, new ResponseParser(2));
                    }
                });
                break;
            case "cancel_content": {
                final Context context = this.context;
                // Without changes the host discards at once. Otherwise a confirm dialog asks
                // first; it is only shown while the activity is not finishing, and its cancel
                // button has no listener, so it just closes the dialog.
                if (!this.hasChanges) {
                    ((PublishCallbacks) context).onDiscard();
                    break;
                }
                final String str = Strings.getString(R.string.TR_DESEA_SALIR_DESCARTAR_CAMBIOS);
                final DialogInterface.OnClickListener posListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        ((PublishCallbacks) PublishBottomSheet.this.context).onDiscard();
                    }
                };
                final String TR_ACEPTAR = Strings.getString(R.string.TR_ACEPTAR);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                builder.setTitle("");
                builder.setMessage(str);
                builder.setCancelable(true);
                builder.setPositiveButton(TR_ACEPTAR, posListener);
                builder.setNegativeButton(Strings.getString(R.string.TR_CANCELAR), null);
                Dialog dialog = builder.create();
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    dialog.show();
                }
                break;
            }
            case "save_draft":
                // A draft skips form validation and is sent with neither publishNow nor a
                // schedule.
                this.publishNow = false;
                this.scheduleDate = null;
                this.submitContent();
                break;
            case "open_calendar": {
                // Shows the calendar in place of the content info, expands the sheet and retags
                // publishArea2 so its next click schedules. It then fills the time list for today;
                // this is what creates selectedDate.
                this.isScheduling = true;
                this.publishArea2.setTag("schedule");
                this.saveDraftView2.setVisibility(View.GONE);
                this.publishArea2.setOnClickListener(this);
                this.bottomSheet.setState(3);
                this.previewContainer.setVisibility(View.GONE);
                View scrol = scrollView;
                if (scrol != null) scrol.setVisibility(View.VISIBLE);
                this.infoContainer.setVisibility(View.GONE);
                calendarContainer.setVisibility(View.VISIBLE);
                Calendar now = Calendar.getInstance();

                CalendarView cv = this.calendarView;
                cv.setOnDateChangeListener(new CalendarDateListener(this));
                cv.setDate(now.getTimeInMillis());
                selectDate(now.get(Calendar.DATE), now.get(Calendar.MONTH), now.get(Calendar.YEAR));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Implemented by the host context; this class reaches it by casting context.
     */
    public interface SheetHostCallbacks {
        void onUploadFailure();

        void showLoading();

    }

    /**
     * Implemented by the host context: it receives the requests to run and the discard signal when
     * the user leaves.
     */
    public interface PublishCallbacks {
        void onActionRequested(ServiceRequest request, ResponseHandler parser);

        void onDiscard();

    }
}
