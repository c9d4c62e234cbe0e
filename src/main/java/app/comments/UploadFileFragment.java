/*
 * Runs a two-step modal for finishing an upload task: first the user picks files, then writes a
 * comment and submits. Result launchers for camera, photo and document picking are registered in
 * onCreateView. copyUriToFile copies a picked Uri into app storage, and addUploadedFileView lists
 * that file and enables the next button. The listener classes in this package work directly on
 * this fragment's public fields to switch layouts, open the source sheet, close and submit, and
 * the request result returns through onSuccess or onError. Static fields carry the swipe button or
 * document view holder across instances, and useDocumentTask chooses which of the two flows
 * applies.
 */
package app.comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.l_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.activity.result.ActivityResultLauncher;

import com.zenmeren.wikiquiz.components.SwipeButtonUploadCompleteRunnable;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parfois.linky.R;

import app.async2.CameraResultCallback;
import app.async2.DocumentResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.dialog.SpinnerDialog;
import documents.DeepLinkHandler;
import app.feedback.Feedback;
import photo.PhotoResultCallback;
import androidx.core.content.ContextCompat;
import app.ui.Strings;
import app.ui2.DocumentViewHolder;
import app.keys.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UploadFileFragment extends DialogFragment implements ServiceCallback {
    public LinearLayout uploadedFilesLayout;
    public Context context;
    /**
     * Static, so it outlives a single fragment instance; the close, cancel and success paths look
     * it up from the "swipeButtonUploadFile" argument id.
     */
    public static SwipeButtonUploadFile swipeButton;
    public EditText commentEditText;
    public TextView subtitleView;
    public Button sendButton;
    public Button closeButton;
    /**
     * Static holder that the close and cancel paths refresh from MenuActivity in document-task
     * mode; onSuccess marks its task completed.
     */
    public  static DocumentViewHolder documentTaskFragment;
    /**
     * Static switch: false selects the swipe-button flow and true selects the document view holder
     * flow in close, cancel and success handling.
     */
    public static boolean useDocumentTask = false;
    // Constraint layout for attach documents
    public ConstraintLayout uploadFileLayout;
    /**
     * All three launchers are registered in onCreateView, which runs before the fragment is
     * started, as registerForActivityResult requires.
     */
    public ActivityResultLauncher cameraResultLauncher;
    public ActivityResultLauncher photoResultLauncher;
    public ActivityResultLauncher documentResultLauncher;
    /**
     * Set by AttachOptionsClickListener on each tap. addUploadedFileView dismisses it, so the
     * sheet must have been opened before a file is added.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Files chosen for upload. Whether the list is empty drives the send button's state, and after
     * a successful submit its files are deleted and the list is cleared.
     */
    public final ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Only created by SubmitClickListener, so it can still be null when a callback arrives; that
     * is why it is checked before cancel.
     */
    public SpinnerDialog loadingDialog;
    public View fileLayout;
    public View commentLayout;


    /**
     * Copies the Uri's content into the app's external files directory under its resolved display
     * name, then lists the copy through addUploadedFileView.
     */
    public final void copyUriToFile(Uri sourceUri) {
        InputStream inputStream = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(sourceUri);
            // openInputStream can return null; in that case nothing is copied or listed.
            if (inputStream == null) return;
            String fileName = getFileName(sourceUri);
            File baseDir = getContext().getExternalFilesDir(null);
            // getName keeps only the last path component, so a provider name such as "a/b.pdf"
            // becomes "b.pdf".
            File destinationFile = new File(baseDir, new File(fileName).getName());
            // getExternalFilesDir can return null when shared storage is unavailable. new
            // File(null, name) then resolves against the working directory, so the check compares
            // against that directory instead.
            File expectedDir = baseDir != null ? baseDir.getCanonicalFile()
                    : new File("").getCanonicalFile();
            // The copy proceeds only when the destination's canonical parent is exactly the base
            // directory. A name like ".." resolves to the base directory's parent, whose own
            // parent differs, so the method returns without copying.
            if (!expectedDir.equals(destinationFile.getCanonicalFile().getParentFile())) return;
            // Copies in 1024-byte chunks; an existing file with the same name is overwritten.
            try (OutputStream outputStream = new FileOutputStream(destinationFile)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            }
            addUploadedFileView(destinationFile, destinationFile.getName(),
                    DeepLinkHandler.formatFileSize(destinationFile.length()));
        } catch (IOException e) {
            // An IO failure is only logged, so no file is listed and the bottom sheet stays open.
            e.printStackTrace();
        } finally {
            // The input stream was opened outside try-with-resources, so it is closed here on
            // every path, including the early returns.
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the file to selectedFiles, then inflates a row showing its name and size and wires that
     * row's remove button. Adding any file turns the send button green and enables it, and
     * removing the last file turns it grey and disables it again.
     */
    public final void addUploadedFileView(File file, String fileName, String sizeInKb) {
        selectedFiles.add(file);
        View fileView = LayoutInflater.from(context)
                .inflate(R.layout.layout_upload_file_uplodaded, uploadedFilesLayout, false);
        uploadedFilesLayout.addView(fileView);
        TextView filenameTextView = fileView.findViewById(R.id.textView_uploaded_filename);
        TextView fileSizeTextView = fileView.findViewById(R.id.textView_uplodaded_filesize);
        Button removeButton = fileView.findViewById(R.id.button_remove_uploaded_file);
        filenameTextView.setText(fileName);
        fileSizeTextView.setText(sizeInKb);
        removeButton.setOnClickListener(v -> {
            // File.equals compares paths, so if the same name is copied twice the list holds two
            // equal entries and each removal drops only one.
            selectedFiles.remove(file);
            uploadedFilesLayout.removeView(fileView);
            if (selectedFiles.size() == 0) {
                sendButton.setBackground(ContextCompat.getDrawable
                        (context, R.drawable.round_button_grey));
                sendButton.setTextColor(Color.parseColor("#D9D9D9"));
                sendButton.setEnabled(false);
            }
        });
        sendButton.setBackground(ContextCompat.getDrawable
                (context, R.drawable.round_button_green));
        sendButton.setTextColor(Color.parseColor("#FFFFFF"));
        sendButton.setEnabled(true);
        // bottomSheetDialog is dereferenced here, so this method depends on the attach sheet
        // having been opened.
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onError(l_2 errorResult) {
        if (loadingDialog != null)
            loadingDialog.cancel();
        // The error's message shows on the main thread, as a refused result's does.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, (String) errorResult.s, Toast.LENGTH_SHORT).show());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_upload_file_task_modal, container, false);
        // Cached here; other methods and the listener classes read this field, so they rely on
        // onCreateView having already run.
        context =  getContext();
        // Tapping outside cancels the dialog, which fires the cancel listener set below.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().setOnCancelListener(dialogInterface -> {
            // Same branching as CloseClickListener: reset the swipe button after 100 ms, or
            // re-read the document view holder from MenuActivity, falling back to the cached
            // context when the fragment is detached.
            if (!useDocumentTask) {
                SwipeButtonUploadFile swipeButtonUploadFile = getActivity().findViewById
                        (getArguments().getInt("swipeButtonUploadFile"));
                swipeButton = swipeButtonUploadFile;
                swipeButton.fragmentShown = false;
                Handler handler = new Handler();
                handler.postDelayed(new SwipeButtonUploadFileTask
                        (swipeButtonUploadFile, 1), 100);
            } else {
                if (getActivity() != null)
                    documentTaskFragment = ((MenuActivity) getActivity()).documentViewHolder;
                else
                    documentTaskFragment = ((MenuActivity) context).documentViewHolder;
            }
        });

        cameraResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CameraResultCallback(6, this)
        );

        photoResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new PhotoResultCallback(3, this)
        );

        documentResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new DocumentResultCallback(3, this)
        );

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window full-screen and then replaces the transparent background from
        // onCreateView with an inset one.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);

                int marginHorizontalDp = 24;
                int marginVerticalDp = 48;
                // The 24 dp and 48 dp margins are passed through DensityUtils.dpToPx and become
                // the left/right and top/bottom insets of a transparent drawable, leaving empty
                // margins around the content.
                int marginHorizontal = DensityUtils.dpToPx(context, marginHorizontalDp);
                int marginVertical = DensityUtils.dpToPx(context, marginVerticalDp);
                window.setBackgroundDrawable(new InsetDrawable(
                        new ColorDrawable(Color.TRANSPARENT),
                        marginHorizontal, marginVertical,
                        marginHorizontal, marginVertical
                ));

                // Alinear el diálogo al centro
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout mainLayout = view.findViewById(R.id.parent_constraint_layout);
        uploadFileLayout = view.findViewById(R.id.layout_upload_file);
        sendButton = view.findViewById(R.id.button_send);
        closeButton = view.findViewById(R.id.button_close);
        subtitleView = view.findViewById(R.id.textView_sub_title);
        fileLayout = view.findViewById(R.id.file_layout);
        commentLayout = view.findViewById(R.id.comment_layout);
        // A missing argument bundle or other exception here is only logged. Both a null value and
        // the literal text "null" hide the subtitle.
        try {
            String instructions =  getArguments().getString("uploadInstructions");
            if (instructions == null || instructions.equals("null")){
                subtitleView.setVisibility(View.GONE);
            } else
                subtitleView.setText(instructions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadedFilesLayout = view.findViewById(R.id.layout_uploaded_files_list);
        TextView textTitle = view.findViewById(R.id.textView_title);
        TextView textShareYourFile = view.findViewById(R.id.textView_share_file);
        textTitle.setText(Strings.getString(R.string.TR_UPLOAD_FILE));
        TextView textTitle2 = view.findViewById(R.id.textView_title2);
        textTitle2.setText(Strings.getString(R.string.TR_TASK_MESSAGE));
        commentEditText = view.findViewById(R.id.edit_text_comment);
        commentEditText.setHint(Strings.getString(R.string.TR_WRITE_BRIEF_DESCRIPTION));
        textShareYourFile.setText(Strings.getString(R.string.TR_SHARE_YOUR_FILE));
        closeButton.setText(Strings.getString(R.string.TR_CERRAR));
        sendButton.setText(Strings.getString(R.string.TR_SIGUIENTE));
        TextView textShareYourFile2 = view.findViewById(R.id.textView_share_file_2);
        textShareYourFile2.setText(Strings.getString(R.string.TR_OR_SEARCH_DEVICE));
        uploadFileLayout.setOnClickListener(new AttachOptionsClickListener(this));
        // Send starts disabled and is enabled only by addUploadedFileView. It moves to the comment
        // step, while sendButton2 performs the actual submit.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new ShowCommentClickListener(this));
        Button sendButton2 = view.findViewById(R.id.button_send2);
        sendButton2.setText(Strings.getString(R.string.TR_COMPLETE_THE_TASK));
        sendButton2.setOnClickListener(new SubmitClickListener(this));
        Button closeButton2 = view.findViewById(R.id.button_close2);
        closeButton2.setText(Strings.getString(R.string.TR_ATRAS));
        closeButton2.setOnClickListener(new BackToFileClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onSuccess(ServiceResult result, String response) throws Exception {
        if (loadingDialog != null)
            loadingDialog.cancel();
        Feedback feedback =  (Feedback) result;
        // On success the completion is applied to either the swipe button or the document holder,
        // depending on useDocumentTask.
        if (feedback.success) {
            if (!useDocumentTask) {
                // The static swipeButton is set only by the close or cancel paths, so it may still
                // be null here and is looked up again from the arguments.
                if (swipeButton == null){
                    swipeButton = getActivity().findViewById(getArguments().getInt("swipeButtonUploadFile"));
                }
                ((Activity) swipeButton.context).runOnUiThread(new SwipeButtonUploadCompleteRunnable(
                        swipeButton, commentEditText.getText().toString()));
            }
            else {
                String comment = commentEditText.getText().toString();
                // In document mode the task is marked completed whether or not a comment was
                // written. A non-empty comment also sets isCommentSent and removes the task
                // button's click listener.
                documentTaskFragment.markTaskCompleted();
                documentTaskFragment.isTaskStarted = true;
                if (!comment.isEmpty()) {
                    documentTaskFragment.markTaskCompleted();
                    documentTaskFragment.isTaskStarted = true;
                    documentTaskFragment.isCommentSent = true;
                    documentTaskFragment.taskButton.setOnClickListener(null);
                }
            }
            // The copies made by copyUriToFile are deleted after upload. A failed delete is only
            // logged, and the list is cleared either way.
            for (File file : selectedFiles) {
                if (file.exists()) {
                    if (!file.delete()) {
                        Log.w("UploadFileTask",
                                "Failed to delete temporary file: " + file.getAbsolutePath());
                    }
                }
            }
            selectedFiles.clear();
            dismiss();
        } else {
            // A refused result is shown through ToastRunnable, posted to the main looper; the
            // files are kept in this case.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ToastRunnable(this, feedback));
        }
    }

    public final String getFileName(Uri uri) {
        String result = null;

        if ("content".equals(uri.getScheme())) {
            // try-with-resources closes the cursor and tolerates a null result from query; a
            // missing column index of -1 leaves result null.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex != -1) {
                        result = cursor.getString(nameIndex);
                    }
                }
            }
        }

        if (result == null) {
            result = uri.getLastPathSegment();
        }

        return result != null ? result : "unknown_file";
    }
}
