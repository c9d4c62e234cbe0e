/*
 * Handles clicks for four actions chosen by an id: camera capture, sending an edited comment over
 * the socket, the course like button, and copying a document subtitle. Each case casts the target
 * and the extra to the types it needs. The constructor takes the target first and the id second.
 */
package app.comments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.camera.core.ImageCapture;

import app.documents.EditCommentDialog;
import app.model.Comment;
import model2.Content;
import app.model.WorldEntity;
import app.session.SocketHelper;
import app.ui2.CourseCardViewHolder;
import app.ui2.DocumentViewHolder2;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.components.ActivityCallback;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import app.keys.DensityUtils;

import java.io.File;

import app.mentions.MentionTextEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import keyboard.KeyboardUtils;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    /**
     * Second input for the chosen case: an ImageCapture, a Comment, a Content item or a Context.
     */
    public final Object extra;

    public ClickActionListener(Object target, int id, Object extra) {
        this.actionId = id;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        int id = this.actionId;
        Object argument = this.extra;
        Object receiver = this.target;
        switch (id) {
            case 0: {
                TakePictureActivity activity = (TakePictureActivity) receiver;
                ImageCapture imageCapture = (ImageCapture) argument;

                // Every capture writes to the same imageTask.jpg in the output directory and
                // replaces the previous photo. The file is stored on the activity before capture,
                // so the accept step in NavigationClickListener can read its name.
                File photoFile = new File(activity.getOutputDirectory(), "imageTask.jpg");
                activity.photoFile = photoFile;

                ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions(photoFile);

                ActivityCallback callback = new ActivityCallback(activity);

                // Capture runs on the activity's camera executor and reports back through
                // ActivityCallback.
                imageCapture.takePicture(outputOptions, activity.cameraExecutor, callback);
                return;
            }
            case 1: {
                EditCommentDialog dialog = (EditCommentDialog) receiver;
                WorldEntity comment = (Comment) argument;
                MentionsEditText input = dialog.commentInput;
                // A failure to hide the keyboard is logged and ignored, so the edit is still sent.
                try{
                   KeyboardUtils.hideKeyboard(KeyboardUtils.
                    getInputMethodManager(input.getContext()), input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
                long commentId = comment.getId();

                // The text is encoded from the mentions input and emitted as an
                // edit_comment_request event with comment_id and comment. A JSONException skips
                // the emit, and the dialog is dismissed in either case.
                String text = MentionTextEncoder.encode(input);
                JSONObject payload = new JSONObject();
                try{
                    payload.put("comment_id", commentId);
                    payload.put("comment", text);
                   socketHelper.emitEvent(socketHelper.
                   context, "edit_comment_request", payload.toString());
                } catch (JSONException e){
                    e.printStackTrace();
                }
                dialog.dismiss();
                return;
            }
            case 2: {
                CourseCardViewHolder holder = (CourseCardViewHolder) receiver;
                Content item = (Content) argument;
                String courseId = holder.course.getIdentifier();
                // The click is reported with the course identifier before the like state is
                // updated.
                DensityUtils.sendClickIndex(5, holder.context, courseId);

                View likeIcon = holder.likeIcon;
                likeIcon.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                holder.updateLikeIcon(item);
                // isLiked is read after updateLikeIcon, so the Lottie animation plays only when
                // the item ends up liked.
                if(item.isLiked()){
                    LottieAnimationView lottieView = holder.lottieView;
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.playAnimation();
                }
                return;
            }
            default: {
                DocumentViewHolder2 holder = (DocumentViewHolder2) receiver;
                Context context = (Context) argument;
                // The string clipboard is the value of Context.CLIPBOARD_SERVICE; the subtitle is
                // copied as plain text with the label location.
                Object service = context.getSystemService("clipboard");
                ClipboardManager clipboard = (ClipboardManager) service;
                ClipData clip = ClipData.
                newPlainText("location", holder.document.getSubtitle());
                clipboard.setPrimaryClip(clip);
                return;
            }
        }
    }
}
