/*
 * Routes the outcome of an earlier service call back to the screen that made it. Each instance
 * holds a mode code in r and three untyped slots, and run() casts those slots according to the
 * mode. Modes 2 to 5 expect a screen in s, a ServiceResult in t and an action string in u, and
 * they update a legal dialog, a document list or a comment thread. Mode 6 expects a registry
 * screen, settings and a user world. Any other code treats s as a world-form screen and runs its
 * icons, login, token, theme and translations steps.
 */
package androidx.camera.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.network.api.ApiRequest;
import app.app.TranslatedApplication;
import app.comments.CommentsResponse;
import app.comments2.CommentAdapter;
import app.comments2.CommentsFragment;
import app.ui.DialogUtils;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;
import listing.DocumentsResponse;
import app.responses.FolderResponse;
import app.documents.DocumentListFragment3;
import users.UserListResponse;
import app.dialog.GdprDialog;
import legaldata.LegalResult;
import session.LoginResult;
import logging.Logger2;
import app.model.ColorEntity;
import app.model.Comment;
import model2.Content;
import app.model.Folder;
import app.model.ItemBase;
import app.model.LessonUnit;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.quiz.CategoryHolder;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.login.handlers.RestartAppFromFormTask;
import app.model.scored.ScoredListModel;
import app.data.result.ServiceResult;
import app.analytics.LocalStore;
import text.StringUtils;
import api.SettingsResponse;
import tokendata.ServerErrorResult;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Runs one of several deferred callbacks; r selects which one and s, t, u carry its arguments.
public final class l_2 implements Runnable {
    /**
     * Mode code fixed at construction; run() switches on it, and every value other than 2 to 6
     * falls into the world-form branch.
     */
    public final int r;
    /**
     * Receiver of the callback, cast in run() to the dialog, fragment or activity that the mode
     * expects.
     */
    public final Object s;
    /**
     * First argument; in most modes this is the ServiceResult, possibly null.
     */
    public final Object t;
    /**
     * Second argument; in most modes this is the action string that names which call finished.
     */
    public final Object u;

    /**
     * The mode is the last parameter but is stored in r. Nothing is checked here, so a mode that
     * does not match the slot types only fails when run() casts.
     */
    public l_2(Object target, Object arg1, Object arg2, int type) {
        this.r = type;
        this.s = target;
        this.t = arg1;
        this.u = arg2;
    }

    @Override
    public final void run() {
        switch (this.r) {
            case 2: {
                GdprDialog gdprDialog = (GdprDialog) this.s;
                ServiceResult serviceResult = (ServiceResult) this.t;
                String string = (String) this.u;
                Context context = gdprDialog.context;
                // Maintenance is checked before the version error. Either one ends the flow with
                // its own dialog, and the legal content is never loaded.
                if (serviceResult != null && serviceResult.serviceUnavailable) {
                    Logger2.log("[LegalDialogGdpr] appInMaintenance");
                    DialogUtils.showMaintenanceDialog(context);
                    break;
                }
                if (serviceResult != null && serviceResult.versionError) {
                    Logger2.logValue("[LegalDialogGdpr] received version_error: ", Boolean.toString(serviceResult.versionError));
                    DialogUtils.showUpdateDialog(context);
                    break;
                }
                // getClass() throws a NullPointerException for a null action before equals is
                // reached; the same idiom recurs below on screens and singletons.
                string.getClass();
                // User-data content needs a LegalResult that is non-null, has success set and has
                // a non-null userDataGame. If any of these fails, the dialog closes and a
                // resource-load error message is shown instead.
                if (string.equals("LEGAL_USER_DATA")) {
                    LegalResult res = (LegalResult) serviceResult;
                    if (res == null || !res.success || (res.userDataGame) == null) {
                        gdprDialog.close();
                        DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
                        break;
                    }
                    gdprDialog.showPrivacyPolicyUserData(res.userDataGame);
                    // With legal steps enabled, paging starts at page 0. Otherwise the step
                    // indicator and both buttons are hidden and the content is
                    // shown directly.
                    if (QuizSettings.getInstance().hasLegalSteps()) {
                        gdprDialog.showPage(0);
                        break;
                    }
                    gdprDialog.stepIndicator.setVisibility(View.GONE);
                    gdprDialog.previousButton.setVisibility(View.GONE);
                    gdprDialog.nextButton.setVisibility(View.GONE);
                    gdprDialog.showContent();
                    break;
                }
                // GDPR content follows the same three checks but shows the content without paging.
                // Any action other than these two does nothing.
                if (string.equals("LEGAL_GDPR")) {
                    LegalResult legalResult2 = (LegalResult) serviceResult;
                    if (legalResult2 != null && legalResult2.success && (legalResult2.gdprGame) != null) {
                        gdprDialog.showPrivacyPolicy(legalResult2.gdprGame);
                        gdprDialog.showContent();
                        break;
                    }
                    gdprDialog.close();
                    DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
                }
                break;
            }
            case 3: {
                DocumentListFragment3 fragment = (DocumentListFragment3) this.s;
                ServiceResult result = (ServiceResult) this.t;
                String action = (String) this.u;
                // The overlay is hidden before any check, so a null or failed result only removes
                // the overlay and changes nothing else.
                fragment.hideProgressOverlay();
                if (result != null && result.success) {
                    // Scans for the first document whose path id equals the returned category id,
                    // attaches the category to it, and refreshes only that row. The loop stops at
                    // that first match.
                    if (action.equals("GET_PATH")) {
                        LessonUnit unit = ((CategoryHolder) result).category;
                        for (int index = 0; index < fragment.documents.size(); ++index) {
                            Content comment = fragment.documents.get(index);
                            if (comment.getPathId() == null || !comment.getPathId().equals(unit.getId())) continue;
                            comment.contentPath = unit;
                            DocumentListFragment3.removePlaceholders(fragment.documents);
                            fragment.adapter.setItems(fragment.documents, false);
                            fragment.adapter.notifyItemChanged(index);
                            break;
                        }
                    } else if (action.equals("SEARCH_DOCUMENT")) {
                        ArrayList<Content> items = ((DocumentsResponse) result).documents;
                        // When the filter flag at key 6 is set, documents are kept only if they
                        // are available offline or their id is in LocalStore. An exception during
                        // the pass is printed, and whatever was removed up to that point stays
                        // removed.
                        if (fragment.filterStates.get(6)) {
                            try {
                                Iterator<Content> iterator = items.iterator();
                                while (iterator.hasNext()) {
                                    Content comment = iterator.next();
                                    if (comment.isAvailableOffline() || LocalStore.getInstance().containsId(comment.getId())) continue;
                                    iterator.remove();
                                }
                            }
                            catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        QuizSettings.getInstance().getClass();
                        // In "newLayout" a FRONTLINERS_HEADER entry is inserted at index 0 unless
                        // the first item already has id -1. For example, an empty list gets the
                        // header, a list starting with id 42 gets it, and a list starting with id
                        // -1 does not.
                        if (ItemBase.layoutStyle.equals("newLayout") && (items.size() == 0 || items.get(0).getId() != -1L)) {
                            items.add(0, new Content(fragment.folder, fragment.worldTabId, "FRONTLINERS_HEADER"));
                        }
                        fragment.setupAdapter(items);
                    }
                    // This is a separate if, not part of the chain above, so it is tested for
                    // every successful action. The folder and its tile colour are stored on the
                    // fragment before refreshDocuments is called, and the overlay is hidden a
                    // second time afterwards.
                    if (action.equals("GET_DOCUMENTATION_BY_FOLDER_REFRESH") || action.equals("GET_DOCUMENTATION_BY_FOLDER")) {
                        FolderResponse response = (FolderResponse) result;
                        int parentTileColor = response.folder.getColorValue();
                        ArrayList<Folder> folers = response.folder.folders;
                        ArrayList<Content> items = response.folder.documents;
                        fragment.folder = response.folder;
                        fragment.parentTileColor = parentTileColor;
                        fragment.refreshDocuments(false, folers, items);
                        fragment.hideProgressOverlay();
                    }
                }
                break;
            }
            case 4: {
                DocumentListFragment3 activity = (DocumentListFragment3) this.s;
                ServiceResult result = (ServiceResult) this.t;
                String action = (String) this.u;
                activity.getClass();
                // A null or failed result leaves silently; this mode never touches a progress
                // overlay.
                if (result == null || !result.success) break;
                // Matches a path the same way as mode 3, but without removing placeholders first.
                if (action.equals("GET_PATH")) {
                    LessonUnit unit = ((CategoryHolder) result).category;

                    for (int index = 0; index < activity.documents.size(); ++index) {
                        Content comment = activity.documents.get(index);

                        if (comment.getPathId() != null && comment.getPathId().equals(unit.getId())) {
                            comment.contentPath = unit;
                            activity.adapter.setItems(activity.documents, false);
                            activity.adapter.notifyItemChanged(index);
                            break;
                        }
                    }
                } else if (action.equals("SEARCH_DOCUMENT")) {
                    // Here the search result is a ScoredListModel. Its entries go straight to the
                    // adapter, with no offline filter and no header row.
                    ScoredListModel model = (ScoredListModel) result;
                    activity.setupAdapter(model.entries);
                }
                break;
            }
            case 5: {
                CommentsFragment fragment = (CommentsFragment) this.s;
                ServiceResult result = (ServiceResult) this.t;
                String action = (String) this.u;
                fragment.getClass();
                if (result != null && result.success && "COMMENTS".equals(action)) {
                    CommentsResponse response = (CommentsResponse) result;
                    // The offset grows by 50 for every successful page, whatever the page size.
                    // More pages remain while the new comments plus the rows already shown stay
                    // under the document's count. For example, 50 shown plus 50 received against
                    // 120 gives true, and against 100 gives false.
                    fragment.pageOffset += 50;
                    int itemsCount = fragment.adapter.getItemCount();
                    boolean more = response.comments.size() + itemsCount < fragment.document.getCommentCount();
                    fragment.hasMorePages = more;

                    // clear() empties the old list object itself, so any other holder of that same
                    // list also sees it empty.
                    if (fragment.commentList != null) {
                        fragment.commentList.clear();
                    }
                    fragment.commentList = response.comments;
                    // A non-empty page goes on to updateCommentIds. An empty page updates the UI
                    // only while the fragment is still added, which avoids view work on a detached
                    // fragment.
                    if (fragment.commentList != null && fragment.commentList.size() > 0) {
                        fragment.updateCommentIds();
                        break;
                    }
                    if (!fragment.isAdded()) break;
                    fragment.hideProgressOverlay();
                    fragment.updateEmptyState();
                    break;
                }
                // This step reads commentList, which is filled by a preceding COMMENTS step; a
                // null list throws when the loop starts.
                if (result != null && result.success && "GET_FRIENDS_BY_ID".equals(action)) {
                    UserListResponse response = (UserListResponse) result;
                    for (Comment comment : fragment.commentList) {
                        if (response.usersById.get(comment.getAuthorId()) == null || !response.usersById.get(comment.getAuthorId()).isFollowing()) continue;
                    }

                    // A single comment is placed into the existing thread. Several comments are
                    // appended to the end of the adapter's list in the order received.
                    if (fragment.commentList.size() == 1) {
                        CommentAdapter adapter = fragment.adapter;
                        Comment comment = fragment.commentList.get(0);
                        adapter.getClass();
                        ArrayList<Comment> copy = new ArrayList<>();
                        boolean found = false;
                        Iterator iterator = adapter.comments.iterator();
                        // Rebuilds the list with the new comment placed after its parent; stops early if it is already listed.
                        while (true) {
                            if (iterator.hasNext()) {
                                Comment auxComment = (Comment) iterator.next();
                                // Every other comment is copied. The new comment is added right
                                // after each listed comment whose parent id is not -1 and equals
                                // the new comment's reply target.
                                if (auxComment.getCommentId() != comment.getCommentId()) {
                                    copy.add(auxComment);
                                    if (auxComment.getParentId() != -1L && auxComment.getParentId().equals(comment.getReplyTargetId())) {
                                        copy.add(comment);
                                        found = true;
                                    }
                                    continue;
                                }
                            } else if (!found) {
                                // When no listed comment matched, the new comment goes to the top
                                // of the adapter's own list and copy is discarded.
                                adapter.comments.add(0, comment);
                            } else {
                                // When a match was found, the adapter switches to the rebuilt copy
                                // after the old list object is emptied.
                                adapter.comments.clear();
                                adapter.comments = copy;
                            }
                            fragment.updateEmptyState();
                            break;
                        }
                    } else {
                        CommentAdapter adapter = fragment.adapter;
                        List<Comment> list = fragment.commentList;
                        adapter.comments.addAll(list);
                    }
                    // The adapter's list was changed without per-item notifications, so the whole
                    // adapter is redrawn on both paths.
                    fragment.hideProgressOverlay();
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 6: {
                RegistryActivity activity = (RegistryActivity) this.s;
                QuizSettings settings = (QuizSettings) this.t;
                UserWorld userWorld = (UserWorld) this.u;
                activity.getClass();
                // If a translation update starts, nothing more happens in this block. Otherwise
                // the menu opens when a theme is available, either already loaded or stored as a
                // ColorEntity. With no theme, one is requested and the screen is flagged to finish
                // on login.
                if (!activity.updateTranslationsIfNeeded(settings.getTranslationVersion(), settings.getWorldToken())) {
                    if (activity.themeLoaded || ColorEntity.findInstance() != null) {
                        IntentNavigator.openMenu(activity);
                    } else {
                        activity.requestTheme();
                        activity.finishOnLogin = true;
                    }
                }
                // The follow-up request is sent in every case, even when a translation update or a
                // theme request has just started.
                long userWorldId = userWorld.getChallengeId();
                ApiRequest request = new ApiRequest(userWorldId, 7);
                activity.executeRequest(request, new app.network.api.ResponseParser(5), activity);
                break;
            }
            default: {
                WorldFormActivity activity = (WorldFormActivity) this.s;
                ServiceResult state = (ServiceResult) this.t;
                String action = (String) this.u;
                activity.getClass();
                // Only a non-null, successful result reaches this first switch. Every other case
                // goes to the failure switch below, which uses the same action mapping.
                if (state != null && state.success) {
                    int action2;
                    // Maps the action name to an index for the switch below; an unknown name maps
                    // to -1 and does nothing.
                    switch (action) {
                        case "ICONS":
                            action2 = 0;
                            break;
                        case "LOGIN":
                            action2 = 1;
                            break;
                        case "WORLD_TOKEN":
                            action2 = 2;
                            break;
                        case "GET_THEME":
                            action2 = 3;
                            break;
                        case "TRANSLATIONS":
                            action2 = 4;
                            break;
                        default:
                            action2 = -1;
                            break;
                    }
                    switch (action2) {
                        case 0:
                            IntentNavigator.openMenu(activity);
                            break;
                        // Translations done: icons are updated if needed, and the menu opens only
                        // when no icon update starts. This forms a chain of translations, then
                        // icons, then menu.
                        case 4:
                            long worldId = QuizSettings.getInstance().getWorldId();
                            SessionManager.getInstance().getClass();
                            if (!activity.updateIconsIfNeeded(worldId, SessionManager.getWorldToken())) {
                                IntentNavigator.openMenu(activity);
                            }
                            break;
                        case 3:
                            SessionManager instance = SessionManager.getInstance();
                            String value = activity.worldToken;
                            instance.getClass();
                            // The token held by the activity is stored first. If that fails, the
                            // trimmed text from tokenInput is tried. If both fail, all session
                            // data is cleared, an error is shown and the theme is not saved.
                            if (!SessionManager.storeValue(value)) {
                                SessionManager instance2 = SessionManager.getInstance();
                                String worldValue = activity.tokenInput.getText().toString().trim();
                                instance2.getClass();
                                if (!SessionManager.storeValue(worldValue)) {
                                    SessionManager.getInstance().getClass();
                                    SessionManager.clearAllData(activity);
                                    activity.showOkDialog(activity, Strings.getString(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                                    break;
                                }
                            }
                            SettingsResponse themeResult = (SettingsResponse) state;
                            ColorEntity colorEntity = themeResult.theme;
                            // Theme and world settings are saved under the fixed id
                            // Long.MAX_VALUE, the same id the LOGIN branch uses for its colours
                            // and settings.
                            colorEntity.setId(Long.MAX_VALUE);
                            colorEntity.save();
                            colorEntity.saveRelations();
                            QuizSettings quizSettings = themeResult.worldSettings;
                            if (quizSettings != null) {
                                quizSettings.setId(Long.MAX_VALUE);
                                quizSettings.save();
                                quizSettings.saveRelations();
                            }
                            SessionManager.getInstance().getClass();
                            // A session that is already logged in skips the credential steps and
                            // sends the follow-up request at once.
                            if (SessionManager.isLoggedIn()) {
                                activity.executeRequest(new PopularSearchTask(activity), new ResponseParser(8), activity);
                                break;
                            }
                            // The name falls back from the login username to the login email and then to "".
                            String result = themeResult.loginUsername;
                            if (result == null) {
                                result = themeResult.loginEmail;
                                if (result == null) {
                                    result = "";
                                }
                            }
                            // With a non-blank name and a non-blank server message, the name and
                            // the trimmed token text are kept on the activity for saveSession in
                            // the LOGIN branch. Both are then sent in an X-WSSE header.
                            if (!StringUtils.isBlank(result) && !StringUtils.isBlank(themeResult.message)) {
                                String result2 = themeResult.loginUsername;
                                if (result2 == null) {
                                    result2 = themeResult.loginEmail;
                                    if (result2 == null) {
                                        result2 = "";
                                    }
                                }
                                String trim = activity.tokenInput.getText().toString().trim();
                                activity.worldUser = result2;
                                activity.worldCode = trim;
                                activity.showProgressDialog(Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION), Strings.getString(R.string.TR_AUTENTIFICANDO_USUARIO));
                                PopularSearchTask request2 = new PopularSearchTask(activity);
                                SessionManager.getInstance().getClass();
                                String wsseHeader = SessionManager.buildWsseHeaderFor(result2, trim);
                                request2.headers.put("X-WSSE", wsseHeader);
                                activity.executeRequest(request2, new ResponseParser(8), activity);
                                break;
                            }
                            // Without settings, or when the third-party authentication flag is
                            // false, registration opens with the server's country map. Otherwise
                            // the integrated login screen opens.
                            if (quizSettings == null || !((Boolean) (quizSettings.values.get(quizSettings.schema.thirdPartyAuthentication)))) {
                                HashMap<String, String> registerDTO = themeResult.userCountries;
                                Intent intent = new Intent(activity, RegistryActivity.class);
                                intent.putExtra("countries", registerDTO);
                                activity.startActivity(intent);
                                break;
                            }
                            activity.startActivity(new Intent(activity, IntegratedLoginactivity.class));
                            break;
                        // A successful WORLD_TOKEN result shows the contact-server error dialog
                        // and does nothing else.
                        case 2:
                            ServerErrorResult result3 = (ServerErrorResult) state;
                            activity.showOkDialog(activity, Strings.getString(R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));
                            break;
                        case 1:
                            LoginResult result4 = (LoginResult) state;
                            // A restart is posted to the main handler, but this branch still goes
                            // on to persist all the login data below.
                            if (result4.restartApp) {
                                activity.mainHandler.post(new RestartAppFromFormTask(1));
                            }
                            ColorEntity colorEntity2 = result4.colors;
                            colorEntity2.setId(Long.MAX_VALUE);
                            colorEntity2.save();
                            colorEntity2.saveRelations();
                            UserWorld user = result4.user;
                            user.save();
                            user.saveRelations();
                            SessionManager instance3 = SessionManager.getInstance();
                            Long userId = user.getUserWorldId();
                            instance3.getClass();
                            // The user world id and username go to LocalStore, and further down
                            // the world token does too.
                            LocalStore.getInstance().setLong(userId, "KEY_USER_WORLD_ID");
                            LocalStore.getInstance().saveValue("KEY_LOGIN_USERNAME", user.getUsername());
                            user.getLevel().save();
                            user.getLevel().saveRelations();
                            QuizSettings quizSettings2 = result4.settings;
                            quizSettings2.setId(Long.MAX_VALUE);
                            quizSettings2.save();
                            quizSettings2.saveRelations();
                            SessionManager instance4 = SessionManager.getInstance();
                            String worldToken = quizSettings2.getWorldToken();

                            instance4.getClass();
                            LocalStore.getInstance().setWorldToken(worldToken);
                            SessionManager.getInstance().getClass();
                            // Continues only when a session already exists or one can be saved
                            // from the challenge id and the name and code kept in the GET_THEME
                            // branch. After that it runs the translations, icons and menu chain
                            // and registers the push token.
                            if (SessionManager.isLoggedIn() || SessionManager.saveSession(result4.user.getChallengeId(), activity.worldUser, activity.worldCode)) {
                                if (!activity.updateTranslationsIfNeeded(quizSettings2.getTranslationVersion(), quizSettings2.getWorldToken())) {
                                    long loginWorldId = quizSettings2.getWorldId();
                                    SessionManager.getInstance().getClass();
                                    if (!activity.updateIconsIfNeeded(loginWorldId, SessionManager.getWorldToken())) {
                                        IntentNavigator.openMenu(activity);
                                    }
                                }
                                ((WikiQuizApplication) TranslatedApplication.instance).registerFirebaseToken(null);
                                break;
                            }
                            // The session could not be saved, so all data is cleared and an
                            // authentication error is shown.
                            Logger2.log("Fallo al realizar el login");
                            SessionManager.getInstance().getClass();
                            SessionManager.clearAllData(activity);
                            activity.showOkDialog(activity, Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // Failed or null results reuse the same mapping.
                int failedAction;
                switch (action) {
                    case "ICONS":
                        failedAction = 0;
                        break;
                    case "LOGIN":
                        failedAction = 1;
                        break;
                    case "WORLD_TOKEN":
                        failedAction = 2;
                        break;
                    case "GET_THEME":
                        failedAction = 3;
                        break;
                    case "TRANSLATIONS":
                        failedAction = 4;
                        break;
                    default:
                        failedAction = -1;
                        break;
                }
                switch (failedAction) {
                    // A failed icon download still opens the menu, and a failed translations
                    // download still moves on to icons, so these failures never block entry.
                    case 0:
                        IntentNavigator.openMenu(activity);
                        break;
                    case 4:
                        long worldId = QuizSettings.getInstance().getWorldId();
                        SessionManager.getInstance().getClass();
                        if (!activity.updateIconsIfNeeded(worldId, SessionManager.getWorldToken())) {
                            IntentNavigator.openMenu(activity);
                        }
                        break;
                    case 3:
                        // The server's message is preferred when it is non-empty; otherwise a
                        // fixed error text is shown. The WORLD_TOKEN case below follows the same
                        // rule.
                        if (state != null && !StringUtils.isEmpty(state.message)) {
                            activity.showOkDialog(activity, state.message);
                            break;
                        }
                        activity.showOkDialog(activity, Strings.getString(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                        break;
                    case 2:
                        if (state != null && !StringUtils.isEmpty(state.message)) {
                            activity.showOkDialog(activity, state.message);
                            break;
                        }
                        activity.showOkDialog(activity, Strings.getString(R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));
                        break;
                    case 1:
                        SessionManager.getInstance().getClass();
                        // A failed login clears stored data only when a session exists and shows
                        // no dialog.
                        if (SessionManager.isLoggedIn()) {
                            SessionManager.getInstance().getClass();
                            SessionManager.clearAllData(activity);
                            break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }
    }
}
