/*
 * Runs one document upload. configure stores the form values, and doInBackground uploads the file
 * as multipart and takes its URL from the JSON reply. onPostExecute then turns that URL and the
 * stored values into a ServiceRequest and hands it, with a matching response parser, to
 * UploadCallback. configure must run before execute, because the later steps read only the fields
 * it sets. When no URL comes back, the task cancels itself, so onCancelled reports the error
 * instead of a request being built.
 */
package app.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import app.api.parsers.DocumentRequest;
import app.content.type.ContentType;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.documents.DocumentRepository;
import model2.Content;
import app.model.LinkPreview;
import app.parse.JsonParser;
import app.ui.FileBase64Encoder;
import app.ui.SessionManager;
import app.json.JsonResult;

import api.ApiRequest;
import api.ResponseParser;
import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class DocumentUploadTask extends AsyncTask<String, String, String> {
    public boolean isHtml;
    public boolean isEdit;
    /**
     * extraA and extraB go into every request except the remote one, and in the edit or target
     * case they are also written into targetForm's article title and cover columns.
     */
    public String extraA;
    public String extraB;
    public String filePath;
    public String title;
    /**
     * configure never sets isRemote, so it stays false unless it is assigned directly before
     * execute.
     */
    public boolean isRemote;
    public String type;
    public boolean isPublic;
    public boolean convertToText;
    public String subject;
    public Long documentId;
    public Content targetForm;
    public ArrayList<String> tags;
    /**
     * When this is non-null, onPostExecute builds a DocumentRequest around it ahead of every other
     * case.
     */
    public LinkPreview resultHandler;
    /**
     * hasTarget records whether configure got a targetForm; targetId is copied from that form, and
     * otherwise it stays 0.
     */
    public boolean hasTarget;
    public long targetId;
    public final Context context;
    public final UploadCallback callback;
    public String description;
    public String topic;

    public DocumentUploadTask(Context context, UploadCallback callback) {
      this.context = context;
      this.callback = callback;
      new Handler();
    }

    public void configure(Long documentId, String title, String type, String filePath, String subject, String topic, ArrayList<String> tags,
                   boolean convertToText, boolean isPublic, String description, String extraA, String extraB, Content targetForm,
                   LinkPreview resultHandler, boolean edit) {
      this.documentId = documentId;
      this.title = title;
      this.type = type;
      this.filePath = filePath;
      this.subject = subject;
      this.tags = tags;
      this.topic = topic;
      // Only an empty or "html" type marks the content as HTML, which skips the file upload;
      // nothing here resets the flag to false.
      if (type.equals("") || type.equals("html")) {
        this.isHtml = true;
      }
      this.convertToText = convertToText;
      this.isPublic = isPublic;
      this.description = description;
      this.extraA = extraA;
      this.extraB = extraB;
      this.isEdit = edit;
      this.targetForm = targetForm;
      this.hasTarget = (targetForm != null);
      if (targetForm != null) {
        this.targetId = targetForm.getId();
      }
      this.resultHandler = resultHandler;
    }

    @Override
    public String doInBackground(String... args) {
      String imgURL = null;
      // An edit or a target update with no new file uploads nothing and yields null.
      if ((this.isEdit || this.hasTarget) && this.filePath == null) {
        return imgURL;
      } else {
        if (this.isHtml) {
          // HTML content is not uploaded; the filePath value is passed on unchanged as the URL.
          imgURL = filePath;
        } else {
          try {
            MultipartUploadService multipart = new MultipartUploadService(context, this.isRemote);
            multipart.addFormField(SessionManager.getInstance().getWorldToken());
            multipart.addFilePart(new File(filePath));
            ArrayList<String> responseList = multipart.readResponse();
            Logger2.print("SERVER REPLIED:");
            for (String line : responseList) {
              Logger2.print(line);
            }
            // Only the first response line is used. An empty reply leaves imgURL null.
            if (!responseList.isEmpty()) {
              imgURL = responseList.get(0);
            }
          } catch (IOException e) {
            e.printStackTrace();
          }

          // The reply is JSON carrying the uploaded file's URL
          ResponseHandler jsonParser = new JsonParser(12);
          JsonResult jsonResult = new JsonResult();
          jsonParser.parseResponse(jsonResult, imgURL);
          if (jsonParser.result != null) {
            jsonResult.data = jsonParser.result.optString("url");
          } else {
            // No URL came back (the upload threw or was refused): the task is cancelled, so no
            // request is built without the file and onCancelled reports the failure.
            cancel(false);
          }
          // imgURL is replaced by the parsed value, so the raw reply line never reaches the
          // request.
          imgURL = (String) jsonResult.data;
        }
        return imgURL;
      }
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public void onPostExecute(String imgURL) {
      ResponseHandler handler;
      super.onPostExecute(imgURL);
      Logger2.print("Response from server: " + imgURL);

      ServiceRequest request;
      String content;
      // content is the title as given, or with convertToText the output of
      // FileBase64Encoder.encodeFile for it; a null title or an IOException gives an empty string.
      if (title != null) {
        if (convertToText) {
          try {
            content = FileBase64Encoder.encodeFile(title);
          } catch (IOException e) {
            e.printStackTrace();
            content = "";
          }
        } else {
          content = title;
        }
      } else {
        content = "";
      }

      // The request is chosen in this order: a resultHandler comes first, then isRemote, then a
      // new document; only what remains is the edit or target case, which writes into targetForm.
      if (resultHandler != null) {
        boolean isEditOrTarget = (this.hasTarget || this.isEdit);
        request = new DocumentRequest(isEditOrTarget, this.targetId, this.documentId, this.subject, this.topic, this.resultHandler, content, this.tags, this.convertToText,
            this.isPublic, this.description);
      } else if (isRemote) {
        request = new ApiRequest(this.type, imgURL, this.subject);
      } else if (!this.hasTarget && !this.isEdit) {
        // For example, with no target, no edit, no resultHandler and isRemote false, this full
        // ApiRequest is built and is paired below with ResponseParser(18).
        request = new ApiRequest(this.documentId, this.type, this.subject, this.topic, imgURL, content, this.tags, this.convertToText, this.isPublic, this.description, extraA, extraB);
      } else {
        // The edit or target case first copies the new values into targetForm: extraA and extraB
        // into the article columns, subject into the name, and topic into the HTML description.
        targetForm.values.put(targetForm.keys.articleTitleColumn, this.extraA);
        targetForm.values.put(targetForm.keys.articleCoverColumn, this.extraB);
        // Articles keep their stored URL, and every other content type takes the newly uploaded
        // one.
        if (!targetForm.getContentType().equals(ContentType.ARTICLE)) {
          targetForm.values.put(targetForm.keys.urlColumn, imgURL);
        }
        targetForm.values.put(targetForm.keys.nameColumn, this.subject);
        targetForm.values.put(targetForm.keys.htmlDescriptionColumn, this.topic);
        targetForm.setFolder(DocumentRepository.getInstance().getFolder(this.documentId));
        request = new DocumentRequest(this.documentId, this.type, this.subject, this.topic, imgURL, content, this.tags, this.convertToText, this.isPublic, this.description, extraA,
            this.extraB, this.targetId);
      }

      // New documents are parsed with api.ResponseParser(18). Edits and target updates, including
      // those built through resultHandler, use app.api.parsers.ResponseParser(0).
      if (!this.hasTarget && !this.isEdit) {
        handler = new ResponseParser(18);
      } else {
        handler = new app.api.parsers.ResponseParser(0);
      }

      this.callback.deliverResult(request, handler);
    }

    @Override
    public void onCancelled(String imgURL) {
      this.callback.onUploadError();
    }

    @Override public void onProgressUpdate(String... values) {
      this.callback.onProgress();
    }

    /**
     * Gets the outcome on the UI thread: deliverResult or onUploadError, never both, because
     * AsyncTask runs only one of onPostExecute and onCancelled.
     */
    public interface UploadCallback {
      void deliverResult(ServiceRequest request, ResponseHandler responseHandler);

      void onProgress();

      /** The file's upload failed, so no request was built. */
      void onUploadError();
    }
  }
