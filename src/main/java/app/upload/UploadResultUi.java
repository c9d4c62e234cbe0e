/*
 * Switches the upload sheet to its result screen when run. The constructor sets success to true
 * and errorMessage to empty, and uploaded picks one of two layouts. The first is a share screen
 * that stores the document as uploadTask for a later submit. The second is a congratulations
 * screen showing the typed name and the points earned. Both layouts clear the uploading flag and
 * filePath, hide and disable continue and save, and disable close.
 */
package app.upload;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.AttentionDialog;
import app.model.DocTypeInfo;
import app.ui.Strings;
import app.util2.ScoreFormatter;

import com.parfois.linky.R;

public final class UploadResultUi implements Runnable {
    public final UploadSheet uploadSheet;
    public final boolean success;
    public final boolean uploaded;
    public final int points;
    public final DocTypeInfo document;
    public final String errorMessage;

    public UploadResultUi(UploadSheet sheet, boolean uploaded, int points, DocTypeInfo document) {
      this.uploadSheet = sheet;
      this.success = true;
      this.uploaded = uploaded;
      this.points = points;
      this.document = document;
      this.errorMessage = "";
    }

    @Override
    public void run() {
      UploadSheet uploadSheet2 = uploadSheet;
      if (success) {
        uploadSheet2.progressTextView.setText("");
        if (uploaded) {
          uploadSheet2.isUploading = false;
          uploadSheet2.filePath = null;
          // SubmitClickListener later passes the document stored here to listener.onSubmit.
          uploadSheet2.uploadTask = document;
          uploadSheet2.uploadBackground.setVisibility(View.VISIBLE);
          // Only the share layout shows warningText.
          uploadSheet2.warningText.setVisibility(View.VISIBLE);
          uploadSheet2.loadingView.setVisibility(View.VISIBLE);
          // Continue and save are both hidden and disabled
          // so the same upload cannot be sent twice.
          uploadSheet2.continueButton.setVisibility(View.GONE);
          uploadSheet2.saveButton.setVisibility(View.GONE);
          uploadSheet2.counterText.setVisibility(View.VISIBLE);
          uploadSheet2.continueButton.setEnabled(false);
          uploadSheet2.saveButton.setEnabled(false);
          uploadSheet2.closeButton.setEnabled(false);
          uploadSheet2.infoText.setVisibility(View.VISIBLE);
          uploadSheet2.hintText.setVisibility(View.VISIBLE);
          uploadSheet2.uploadTitle.setText("");
          uploadSheet2.uploadBackground.setText(Strings.getString(R.string.TR_ENVIAR));
          uploadSheet2.counterText.setText(Strings.getString(R.string.TR_COMPARTIR_CON));
          // The share screen names the stored document by its cachedName.
          uploadSheet2.infoText.setText(document.cachedName);
          uploadSheet2.progressTextView.setText("");
          return;
        }
        // Reached when uploaded is false: the congratulations layout, which stores no document.
        uploadSheet2.isUploading = false;
        uploadSheet2.filePath = null;
        uploadSheet2.uploadBackground.setVisibility(View.VISIBLE);
        uploadSheet2.loadingView.setVisibility(View.VISIBLE);
        uploadSheet2.continueButton.setVisibility(View.GONE);
        uploadSheet2.saveButton.setVisibility(View.GONE);
        uploadSheet2.counterText.setVisibility(View.VISIBLE);
        uploadSheet2.continueButton.setEnabled(false);
        uploadSheet2.saveButton.setEnabled(false);
        uploadSheet2.closeButton.setEnabled(false);
        uploadSheet2.infoText.setVisibility(View.VISIBLE);
        uploadSheet2.hintText.setVisibility(View.VISIBLE);
        uploadSheet2.uploadTitle.setText(Strings.getString(R.string.TR_ENHORABUENA));
        uploadSheet2.counterText.setText(Strings.getString(R.string.TR_HAS_COMPARTIDO));
        // The name shown is read from nameInput at run time, not from the document.
        uploadSheet2.infoText.setText(uploadSheet2.nameInput.getText().toString());
        uploadSheet2.progressTextView.setText("");
        uploadSheet2.uploadBackground.setText(Strings.getString(R.string.TR_ACEPTAR));
        TextView view = uploadSheet2.hintText;
        Context ctx2 = uploadSheet2.context;
        // "+ " is joined to the localized points string, which is then used as a format pattern
        // and filled with ScoreFormatter's text for points under the configuration locale.
        view.setText(String.format(ctx2.getResources().getConfiguration().locale, "+ " + Strings.getFormattedString(R.string.TR_X_PUNTOS), ScoreFormatter.formatPoints(ctx2, points)));
        return;
      }
      // The failure branch shows errorMessage in a dialog, hides the progress text and returns the
      // sheet to state 1.
      AttentionDialog.createSimple(uploadSheet2.context, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO), errorMessage, null, null).show();
      uploadSheet2.progressTextView.setVisibility(View.GONE);
      uploadSheet2.setState(1);
    }
  }
