/*
 * Routes a click to one of many unrelated behaviours: the int given at construction picks a switch
 * case, and that case casts the stored target to the type it expects and acts on it. An id paired
 * with a target of the wrong type fails with a ClassCastException only when the view is clicked.
 * The cases cover a camera retake, file picking, asset and result dialogs, document and
 * notification lists, and Google sign-in. Some cases write static state, namely
 * DocumentListFragment3.savedListMode and WikiQuizApplication.accountManager.
 */
package app.comments;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.comments2.CommentAdapter;
import app.dialog.ChooseExternalAssetDialog;
import app.dialog.GameResultDialog;
import app.dialog.RoundBaseDialog;
import app.documents.DocumentListFragment3;
import app.documents.EditCommentDialog;
import app.json.Callback;
import app.model.Comment;
import model2.Content;
import app.model.QuizSettings;
import app.notification.NotificationData;
import app.profile.dialogs.ChangeEmailDialog;
import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import app.ui.ExternalAssetUploader;
import app.ui.IntentNavigator;
import app.ui2.DocumentViewHolder;
import app.ui2.DocumentViewHolder2;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.obravex.ExternalContentAdapter;
import com.zenmeren.wikiquiz.external_url.ExternalURLBotIAActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import dg.SignInIntents;
import dg.SignInStore;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import checks.Checks;

import app.analytics.LocalStore;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Receiver of the click; its runtime type must match the case selected by an, because every
     * case casts it without a check.
     */
    public final Object action;
    /**
     * Selects the switch case: 0 to 16 each have their own branch, and any other value, negatives
     * included, falls to the default document-open branch.
     */
    public final int an;

    public ActionClickListener(int an, Object target) {
        this.an = an;
        this.action = target;
    }

    @Override
    public final void onClick(View view) {
        int id = this.an;
        Object obj = action;
        switch (id) {
            case 0: {
                TakePictureActivity takePictureActivity = (TakePictureActivity) obj;

                // Returns the camera screen to capture mode so the user can retake: the review
                // controls and the taken picture are hidden, and the capture button and live
                // preview are shown again.
                takePictureActivity.returnButton.setVisibility(View.GONE);
                takePictureActivity.acceptButton.setVisibility(View.GONE);
                takePictureActivity.cancelButton.setVisibility(View.GONE);
                takePictureActivity.takenPictureView.setVisibility(View.GONE);
                takePictureActivity.captureButton.setVisibility(View.VISIBLE);
                takePictureActivity.previewView.setVisibility(View.VISIBLE);

                break;
            }
            case 1: {
                UploadFileFragment fragment = (UploadFileFragment) obj;

                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE only offers items that can be opened
                // as streams, and the picked URIs come back through the fragment's
                // photoResultLauncher.
                Intent pickIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Passed as extra MIME types under a wildcard type; multiple selection is allowed.
                String mimeTypes = "image/*|video/*";
                pickIntent.setType("*/*");
                pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.split("\\|"));
                pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fragment.photoResultLauncher.launch(pickIntent);

                break;
            }
            case 2: {
                ExternalContentAdapter.ContentViewHolder holder = (ExternalContentAdapter.ContentViewHolder) obj;

                ExternalContentAdapter adapter = holder.adapter;

                ExternalContentAdapter.ContentAdapterListener listener = adapter.listener;
                // getAdapterPosition returns -1 when the holder is not bound to a position, and
                // then items.get throws before onReset runs.
                String itemId = adapter.items.get(holder.getAdapterPosition()).id;
                listener.onReset();

                break;
            }
            case 3: {
                // The cast goes through OnAssetSourceListener to the concrete
                // ExternalAssetUploader, whose progress dialog, URL, id, flag and context are read
                // below.
                ExternalAssetUploader uploader = (ExternalAssetUploader)
                ((ChooseExternalAssetDialog.OnAssetSourceListener) obj);

                RoundBaseDialog progressDialog = uploader.progressDialog;
                // The progress dialog may be null, so it is dismissed only when present, before
                // the asset screen opens.
                if(progressDialog != null)
                progressDialog.dismiss();

                String redirectUrl = uploader.assetUrl;
                Context context = uploader.context;
                
                Intent assetIntent = new Intent(context, ExternalAssetActivity.class);

                // The extra keys differ from the field names: the URL goes under documentName, the
                // asset id under type, and canUpload under isArticle.
                assetIntent.putExtra("documentName", redirectUrl);
                assetIntent.putExtra("type", uploader.assetId);             
                assetIntent.putExtra("isArticle", uploader.canUpload);

                context.startActivity(assetIntent);

                break;
            }
            case 4: {
                GameResultDialog resultDialog = (GameResultDialog) obj;

                // A failure to dismiss is caught and logged so that the listener's onDone still
                // runs.
                try {
                    resultDialog.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Callback listener = resultDialog.listener;
                // onDone is skipped when no listener was set.
                if (listener != null)
                listener.onDone();
                break;
            }
            case 5: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                // The folder view mode is shared through a static field, so switching here affects
                // every document list.
                boolean folderView = !DocumentListFragment3.savedListMode;

                // The new mode is written to the static field and to this fragment's advancedMode
                // before the refresh, so refreshDocuments sees the updated value; for example, a
                // stored false becomes true and turns folder view on.
                DocumentListFragment3.savedListMode = folderView;
                fragment.advancedMode = folderView;

                // When leaving advanced mode, tracking of the selected document ends before the list refresh.
                if(!folderView){
                    Content pendingDocument = fragment.selectedDocument;
                    // Only a non-null selected document is passed to endDocumentTrack.
                    if (pendingDocument != null) {
                        fragment.endDocumentTrack(pendingDocument);
                     }
                }

                fragment.refreshDocuments(false, null, null);
                // The presenter receives the mode read back from the static field, which equals
                // folderView at this point.
                fragment.documentPresenter.onToggle(DocumentListFragment3.savedListMode);

                break;
            }
            case 6: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                // Ids 6 to 11 all do the same thing: they call toggleListMode on the fragment.
                fragment.toggleListMode();
                break;
            }
            case 7: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                fragment.toggleListMode();
                break;
            }
            case 8: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                fragment.toggleListMode();
                break;
            }
            case 9: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                fragment.toggleListMode();
                break;
            }
            case 10: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                fragment.toggleListMode();
                break;
            }
            case 11: {
                DocumentListFragment3 fragment = (DocumentListFragment3) obj;

                fragment.toggleListMode();
                break;
            }
            case 12: {
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder)
                obj;

                Context context = holder.adapter.context;
                Comment comment = holder.comment;
                // The dialog is built with the adapter's context and the holder's comment, so the
                // holder must be bound to a comment before it is clicked.
                EditCommentDialog dialog = new EditCommentDialog(context, comment);

                dialog.show();

                break;
            }
            case 13: {
                NotificationsAdapter.NotificationViewHolder holder = (NotificationsAdapter.NotificationViewHolder) obj;

                NotificationData notification = holder.notification;
                NotificationsAdapter adapter = holder.adapter;
                
                boolean seen = notification.seen;                
                // openItem is called with the notification id only while the seen flag is still
                // false, so later clicks on the same row skip it.
                if(!seen){
                  NotificationsAdapter.NotificationNavigator navigator = 
                  (NotificationsAdapter.NotificationNavigator) adapter.context;

                  navigator.openItem(notification.notificationId);
                }
                holder.notification.seen = true;

                // The row at the holder's stored position is redrawn so that it shows the new seen
                // state.
                adapter.notifyItemChanged(holder.position);

                long userWorldId = holder.notification.userWorldId;
                // A profile opens only for a positive userWorldId; zero or a negative value skips
                // the navigation.
                if(userWorldId > 0){                  
                    IntentNavigator.openProfileSimple((Activity) adapter.context, userWorldId);
                }

                break;
            }
            case 14: {
                RegistryActivity activity = (RegistryActivity) obj;

                // When Google login is disabled in QuizSettings, this click does nothing.
                if (QuizSettings.hasGoogleLogin()) {
                    // Sign-in options based on the defaults, with the configured client id and the email scope
                    GoogleSignInOptions defaultOptions = GoogleSignInOptions.B;
                    new HashSet<>();
                    new HashMap<>();
                    Checks.requireNotNull(defaultOptions);
                    HashSet scopes = new HashSet<>(defaultOptions.s);
                    boolean serverAuthCodeRequested = defaultOptions.v;
                    boolean forceCodeForRefreshToken = defaultOptions.w;
                    String serverClientId = defaultOptions.x;
                    Account account = defaultOptions.t;
                    String hostedDomain = defaultOptions.y;
                    HashMap extensions = GoogleSignInOptions.N(defaultOptions.z);
                    String logSessionId = defaultOptions.A;
                    // The client id comes from the locally saved KEY_GOOGLE_CLIENT_ID value and
                    // must be non-empty; the next check also fails when the base options already
                    // carry a different server client id.
                    String clientId = LocalStore.getInstance().getSavedValue("KEY_GOOGLE_CLIENT_ID");
                    Checks.requireNotEmpty(clientId);
                    Checks.requireArgument("two different server client ids provided",
                            serverClientId == null || serverClientId.equals(clientId));
                    // One scope is always added, a second is removed when a third is present, and
                    // a fourth is added when there is no account or the set is non-empty; after
                    // the first add the set is never empty, so the fourth is always added.
                    scopes.add(GoogleSignInOptions.C);
                    if (scopes.contains(GoogleSignInOptions.F)) {
                        Scope scope = GoogleSignInOptions.E;
                        if (scopes.contains(scope)) {
                            scopes.remove(scope);
                        }
                    }
                    if (account == null || !scopes.isEmpty()) {
                        scopes.add(GoogleSignInOptions.D);
                    }
                    // The rebuilt options keep the base account, flags, domain, extensions and
                    // session id, but use the saved client id and the adjusted scope list.
                    GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<Scope>(scopes), account,
                            true, serverAuthCodeRequested, forceCodeForRefreshToken, clientId, hostedDomain, extensions,
                            logSessionId);

                    GoogleSignInClient signInClient = new GoogleSignInClient(activity, signInOptions);
                    // Each time this branch runs, the client is stored in the static
                    // WikiQuizApplication.accountManager and replaces any earlier one.
                    WikiQuizApplication.accountManager = signInClient;

                    SignInStore store = SignInStore.getInstance(activity);
                    GoogleSignInAccount signedInAccount;
                    // The account is read while holding the store's monitor, so the read is
                    // consistent with any code that also synchronizes on the same store.
                    synchronized (store) {
                        signedInAccount = store.account;
                    }

                    if (signedInAccount != null) {
                        // An account already cached in the store logs in directly, without showing
                        // any sign-in screen.
                        activity.loginWithGoogle(signedInAccount);
                    } else {
                        int mode = signInClient.getMode();
                        // The client mode selects the intent: modeIndex 2 (mode 3) sets the
                        // APPAUTH_SIGN_IN action, modeIndex 3 (mode 4) uses the plain intent, and
                        // any other nonzero mode sets the NO_IMPL action; mode 0 throws a
                        // NullPointerException.
                        int modeIndex = mode - 1;
                        if (mode == 0) {
                            throw null;
                        }
                        GoogleSignInOptions apiOptions = signInClient.options;
                        Context clientContext = signInClient.context;
                        Intent signInIntent;
                        if (modeIndex != 2) {
                            if (modeIndex != 3) {
                                GoogleSignInOptions clientOptions = apiOptions;
                                Object[] logArgs = new Object[0];
                                SignInIntents.logger.debug("getNoImplementationSignInIntent()", logArgs);
                                signInIntent = SignInIntents.createIntent(clientContext, clientOptions);
                                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                            } else {
                                signInIntent = SignInIntents.createIntent(clientContext, apiOptions);
                            }
                        } else {
                            GoogleSignInOptions clientOptions = apiOptions;
                            Object[] logArgs = new Object[0];
                            SignInIntents.logger.debug("getFallbackSignInIntent()", logArgs);
                            signInIntent = SignInIntents.createIntent(clientContext, clientOptions);
                            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        }
                        // Android delivers the sign-in result to the activity's onActivityResult
                        // with request code 7477.
                        activity.startActivityForResult(signInIntent, 7477);
                    }
                }

                break;
            }
            case 15: {
                MenuActivity menuActivity = (MenuActivity) obj;
                
                Intent botIntent = new Intent(menuActivity,
                ExternalURLBotIAActivity.class);

                menuActivity.startActivity(botIntent);

                break;
            }
            case 16: {
                ProfileActivity profileActivity = (ProfileActivity) obj;

                new ChangeEmailDialog(profileActivity).show();
                
                break;
            }
            default: {
                // Any id outside 0 to 16 lands here and needs a DocumentViewHolder2 target.
                DocumentViewHolder2 holder = (DocumentViewHolder2) obj;

                DocumentViewHolder.ActionListener listener = holder.listener;
                if (listener != null) {
                    // The holder's listener is cast to SmartListAdapter, and a null listener makes
                    // the click do nothing.
                    SmartListAdapter adapter = (SmartListAdapter) listener;

                    ActionCallback callback = adapter.listener;

                    if (callback != null) {
                        // The optional callback gets onItemOpen before the adapter opens the
                        // holder's document with the arguments 0, 0 and null.
                        callback.onItemOpen();
                    }
                    adapter.openItemAt(holder.document, 0, 0, null);
                }
            }
        }

    }
}
