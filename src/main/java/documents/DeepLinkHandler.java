/*
 * Routes a selected document or shortcut to the screen that shows it, checking connectivity and
 * local files first and falling back to a message dialog when the item cannot be opened.
 * openDocument sends test-pending or empty games and polls straight to the individual game screen.
 * Other documents go through openDocumentWithConnectionCheck into startDetailActivity, which
 * completes the document from DocumentRepository and switches on the content type's ordinal to
 * pick a detail activity, a download broadcast or a path screen. openShortcut dispatches on the
 * shortcut type code to a project swap, a local broadcast, a document open or an external link.
 * Path documents without a loaded path and shortcut documents missing from the repository finish
 * asynchronously: their arguments wait in the public static pending fields until onSuccess or
 * onDocumentSelected reads them back on a fresh instance.
 */
package documents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.documents.DismissOnClickListener;
import app.documents.DocumentRepository;
import app.documents.DocSelectListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.coco.CocoObraVexActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoImageActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ObraVexDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ExternalDocDetailActivity;
import com.zenmeren.wikiquiz.docs.details.GalleryDetailActivity;
import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.PollDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TestDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ZipDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWallModeActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import api.ResponseParser2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.content.type.ContentType;
import app.db.Table;
import app.dialog.AttentionDialog;
import app.dialog.NetworkConnectionDialog;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.GameSessionRecord;
import app.model.JsonItem;
import app.model.MediaResource;
import app.model.NamedNode;
import app.model.ServiceSingleton;
import app.model.QuizGame;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.ShortcutItem;
import app.model.TileSettings;
import app.model.WorldInfo;
import app.quiz.CategoryHolder;
import app.data.result.RequestExecutor;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.session.SocketHelper;
import app.async2.ShortcutType;
import app.sql.QueryBuilder;
import app.analytics.LocalStore;
import text.StringUtils;
import app.ui.DialogUtils;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;
import app.keys.DensityUtils;

/**
 * Acts both as a static helper and as the listener for the two asynchronous steps. Instances hold
 * no state of their own, because every piece of pending data sits in static fields, so the new
 * DeepLinkHandler() passed as a callback can resume work that a static method began.
 */
public final class DeepLinkHandler implements DocSelectListener, ServiceCallback {
    /**
     * These five fields are filled in startDetailActivity, for content type ordinals 13 and 24,
     * just before a path fetch. onSuccess reads them back to open the path screen, so a second
     * path open started before the first reply arrives overwrites them and both replies use the
     * later document and context.
     */
    public static Content pendingDocument;
    public static Context pendingDocumentContext;
    public static Folder pendingFolder;
    public static TileSettings pendingVisualMode;
    public static String pendingEventAdvancedView;
    /**
     * Set to true the first time a document with local files is opened while offline. Nothing in
     * this class clears it, so for the rest of the process later offline opens skip the
     * connection-required branch in openDocumentWithConnectionCheck and go straight to
     * startDetailActivity.
     */
    public static boolean offlineDialogShown;
    /**
     * These three fields hold the arguments of a shortcut document open that had to wait for
     * DocumentRepository.loadDocument. onDocumentSelected hands them to openDocument once the
     * document is available.
     */
    public static Context pendingContext;
    public static int pendingWorldTab;
    public static boolean pendingDeepLink;

    /**
     * Entry point for opening a document. The caller's showConfirmation flag only decides whether
     * a null document produces the not-accessible dialog further down.
     */
    public static void openDocument(Content doc, Context context, int worldTabId, boolean showConfirmation) {
        // A pending test or a game or poll that is empty skips the detail screens: the service
        // locator records it as in progress and viewed, and the individual game screen opens with
        // every optional flag false.
        if (doc.isTestPending() || doc.isEmptyGame() || doc.isEmptyPoll()) {
            WikiQuizApplication.serviceLocator.sendInProgress(context, doc);
            WikiQuizApplication.serviceLocator.startViewing(context, doc);
            IntentNavigator.openIndividualGame(context, doc, null, false, false, false, false, false);
        } else {
            // Opening from here never comes from the network dialog, starts at position 0 with
            // media option 0, carries no advanced event view and sets none of the path flags.
            openDocumentWithConnectionCheck(false, context, doc, worldTabId, 0, 0, showConfirmation, null, false, false, false);
        }
    }

    /**
     * Turns a byte count into the largest unit whose whole count is at least 1, using binary steps
     * of 1024. The unit is chosen from integer division, and the shown number is then recomputed
     * in float and passed through DensityUtils.round.
     */
    public static String formatFileSize(long size) {
        // Because these are integer divisions, 1023 bytes gives kb 0 and stays in bytes, while
        // 1024 gives kb 1 and moves to kilobytes. A negative size makes all three quotients zero
        // or below, so it also lands in the bytes branch.
        long kb = size / 1024;
        long mb = kb / 1024;
        long roundGBs = mb / 1024;

        float fileComputedSize;
        String unity;

        if (roundGBs >= 1) {
            fileComputedSize = DensityUtils.round(size / 1024.0F / 1024.0F / 1024.0F);
            unity = "GB";
        } else if (mb >= 1) {
            fileComputedSize = DensityUtils.round(size / 1024.0F / 1024.0F);
            unity = "MB";
        } else if (kb >= 1) {
            fileComputedSize = DensityUtils.round(size / 1024.0F);
            unity = "KB";
        } else {
            // In the bytes branch the long becomes a float with no rounding. For 512 the result is
            // "512.0B", because a float concatenated to a string always prints with a fraction
            // part.
            fileComputedSize = size;
            unity = "B";
        }
        // The number and unit are joined with no space between them, for example a float of 1.5
        // with "KB" gives "1.5KB".
        return fileComputedSize + unity;
    }

    /**
     * Turns a millisecond duration into a localized seconds, minutes or hours label, and gives an
     * empty string when less than a second remains.
     */
    public static String formatDuration(long duration) {
        // Integer division drops the milliseconds, so 999 ms becomes 0 and returns "", while 45000
        // ms becomes 45 and uses the seconds string.
        duration = duration / 1000;

        String auxDuration = "";
        if (duration == 0) {
            auxDuration = "";
        } else {
            if (duration < 60) {
                auxDuration = String.format(Strings.getString(R.string.TR_X_TIME_SEC), duration);
            } else if (duration < 3600) {
                // Minutes are truncated, not rounded: 150 seconds is passed as 2 to the minutes
                // string.
                auxDuration = String.format(Strings.getString(R.string.TR_X_TIME_MIN), duration / 60);
            } else {
                // For an hour or more, the whole-hour count is kept as text so it can be paired
                // with ".5" below.
                String aux = Long.toString(duration / 3600);

                // The leftover seconds after whole hours decide the half step: 5400 s leaves 1800,
                // which is at least 1800 and triggers the ".5" call, while 7200 s leaves 0 and
                // keeps "2" unchanged.
                long min = duration % 3600;
                if (min >= 1800) {
                    aux = androidx.activity.n_2.f(aux, ".5");
                }
                // Whatever text results is parsed as a float and compared with its truncation. For
                // "2" the float 2.0 equals int 2, so the hour string gets an Integer. When the
                // parsed value has a fraction, the same hour string gets the Float instead.
                float f = Float.parseFloat(aux);
                int i = (int) f;
                if (f == i) {
                    auxDuration = String.format(Strings.getString(R.string.TR_X_TIME_HOUR), i);
                } else {
                    auxDuration = String.format(Strings.getString(R.string.TR_X_TIME_HOUR), f);
                }
            }
        }
        return auxDuration;
    }

    /** The date in the default locale's medium format, e.g. "Mar 12, 2024". */
    public static String formatDate(long time) {
        // Date takes milliseconds since the epoch, so the argument must be in milliseconds. A
        // seconds value would print a date in early 1970.
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(new java.util.Date(time));
    }

    /**
     * Looks up one project by id by loading every project row and scanning them. It returns the
     * first whose id equals projectId, and null when none matches, when the table is empty or when
     * projectId is null.
     */
    public static NamedNode findProjectById(Long projectId) {
        Table table = ServiceSingleton.instance;
        ArrayList<NamedNode> data = new ArrayList<>();
        // The whole table is loaded on each call, along with its relations, so the cost grows with
        // the number of projects.
        table.loadWithRelations(new QueryBuilder(table), data);
        for (NamedNode project : data) {
            // Long.equals compares values, so a boxed id built from a parsed string still matches
            // a loaded id with the same number.
            if (project.getId().equals(projectId)) {
                return project;
            }
        }
        return null;
    }

    /**
     * Opens the editing or creation screen for a document by content type, passing the caller's
     * path string to it. It performs no connectivity or repository checks, unlike
     * startDetailActivity.
     */
    public static void openDocumentByType(Context context, Content document, String path) {
        // Content types are matched by their ordinal
        switch (document.getContentType().ordinal()) {
            // Because cases are matched by ordinal, inserting or reordering ContentType constants
            // silently changes which activity each type reaches, here and in startDetailActivity
            // alike.
            case 0:
                CocoObraVexActivity.launch(context, document, path, null);
                break;
            case 1:
            case 5:
                CocoDocumentActivity.launch(context, document, path, null);
                break;
            case 2:
                // The image and video launchers take an extra leading argument, which is always
                // null from this method.
                CocoImageActivity.launch(context, null, document, path, null);
                break;
            case 3:
                CocoVideoActivity.launch(context, null, document, path, null);
                break;
            case 12:
                CreateArticleActivity.openCreateArticle(context, document, path);
                break;
            // Every other ordinal, including the path, game and shortcut types, is reported as not
            // accessible here.
            default:
                DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                break;
        }
    }

    /**
     * Prepares a document for offline use where that applies and then hands it to
     * startDetailActivity. The exception is the first offline open with a connection-required
     * setting, which only shows an attention dialog.
     */
    public static void openDocumentWithConnectionCheck(boolean isNetworkDialog, Context context, Content mDocument,
                                                        int mWorldTabId, int currentPosition, int discSelectedOption, boolean showConfirmation, String eventAdvancedView, boolean isPathAssessment, boolean hasPathGame, boolean hasPathTest) {
        // The service locator is read once and used only for the sync listener assignment below.
        SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
        if (mDocument != null) {
            // A document with downloaded files opened without a network is flagged offline, so
            // later screens can serve the local copy. URL documents are excluded because they have
            // nothing to serve locally.
            if (context != null && !mDocument.getContentType().equals(ContentType.URL) && mDocument.hasLocalFiles() && !DensityUtils.isOnline(context)) {
                mDocument.setOffline(true);
                mDocument.setOnline(false);
            }
            // ZIP documents are flagged compressed on every call, online or not, before any detail
            // screen receives them.
            if (mDocument.getContentType().equals(ContentType.ZIP)) {
                mDocument.setCompressed(true);
            }
            // This check does not exclude URL documents, so a URL document with local files can
            // also consume the one-time offline flag.
            if (context != null && mDocument.hasLocalFiles() && !DensityUtils.isOnline(context) && !offlineDialogShown) {
                offlineDialogShown = true;
                // The context is cast to SocketHelper.SyncListener, so whenever this branch can
                // run, the caller must pass a context that implements that interface or a
                // ClassCastException follows.
                socketHelper.syncListener = (SocketHelper.SyncListener) context;
                // With the connection requirement on, the user only sees the no-connection
                // attention dialog and no screen opens. Without it, the document opens as usual.
                if (QuizSettings.getInstance().requiresConnection()) {
                    AttentionDialog.createWithAccept(context, null, Strings.getString(R.string.TR_ATENCION), Strings.getString(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION)).show();
                } else {
                    startDetailActivity(isNetworkDialog, context, mDocument, mWorldTabId, currentPosition, discSelectedOption, eventAdvancedView, isPathAssessment, hasPathGame, hasPathTest);
                }
            } else {
                startDetailActivity(isNetworkDialog, context, mDocument, mWorldTabId, currentPosition, discSelectedOption, eventAdvancedView, isPathAssessment, hasPathGame, hasPathTest);
            }
        } else if (!showConfirmation) {
            DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        }
    }

    /**
     * Picks and launches the screen for one document. It first fills in missing folder and game,
     * test or poll data from DocumentRepository, then takes the folder's first tile as the visual
     * mode. After that it either opens the external detail screen or switches on the content type
     * ordinal.
     */
    public static void startDetailActivity(boolean isNetworkDialog, Context context, Content mDocument,
                                           int mWorldTabId, int currentPosition, int discSelectedOption, String eventAdvancedView, boolean isPathAssessment, boolean hasPathGame, boolean hasPathTest) {
        Folder mFolder = mDocument.getFolder();
        SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
        // The repository is consulted only when something needed later is missing: the folder, or
        // the own games, tests or polls of a document of that type.
        if (mFolder == null
                || (mDocument.getContentType().equals(ContentType.GAME) && mDocument.getOwnGames().size() == 0)
                || (mDocument.getContentType().equals(ContentType.TEST) && mDocument.getOwnTests().size() == 0)
                || (mDocument.getContentType().equals(ContentType.POLL) && mDocument.getOwnPolls().size() == 0)) {
            // Only the missing pieces are copied from the repository document, so data the caller
            // already set is kept. When the repository has no entry under this id, the document
            // goes on as it came.
            Document repoDoc = DocumentRepository.getInstance().getDocument(mDocument.getDocumentId());
            if (repoDoc != null) {
                if (mFolder == null) {
                    mFolder = repoDoc.getFolder();
                }
                if (mDocument.getContentType().equals(ContentType.GAME) && mDocument.getOwnGames().size() == 0) {
                    mDocument.setOwnGames(repoDoc.getOwnGames());
                }
                if (mDocument.getContentType().equals(ContentType.TEST) && mDocument.getOwnTests().size() == 0) {
                    mDocument.setOwnTests(repoDoc.getOwnTests());
                }
                if (mDocument.getContentType().equals(ContentType.POLL) && mDocument.getOwnPolls().size() == 0) {
                    mDocument.setOwnPolls(repoDoc.getOwnPolls());
                }
            }
        }
        // The visual mode defaults to null and stays null when there is no folder or when reading
        // the first tile throws, for example on an empty tile list. Screens must therefore accept
        // a null VISUAL_MODE extra.
        TileSettings mVisual = null;
        try {
            if (mFolder != null) {
                mVisual = mFolder.getTiles().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The external flag is cast straight to boolean, so the value stored under externalColumn
        // must be a non-null Boolean or this throws. External documents always need a connection,
        // whatever their type.
        if ((boolean) mDocument.values.get(mDocument.keys.externalColumn)) {
            // External documents need a connection whatever their type. Offline they only get the
            // not-available-offline dialog, even when local files exist.
            if (DensityUtils.isOnline(context)) {
                socketHelper.removeNewMark(context, mDocument);
                // The first result and first item stand for the document's game result and author.
                // Either is null when its list is empty, which every branch below repeats.
                QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                // The context is cast to Activity after startActivity to apply the fade
                // transition, so every launching branch here requires an Activity context.
                Intent intent = new Intent(context, ExternalDocDetailActivity.class);
                intent.putExtra("DOCUMENT", mDocument);
                intent.putExtra("IN_DIALOG", isNetworkDialog);
                intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                intent.putExtra("FOLDER", mFolder);
                intent.putExtra("VISUAL_MODE", mVisual);
                intent.putExtra("DOCUMENT_GAME", mQuizResult);
                intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
            }
        } else {
            // Content types are matched by their ordinal
            switch (mDocument.getContentType().ordinal()) {
                // Ordinal 0 has three sources, tried in order: the document's own preview, then
                // the repository copy's preview, then a plain web view of the document's file
                // name. All three need a connection.
                case 0: {
                    Content docFromRepoLink = DocumentRepository.getInstance().getDocument(mDocument.getDocumentId());
                    // A preview counts only when the first one exists, its media is not the
                    // literal "summary" and its title is not empty. A summary preview or an
                    // untitled one falls through to the next source.
                    if (mDocument.getPreviews().size() > 0 && !mDocument.getPreviews().get(0).getMedia().equals("summary") && !StringUtils.isEmpty(mDocument.getPreviews().get(0).getTitle())) {
                        if (DensityUtils.isOnline(context)) {
                            socketHelper.removeNewMark(context, mDocument);
                            QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                            JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                            ObraVexDetailActivity.launch(isNetworkDialog, context, mDocument, mFolder, mVisual, mQuizResult, mJsonItem, eventAdvancedView);
                        } else {
                            DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                        }
                    } else if (docFromRepoLink != null && docFromRepoLink.getPreviews().size() > 0 && !docFromRepoLink.getPreviews().get(0).getMedia().equals("summary") && !StringUtils.isEmpty(docFromRepoLink.getPreviews().get(0).getTitle())) {
                        if (DensityUtils.isOnline(context)) {
                            socketHelper.removeNewMark(context, docFromRepoLink);
                            QuizResult mQuizResult = docFromRepoLink.getResults().size() > 0 ? docFromRepoLink.getResults().get(0) : null;
                            JsonItem mJsonItem = docFromRepoLink.getItems().size() > 0 ? docFromRepoLink.getItems().get(0) : null;
                            ObraVexDetailActivity.launch(isNetworkDialog, context, docFromRepoLink, mFolder, mVisual, mQuizResult, mJsonItem, eventAdvancedView);
                        } else {
                            DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                        }
                    } else {
                        if (DensityUtils.isOnline(context)) {
                            socketHelper.removeNewMark(context, mDocument);
                            QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                            JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                            // In the fallback the file name itself is used as the address to load,
                            // starting at position 0.
                            String fileUrl = mDocument.getFileName();
                            WebDetailActivity.launch(isNetworkDialog, context, mDocument, mFolder, mVisual, mQuizResult, mJsonItem, eventAdvancedView, fileUrl, 0, hasPathTest);
                        } else {
                            DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                        }
                    }
                    break;
                }
                // Ordinals 1 and 5 share the file flow: a remote PDF is handed off for download,
                // and everything else opens in the web detail screen from the local path if
                // present, otherwise from the file name.
                case 1:
                case 5: {
                    String url = mDocument.getFileName();
                    if (mDocument.hasLocalFiles()) {
                        url = mDocument.getLocalPath();
                    }
                    // The extension test is case-sensitive, so "notes.PDF" does not match and goes
                    // to the web detail screen instead of the download broadcast.
                    if (mDocument.getFileName().endsWith(".pdf") && !mDocument.hasLocalFiles() && DensityUtils.isOnline(context)) {
                        socketHelper.removeNewMark(context, mDocument);
                        // No screen opens on this path; the document and folder travel in a local
                        // broadcast with the download action, marked as an automatic rather than a
                        // manual download, for whatever receiver is registered in the app.
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("download_doc_intent_action");
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelable("DOCUMENT", mDocument);
                        mBundle.putParcelable("FOLDER", mFolder);
                        mBundle.putBoolean("IS_MANUAL_DOWNLOAD", false);
                        broadcastIntent.putExtras(mBundle);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                    } else if (!mDocument.hasLocalFiles() && !DensityUtils.isOnline(context)) {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    } else {
                        socketHelper.removeNewMark(context, mDocument);
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        // Unlike the preview fallback in ordinal 0, this launch passes the
                        // caller's currentPosition through.
                        WebDetailActivity.launch(isNetworkDialog, context, mDocument, mFolder, mVisual, mQuizResult, mJsonItem, eventAdvancedView, url, currentPosition, hasPathTest);
                    }
                    break;
                }
                case 2: {
                    // Images with downloaded files open even offline; only a remote-only image
                    // needs the network.
                    if (!mDocument.hasLocalFiles() && !DensityUtils.isOnline(context)) {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    } else {
                        socketHelper.removeNewMark(context, mDocument);
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        Intent intent = new Intent(context, ImageDetailActivity.class);
                        intent.putExtra("DOCUMENT", mDocument);
                        intent.putExtra("IN_DIALOG", isNetworkDialog);
                        intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                        intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                        intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                        intent.putExtra("FOLDER", mFolder);
                        intent.putExtra("VISUAL_MODE", mVisual);
                        intent.putExtra("DOCUMENT_GAME", mQuizResult);
                        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                        intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    break;
                }
                // Ordinals 3 and 4 share the media screen, which also receives the start position
                // and the path-test flag.
                case 3:
                case 4: {
                    if (!mDocument.hasLocalFiles() && !DensityUtils.isOnline(context)) {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    } else {
                        socketHelper.removeNewMark(context, mDocument);
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        Intent intent = new Intent(context, MediaDetailActivity.class);
                        intent.putExtra("DOCUMENT", mDocument);
                        intent.putExtra("IN_DIALOG", isNetworkDialog);
                        intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                        intent.putExtra("FOLDER", mFolder);
                        intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                        intent.putExtra("VISUAL_MODE", mVisual);
                        intent.putExtra("DOCUMENT_GAME", mQuizResult);
                        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                        intent.putExtra("CURRENT_POSITION", currentPosition);
                        intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                        intent.putExtra("HAS_PATH_TEST", hasPathTest);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    break;
                }
                // Ordinal 6 loads the stream URL rather than the file name, always from position
                // 0, and opens offline too when local files exist.
                case 6: {
                    if (!mDocument.hasLocalFiles() && !DensityUtils.isOnline(context)) {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    } else {
                        socketHelper.removeNewMark(context, mDocument);
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        String fileUrl = mDocument.getStreamUrl();
                        WebDetailActivity.launch(isNetworkDialog, context, mDocument, mFolder, mVisual, mQuizResult, mJsonItem, eventAdvancedView, fileUrl, 0, hasPathTest);
                    }
                    break;
                }
                // Ordinal 7 passes the document's full media resource list as the gallery along
                // with the start position.
                case 7: {
                    if (!mDocument.hasLocalFiles() && !DensityUtils.isOnline(context)) {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    } else {
                        socketHelper.removeNewMark(context, mDocument);
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        ArrayList<MediaResource> mMediaResources = mDocument.getMediaResources();
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        Intent intent = new Intent(context, GalleryDetailActivity.class);
                        intent.putExtra("DOCUMENT", mDocument);
                        intent.putExtra("IN_DIALOG", isNetworkDialog);
                        intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                        intent.putExtra("FOLDER", mFolder);
                        intent.putExtra("VISUAL_MODE", mVisual);
                        intent.putExtra("DOCUMENT_GAME", mQuizResult);
                        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                        intent.putExtra("IMAGE_GALLERY", mMediaResources);
                        intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                        intent.putExtra("CURRENT_POSITION", currentPosition);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    break;
                }
                // ZIP documents need a connection even when local files exist, unlike images,
                // media and galleries.
                case 8: {
                    if (DensityUtils.isOnline(context)) {
                        socketHelper.removeNewMark(context, mDocument);
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        Intent intent = new Intent(context, ZipDetailActivity.class);
                        intent.putExtra("DOCUMENT", mDocument);
                        intent.putExtra("IN_DIALOG", isNetworkDialog);
                        intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                        intent.putExtra("FOLDER", mFolder);
                        intent.putExtra("VISUAL_MODE", mVisual);
                        intent.putExtra("DOCUMENT_GAME", mQuizResult);
                        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                        intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 9: {
                    // This is the only branch that checks context for null before the online
                    // check; a null context gets the offline dialog.
                    if (context != null && DensityUtils.isOnline(context)) {
                        socketHelper.removeNewMark(context, mDocument);
                        // An unplayed own game, with no games recorded in its first entry, starts
                        // play at once unless the document belongs to a path game. With
                        // hasPathGame true it goes to the game detail screen instead.
                        if (!hasPathGame && mDocument.getOwnGames().size() > 0 && mDocument.getOwnGames().get(0).getGames().size() <= 0) {
                            WikiQuizApplication.serviceLocator.sendInProgress(context, mDocument);
                            WikiQuizApplication.serviceLocator.startViewing(context, mDocument);
                            IntentNavigator.openIndividualGame(context, mDocument, null, false, false, false, hasPathGame, false);
                        } else if (mDocument.getOwnGames().size() > 0) {
                            // Here the result passed as DOCUMENT_GAME is the latest game of the
                            // first own game, not the document's first result as in the other
                            // branches.
                            QuizResult mQuizResult = mDocument.getOwnGames().get(0).getLatestGame();
                            JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                            QuizGame mGame = mDocument.getOwnGames().get(0);
                            Intent intent = new Intent(context, GameDetailActivity.class);
                            intent.putExtra("DOCUMENT", mDocument);
                            intent.putExtra("IN_DIALOG", isNetworkDialog);
                            intent.putExtra("IS_PATH_CONTENT", mDocument.isPathContent);
                            intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                            intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                            intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                            intent.putExtra("FOLDER", mFolder);
                            intent.putExtra("VISUAL_MODE", mVisual);
                            intent.putExtra("DOCUMENT_GAME", mQuizResult);
                            intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                            intent.putExtra("DOCUMENT_OWN_GAME", mGame);
                            intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 10: {
                    if (DensityUtils.isOnline(context)) {
                        socketHelper.removeNewMark(context, mDocument);
                        // With no own tests, even after the repository fill above, the document is
                        // only marked as seen and nothing opens, as for games and polls.
                        if (mDocument.getOwnTests().size() == 0) {
                            break;
                        }
                        // The first recorded game is sent as the best result and the latest as the
                        // last result, both from the first own test entry.
                        QuizResult mBestGameTest = mDocument.getOwnTests().get(0).getFirstGame();
                        QuizResult mLastGameTest = mDocument.getOwnTests().get(0).getLatestGame();
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        GameSessionRecord mGameSessionRecord = mDocument.getOwnTests().get(0);
                        Intent intent = new Intent(context, TestDetailActivity.class);
                        intent.putExtra("DOCUMENT", mDocument);
                        intent.putExtra("IN_DIALOG", isNetworkDialog);
                        intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                        intent.putExtra("IS_PATH_CONTENT", mDocument.isPathContent);
                        intent.putExtra("FOLDER", mFolder);
                        intent.putExtra("VISUAL_MODE", mVisual);
                        intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                        intent.putExtra("DOCUMENT_BEST_GAME", mBestGameTest);
                        intent.putExtra("DOCUMENT_LAST_GAME", mLastGameTest);
                        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                        intent.putExtra("DOCUMENT_OWN_TEST", mGameSessionRecord);
                        intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                        // The three path flags are passed on unchanged so the test screen knows
                        // the path context it was opened from.
                        intent.putExtra("IS_PATH_ASSESSMENT", isPathAssessment);
                        intent.putExtra("HAS_PATH_GAME", hasPathGame);
                        intent.putExtra("HAS_PATH_TEST", hasPathTest);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 11: {
                    if (DensityUtils.isOnline(context)) {
                        socketHelper.removeNewMark(context, mDocument);
                        // Polls follow the game pattern without the path check: an unplayed poll
                        // starts at once, a played one opens its detail screen, and a document
                        // with no polls only loses its new mark.
                        if (mDocument.getOwnPolls().size() > 0 && mDocument.getOwnPolls().get(0).getGames().size() <= 0) {
                            WikiQuizApplication.serviceLocator.sendInProgress(context, mDocument);
                            WikiQuizApplication.serviceLocator.startViewing(context, mDocument);
                            IntentNavigator.openIndividualGame(context, mDocument, null, false, false, false, false, false);
                        } else if (mDocument.getOwnPolls().size() > 0) {
                            QuizResult mQuizResult = mDocument.getOwnPolls().get(0).getLatestGame();
                            JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                            WorldInfo mWorldInfo = mDocument.getOwnPolls().get(0);
                            Intent intent = new Intent(context, PollDetailActivity.class);
                            intent.putExtra("DOCUMENT", mDocument);
                            intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                            intent.putExtra("IN_DIALOG", isNetworkDialog);
                            intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                            intent.putExtra("FOLDER", mFolder);
                            intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                            intent.putExtra("VISUAL_MODE", mVisual);
                            intent.putExtra("DOCUMENT_GAME", mQuizResult);
                            intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                            intent.putExtra("DOCUMENT_OWN_POLL", mWorldInfo);
                            intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 12: {
                    if (DensityUtils.isOnline(context)) {
                        // This branch does not call removeNewMark, so opening an article leaves
                        // its new mark as it was.
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("DOCUMENT", mDocument);
                        intent.putExtra("IN_DIALOG", isNetworkDialog);
                        intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                        intent.putExtra("FOLDER", mFolder);
                        intent.putExtra("VISUAL_MODE", mVisual);
                        intent.putExtra("DOCUMENT_GAME", mQuizResult);
                        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                        intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                // Ordinals 13 and 24 open a path. The pending fields are filled before the path
                // check because the fetch below finishes later in onSuccess, which has only these
                // statics to work from.
                case 13:
                case 24: {
                    if (DensityUtils.isOnline(context)) {
                        socketHelper.removeNewMark(context, mDocument);
                        pendingDocument = mDocument;
                        pendingDocumentContext = context;
                        pendingFolder = mFolder;
                        pendingVisualMode = mVisual;
                        pendingEventAdvancedView = eventAdvancedView;

                        // Without a loaded path, nothing opens yet: the path is requested and the
                        // screen is chosen when the reply arrives.
                        if (mDocument.getContentPath() == null) {
                            // The path is fetched first; onSuccess opens it afterwards
                            ServiceRequest req = new api.request.ApiRequest(String.valueOf(mDocument.getRemoteId()), 12);
                            ResponseParser2 parser = new ResponseParser2(12);
                            // The outer branch already found the device online, so the
                            // no-connection dialog below appears only if connectivity drops
                            // between the two checks.
                            if (context != null && (DensityUtils.isOnline(context) || req.cacheable)) {
                                RequestExecutor loaderManager = new RequestExecutor(parser);
                                // A fresh handler is enough as the callback because the reply is
                                // handled from the static pending fields, not from instance state.
                                loaderManager.sendAsync(req, new DeepLinkHandler());
                            } else if (context != null && !DensityUtils.isOnline(context)) {
                                NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, Strings.getString(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE), Strings.getString(R.string.TR_ACEPTAR));
                                dialog.setCancelListener(new DismissOnClickListener(dialog));
                                dialog.show();
                            }
                        } else if (mDocument.getContentPath() != null && mDocument.getContentPath().isNavigationOpen()) {
                            QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                            JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                            // The label falls back to the document name when typeLabel is null or
                            // empty, so a document with typeLabel "" shows its name.
                            String typeLabel = mDocument.typeLabel != null && !mDocument.typeLabel.isEmpty() ? mDocument.typeLabel : mDocument.getName();
                            PathDetailWallModeActivity.start(context, mDocument, mFolder, mVisual, mQuizResult, mJsonItem, typeLabel, eventAdvancedView);
                        } else if (mDocument.getContentPath() != null) {
                            QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                            JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                            String typeLabel = mDocument.typeLabel != null && !mDocument.typeLabel.isEmpty() ? mDocument.typeLabel : mDocument.getName();
                            PathDetailActivity.start(context, mDocument, mFolder, mVisual, mQuizResult, mJsonItem, typeLabel, eventAdvancedView);
                        }
                    } else {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 14:
                    DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                    break;
                // Ordinal 15 follows only its first shortcut, without deep-link handling, and does
                // nothing when it has none.
                case 15:
                    if (mDocument.getShortcuts().size() > 0) {
                        openShortcut(context, mDocument.getShortcuts().get(0), mWorldTabId, false);
                    }
                    break;
                // Ordinals 20 and 21 use the first shortcut of the media resource at
                // discSelectedOption, so that index must lie within the document's media
                // resources.
                case 20:
                case 21:
                    if (mDocument.getMediaResources().get(discSelectedOption).getShortcuts().size() > 0) {
                        openShortcut(context, mDocument.getMediaResources().get(discSelectedOption).getShortcuts().get(0), mWorldTabId, false);
                    }
                    break;
                // Ordinal 22 is accepted and deliberately opens nothing.
                case 22:
                    break;
                // The task screen gets the gallery list and start position like the gallery, but
                // no IN_DIALOG extra.
                case 23: {
                    if (!mDocument.hasLocalFiles() && !DensityUtils.isOnline(context)) {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    } else {
                        socketHelper.removeNewMark(context, mDocument);
                        QuizResult mQuizResult = mDocument.getResults().size() > 0 ? mDocument.getResults().get(0) : null;
                        ArrayList<MediaResource> mMediaResources = mDocument.getMediaResources();
                        JsonItem mJsonItem = mDocument.getItems().size() > 0 ? mDocument.getItems().get(0) : null;
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("DOCUMENT", mDocument);
                        intent.putExtra("PATH_ITEM_ID", mDocument.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", mDocument.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", mDocument.typeLabel);
                        intent.putExtra("FOLDER", mFolder);
                        intent.putExtra("VISUAL_MODE", mVisual);
                        intent.putExtra("DOCUMENT_GAME", mQuizResult);
                        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
                        intent.putExtra("IMAGE_GALLERY", mMediaResources);
                        intent.putExtra("DOCUMENT_AUTHOR", mJsonItem);
                        intent.putExtra("CURRENT_POSITION", currentPosition);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    break;
                }
                // Unlisted ordinals, such as 16 to 19, show the not-accessible dialog.
                default:
                    DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                    break;
            }
        }
    }

    /**
     * Carries out a shortcut according to its type code. canDeepLink selects the broadcast for
     * in-app destinations and, for documents, is passed on as openDocument's showConfirmation.
     * Codes outside 0 to 4 do nothing.
     */
    public static void openShortcut(Context context, ShortcutItem mShortcut, int worldTabId, boolean canDeepLink) {
        // Shortcut type codes: 0 project, 1 and 3 in-app destination, 2 document, 4 external link
        switch (ShortcutType.typeCode(mShortcut.shortcutType())) {
            // A project shortcut swaps to that project unless it is already the one stored as
            // current.
            case 0: {
                SharedPreferences preferences = LocalStore.getInstance().preferences;
                // A missing stored id reads as -1, so any real project id differs from it and the
                // swap is attempted.
                int keyWorldId = preferences.contains("KEY_WORLD_ID") ? preferences.getInt("KEY_WORLD_ID", -1) : -1;
                // The item id must be a decimal number, since it is parsed here as an int and
                // below as a long; other text throws NumberFormatException.
                if (keyWorldId != Integer.parseInt(mShortcut.getItemId())) {
                    // The project name handed to the swap is read from the shortcut's tab id
                    // column and cast to String.
                    String projectName = (String) mShortcut.values.get(mShortcut.columns.shortcutTabIdColumn);
                    NamedNode project = findProjectById(Long.parseLong(mShortcut.getItemId()));
                    // A project absent from the local table is reported as not reachable, before
                    // connectivity is even checked.
                    if (project == null) {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_NO_PUEDES_ACCEDER_AL_PROYECTO));
                    } else if (DensityUtils.isOnline(context)) {
                        // The swap needs a connection and an Activity context, which is cast here.
                        SessionManager.getInstance().swapProject((Activity) context, project, projectName);
                    } else {
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET));
                    }
                }
                break;
            }
            case 1:
            case 3: {
                // Because && binds tighter than ||, the deep-link broadcast is sent when
                // canDeepLink holds and the type matches 2, or whenever it matches 4 whatever
                // canDeepLink is; all other cases get the gallery broadcast.
                if (canDeepLink && ShortcutType.matchesType(mShortcut.shortcutType(), 2) || ShortcutType.matchesType(mShortcut.shortcutType(), 4)) {
                    // The intent returned for the deep-link action carries the current world tab
                    // and the shortcut, sent as a local broadcast for a receiver elsewhere in the
                    // app.
                    Intent mIntent = androidx.activity.l_2.l("DEEP_LINK_SHORTCUT_ACTION");
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("CURRENTWORLDTAB", worldTabId);
                    mBundle.putParcelable("SHORTCUT", mShortcut);
                    mIntent.putExtras(mBundle);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                } else {
                    // The gallery broadcast carries the same shortcut, but under a different key
                    // for the world tab id.
                    Intent mIntent = androidx.activity.l_2.l("IMAGE_GALLERY_SHORTCUT_ACTION");
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("SHORTCUT", mShortcut);
                    mBundle.putInt("CURRENT_DOC_WORLD_TAB_ID", worldTabId);
                    mIntent.putExtras(mBundle);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                }
                break;
            }
            // A document shortcut opens at once when the repository already holds the document;
            // otherwise the open waits for the repository to load it.
            case 2: {
                Content mDocument = DocumentRepository.getInstance().getDocument(Long.parseLong(mShortcut.getItemId()));
                if (mDocument != null) {
                    openDocument(mDocument, context, worldTabId, canDeepLink);
                } else {
                    // The context, tab and deep-link flag are parked in statics for
                    // onDocumentSelected. A second shortcut started before the load returns
                    // replaces them.
                    DeepLinkHandler.pendingContext = context;
                    DeepLinkHandler.pendingWorldTab = worldTabId;
                    DeepLinkHandler.pendingDeepLink = canDeepLink;
                    // The load reports back through this new instance's onDocumentSelected, which
                    // looks the document up again by id.
                    DocumentRepository.getInstance().loadDocument(Long.parseLong(mShortcut.getItemId()), new DeepLinkHandler());
                }
                break;
            }
            // A link shortcut needs a connection and uses the item id itself as the link to open.
            case 4:
                if (DensityUtils.isOnline(context)) {
                    IntentNavigator.openLink(context, mShortcut.getItemId());
                } else {
                    DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET));
                }
                break;
        }
    }

    /**
     * Resumes a shortcut open that waited for the repository load, using the parked context, world
     * tab and deep-link flag. If the repository still has no document under this id, nothing
     * happens.
     */
    @Override
    public void onDocumentSelected(Long docId) {
        Content mDocument = DocumentRepository.getInstance().getDocument(docId);
        if (mDocument != null) {
            openDocument(mDocument, pendingContext, pendingWorldTab, pendingDeepLink);
        }
    }

    @Override
    public void onError(androidx.appcompat.widget.l_2 error) {
    }

    /**
     * Resumes a path open that waited for its path fetch, using the document, context, folder,
     * visual mode and event view parked in the pending fields.
     */
    @Override
    public void onSuccess(ServiceResult result, String action) {
        // Only a successful reply tagged with the GET_PATH action is handled, and any other action
        // or a failed result is ignored.
        if (result.success && action.equals("GET_PATH")) {
            // For this action the result must be a CategoryHolder; its category becomes the
            // document's path.
            CategoryHolder categoryHolder = (CategoryHolder) result;
            pendingDocument.contentPath = categoryHolder.category;
            // The same wall-mode or regular choice as in startDetailActivity. If the fetched
            // category is null, neither screen opens.
            if (pendingDocument.getContentPath() != null && pendingDocument.getContentPath().isNavigationOpen()) {
                QuizResult mQuizResult = pendingDocument.getResults().size() > 0 ? pendingDocument.getResults().get(0) : null;
                JsonItem mJsonItem = pendingDocument.getItems().size() > 0 ? pendingDocument.getItems().get(0) : null;
                String typeLabel = pendingDocument.typeLabel != null && !pendingDocument.typeLabel.isEmpty() ? pendingDocument.typeLabel : pendingDocument.getName();
                PathDetailWallModeActivity.start(pendingDocumentContext, pendingDocument, pendingFolder, pendingVisualMode, mQuizResult, mJsonItem, typeLabel, pendingEventAdvancedView);
            } else if (pendingDocument.getContentPath() != null) {
                QuizResult mQuizResult = pendingDocument.getResults().size() > 0 ? pendingDocument.getResults().get(0) : null;
                JsonItem mJsonItem = pendingDocument.getItems().size() > 0 ? pendingDocument.getItems().get(0) : null;
                String typeLabel = pendingDocument.typeLabel != null && !pendingDocument.typeLabel.isEmpty() ? pendingDocument.typeLabel : pendingDocument.getName();
                PathDetailActivity.start(pendingDocumentContext, pendingDocument, pendingFolder, pendingVisualMode, mQuizResult, mJsonItem, typeLabel, pendingEventAdvancedView);
            }
        }
    }
}
