/*
 * Applies the result of one network request to the screen object that asked for it, choosing the
 * handler from the kind number given to the constructor. The constructor stores the target, the
 * ServiceResult and the request tag string. run() casts the target and result to the types that
 * kind expects: kind 0 fills AddObraVexActivity's link preview, kinds 1 to 4 update a
 * DocumentListFragment3 list, kind 5 fills EditCommentDialog's user suggestions, and kind 6
 * dispatches ProfileActivity responses. Every branch checks for a null or failed result before
 * casting it to the response type that matches the tag. Because run() touches views, it has to run
 * on the thread that owns them.
 */
package app.obravex.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiRequest;
import api.ResponseParser;

import app.network.request.CategoryListResponse;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.zenmeren.wikiquiz.obravex.ExternalContentAdapter;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.ProfileChartUrlTask;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.parfois.linky.R;

import app.content.type.ContentType;

import app.documents.DocumentListFragment3;
import app.documents.EditCommentDialog;

import preview.LinkPreviewResponse;
import icons.IconListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listing.DocumentsResponse;

import model2.Content;
import app.model.ItemBase;
import app.model.LessonUnit;
import app.model.LinkPreview;
import app.model.NamedIcon;
import app.model.QuizSettings;
import app.model.UserWorld;

import app.quiz.CategoryHolder;

import app.profile.ProfileResponse;
import profiledata.ProfileUserBaseResponse;
import profiledata.ProfileUserMainResponse;
import app.profile.ProgressResponse;

import profileui.ProfileBaseDataRunnable;
import profileui.ProfileInfoRunnable;
import profileui.ProfileMainDataRunnable;
import profileui.ProgressRunnable;
import app.profile.dialogs.RestartAppRunnable;

import app.ui.ImageLoader;

import app.model.scored.ScoredListModel;

import app.data.result.ApiConfig;
import app.data.result.ServiceResult;

import app.network.api.UserResponse;

import app.smartlist.SmartListAdapter;

import app.ui.social.FriendListAdapter;

import app.analytics.LocalStore;

import frienddata.FriendsResponse;

import text.StringUtils;

import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class ShowRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 takes the final else branch, 1 to 6 take the switch, and any
     * other value makes run() return without doing anything.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object value;

    /**
     * The argument order differs from the field order: obj is the target, obj2 is the
     * ServiceResult and obj3 is the request tag string.
     */
    public ShowRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
        this.payload = obj3;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            switch (i) {
                case 1:
                    DocumentListFragment3 documentFragment2 = (DocumentListFragment3) this.target;
                    ServiceResult serviceResult = (ServiceResult) this.value;
                    String str2 = (String) this.payload;
                    // Reading the static savedListMode and calling getClass() do not affect the
                    // result, but getClass() throws NullPointerException when the target is null.
                    Boolean bool = DocumentListFragment3.savedListMode;
                    documentFragment2.getClass();
                    // A null or failed result is dropped here without any feedback to the user.
                    if (serviceResult != null && serviceResult.success) {
                        // A null tag throws at this call once the result has succeeded.
                        if (str2.equals("GET_PATH")) {
                            // For GET_PATH the result is a CategoryHolder, and its category
                            // becomes the contentPath of the first document whose path id matches.
                            LessonUnit category = ((CategoryHolder) serviceResult).category;
                            // The loop stops at the first match, so later documents with the same
                            // path id keep their old contentPath; with no match, nothing changes.
                            for (int i3 = 0; i3 < documentFragment2.documents.size(); i3++) {
                                Content content = documentFragment2.documents.get(i3);
                                if (content.getPathId() != null && content.getPathId().equals(category.getPathId())) {
                                    content.contentPath = category;
                                    // setItems(..., false) hands the adapter the updated list,
                                    // then notifyItemChanged redraws only the matched row, for
                                    // example row 3 if the fourth document matched.
                                    documentFragment2.adapter.setItems(documentFragment2.documents, false);
                                    documentFragment2.adapter.notifyItemChanged(i3);
                                    return;
                                }
                            }
                            return;
                        }
                        // For SEARCH_DOCUMENT the result is a ScoredListModel, and its entries
                        // rebuild the list through setupAdapter.
                        if (str2.equals("SEARCH_DOCUMENT")) {
                            ScoredListModel scoredListModel = (ScoredListModel) serviceResult;
                            documentFragment2.setupAdapter(scoredListModel.entries);
                        }
                    }
                    return;
                // Same handling as kind 1, applied to the DocumentListFragment3 passed as target.
                case 2:
                    DocumentListFragment3 docFragment = (DocumentListFragment3) this.target;
                    ServiceResult serviceResult2 = (ServiceResult) this.value;
                    String str3 = (String) this.payload;
                    Boolean bool2 = DocumentListFragment3.savedListMode;
                    docFragment.getClass();
                    if (serviceResult2 != null && serviceResult2.success) {
                        if (str3.equals("GET_PATH")) {
                            LessonUnit category2 = ((CategoryHolder) serviceResult2).category;
                            for (int i3 = 0; i3 < docFragment.documents.size(); i3++) {
                                Content content2 = docFragment.documents.get(i3);
                                if (content2.getPathId() != null && content2.getPathId().equals(category2.getPathId())) {
                                    content2.contentPath = category2;
                                    docFragment.adapter.setItems(docFragment.documents, false);
                                    docFragment.adapter.notifyItemChanged(i3);
                                    return;
                                }
                            }
                            return;
                        }
                        if (str3.equals("SEARCH_DOCUMENT")) {
                            ScoredListModel scoredListModel2 = (ScoredListModel) serviceResult2;
                            docFragment.setupAdapter(scoredListModel2.entries);
                        }
                    }
                    return;
                // Same handling as kind 1, applied to the DocumentListFragment3 passed as target.
                case 3:
                    DocumentListFragment3 documentListFragment2 = (DocumentListFragment3) this.target;
                    ServiceResult serviceResult3 = (ServiceResult) this.value;
                    String str4 = (String) this.payload;
                    Boolean bool3 = DocumentListFragment3.savedListMode;
                    documentListFragment2.getClass();
                    if (serviceResult3 != null && serviceResult3.success) {
                        if (str4.equals("GET_PATH")) {
                            LessonUnit category3 = ((CategoryHolder) serviceResult3).category;
                            for (int i3 = 0; i3 < documentListFragment2.documents.size(); i3++) {
                                Content content3 = documentListFragment2.documents.get(i3);
                                if (content3.getPathId() != null && content3.getPathId().equals(category3.getPathId())) {
                                    content3.contentPath = category3;
                                    documentListFragment2.adapter.setItems(documentListFragment2.documents, false);
                                    documentListFragment2.adapter.notifyItemChanged(i3);
                                    return;
                                }
                            }
                            return;
                        }
                        if (str4.equals("SEARCH_DOCUMENT")) {
                            ScoredListModel scoredListModel3 = (ScoredListModel) serviceResult3;
                            documentListFragment2.setupAdapter(scoredListModel3.entries);
                        }
                    }
                    return;
                case 4:
                    DocumentListFragment3 documentListFragment = (DocumentListFragment3) this.target;
                    ServiceResult serviceResult4 = (ServiceResult) this.value;
                    String str5 = (String) this.payload;
                    Boolean bool4 = DocumentListFragment3.savedListMode;
                    // Kind 4 hides the progress overlay before any check, so the overlay is
                    // cleared even for a null or failed result.
                    documentListFragment.hideProgressOverlay();
                    if (serviceResult4 != null && serviceResult4.success) {
                        if (str5.equals("GET_PATH")) {
                            LessonUnit category4 = ((CategoryHolder) serviceResult4).category;
                            for (int i3 = 0; i3 < documentListFragment.documents.size(); i3++) {
                                Content content4 = documentListFragment.documents.get(i3);
                                if (content4.getPathId() != null && content4.getPathId().equals(category4.getPathId())) {
                                    content4.contentPath = category4;
                                    // Unlike kinds 1 to 3, placeholder entries are removed from
                                    // the documents before they go back to the adapter.
                                    DocumentListFragment3.removePlaceholders(documentListFragment.documents);
                                    documentListFragment.adapter.setItems(documentListFragment.documents, false);
                                    documentListFragment.adapter.notifyItemChanged(i3);
                                    return;
                                }
                            }
                            return;
                        }
                        if (str5.equals("SEARCH_DOCUMENT")) {
                            // In kind 4 a search result is a DocumentsResponse rather than a
                            // ScoredListModel; its list is edited in place and later becomes the
                            // fragment's documents.
                            ArrayList<Content> arrayList = ((DocumentsResponse) serviceResult4).documents;
                            // When filter state 6 is on, documents that are neither downloaded nor
                            // known to LocalStore by id are removed through the iterator, which
                            // keeps removal during the walk valid. An exception stops the
                            // filtering and leaves the list only partly filtered.
                            if (documentListFragment.filterStates.get(6).booleanValue()) {
                                try {
                                    Iterator it = arrayList.iterator();
                                    while (it.hasNext()) {
                                        Content content5 = (Content) it.next();
                                        if (!content5.isDownloaded() && !LocalStore.getInstance().containsId(content5.getId())) {
                                            it.remove();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // View type for SmartListAdapter is 1 in normal mode and 7 in advanced
                            // mode, and becomes 24 below under newLayout when every entry from
                            // index 1 on has type TASK. With zero or one entry the loop never
                            // runs, so onlyTasks stays true and 24 is chosen.
                            int i4 = !documentListFragment.advancedMode ? 1 : 7;
                            QuizSettings.getInstance().getClass();
                            if (ItemBase.layoutStyle.equals("newLayout")) {
                                // every entry after the first is a task
                                boolean onlyTasks = true;
                                for (int i5 = 1; i5 < arrayList.size(); i5++) {
                                    if (!arrayList.get(i5).getType().equals("TASK")) {
                                        onlyTasks = false;
                                        break;
                                    }
                                }
                                if (onlyTasks) {
                                    i4 = 24;
                                }
                            }
                            QuizSettings.getInstance().getClass();
                            // Under newLayout, a list with at most one entry gets an
                            // EMPTY_DOCUMENTS_LIST_PLACEHOLDER entry appended, so a one-entry list
                            // grows to two.
                            if (ItemBase.layoutStyle.equals("newLayout") && arrayList.size() <= 1) {
                                arrayList.add(new Content(documentListFragment.folder, documentListFragment.worldTabId, "EMPTY_DOCUMENTS_LIST_PLACEHOLDER"));
                            }
                            // A new adapter is built on every search result and given the first
                            // tile's title, so the folder needs at least one tile or get(0)
                            // throws.
                            documentListFragment.adapter = new SmartListAdapter(documentListFragment.getContext(), documentListFragment, i4, 0, documentListFragment.documentList, null, false, documentListFragment.worldTabId, documentListFragment.folder.getTiles().get(0).getTitle());
                            documentListFragment.adapter.setLoading(false);
                            AdvancedDocumentListRecyclerView advancedDocumentListRecyclerView = documentListFragment.documentList;
                            documentListFragment.getActivity();
                            // The layout manager is also replaced on every search, before
                            // setAdapter attaches the new adapter.
                            advancedDocumentListRecyclerView.setLayoutManager(new LinearLayoutManager(advancedDocumentListRecyclerView.getContext()));
                            documentListFragment.documentList.setAdapter(documentListFragment.adapter);
                            if (!documentListFragment.advancedMode) {
                                documentListFragment.addItemDecoration();
                            }
                            // The first tile and the list view go to d_2.m together with the new
                            // adapter.
                            d_2.m(documentListFragment.folder.getTiles().get(0), documentListFragment.documentList);
                            View view = documentListFragment.colorView;
                            if (view != null) {
                                view.setBackgroundColor(-1);
                            }
                            // Placeholders are removed before setItems, and that same list object
                            // is then stored as documents.
                            DocumentListFragment3.removePlaceholders(arrayList);
                            documentListFragment.adapter.setItems(arrayList, false);
                            documentListFragment.documents = arrayList;
                            documentListFragment.adapter.notifyDataSetChanged();
                            // The list scrolls back to the top, and listLoaded is set only after
                            // the new list is in place.
                            documentListFragment.documentList.scrollToPosition(0);
                            documentListFragment.listLoaded = true;
                        }
                    }
                    return;
                case 5:
                    // Kind 5 acts only on a successful GET_USER_SUGGESTIONS result; other tags and
                    // failures leave the dialog unchanged.
                    EditCommentDialog editCommentDialog = (EditCommentDialog) this.target;
                    ServiceResult serviceResult5 = (ServiceResult) this.value;
                    String str6 = (String) this.payload;
                    int i6 = EditCommentDialog.ZERO_INDEX;
                    editCommentDialog.getClass();
                    if (serviceResult5 != null && serviceResult5.success && str6.equals("GET_USER_SUGGESTIONS")) {
                        List<UserWorld> list = ((FriendsResponse) serviceResult5).friends;
                        editCommentDialog.suggestionsList.setAdapter(new FriendListAdapter(editCommentDialog.context, list, editCommentDialog));
                        // displaySuggestions gets true only when at least one friend came back; an
                        // empty list passes false.
                        editCommentDialog.displaySuggestions(list.size() > 0);
                    }
                    return;
                case 6:
                    // Kind 6 turns the tag string into a case number in two steps, one switch for
                    // successful results and another for failures.
                    ProfileActivity profileActivity = (ProfileActivity) this.target;
                    ServiceResult serviceResult6 = (ServiceResult) this.value;
                    String str7 = (String) this.payload;
                    int i7 = ProfileActivity.DEFAULT_INDEX;
                    profileActivity.getClass();
                    // success is compared with Boolean.TRUE, so a null result counts as a failure
                    // and goes to the error switch.
                    if (serviceResult6 != null && Boolean.TRUE.equals(serviceResult6.success)) {
                        int c;
                        // A switch on a null String throws NullPointerException; unknown tags map
                        // to -1 and do nothing.
                        switch (str7) {
                            case "CHANGE_PASSWORD":
                                c = 7;
                                break;
                            case "CHART_TOKEN":
                                c = 10;
                                break;
                            case "PROFILE_PERFORMANCE":
                                c = 4;
                                break;
                            case "CATEGORY_ITEM":
                                c = 8;
                                break;
                            case "UPDATE_USER_LANGUAGE":
                                c = 6;
                                break;
                            case "EMAIL_VALIDATION":
                                c = 9;
                                break;
                            case "PROFILE_USER_BASE_DATA":
                                c = 2;
                                break;
                            case "PROFILE":
                                c = 1;
                                break;
                            case "SEARCH_DOCUMENT":
                                c = 0;
                                break;
                            case "PROFILE_USER_MAIN_DATA":
                                c = 3;
                                break;
                            case "UPDATE_USER":
                                c = 5;
                                break;
                            case "FOLLOW":
                                c = 11;
                                break;
                            default:
                                c = -1;
                                break;
                        }
                        switch (c) {
                            case 0:
                                DocumentsResponse documentsResponse = (DocumentsResponse) serviceResult6;
                                new SmartListAdapter(profileActivity, profileActivity, 7, 0, null, null, false, 611, "null").setLoading(false);
                                new LinearLayoutManager(profileActivity);
                                throw null;
                            // Profile responses are not applied here: each type is wrapped in its
                            // own runnable and posted to mainHandler, so the views change on a
                            // later pass of that handler's message queue.
                            case 1:
                                ProfileResponse profileResponse = (ProfileResponse) serviceResult6;
                                profileActivity.mainHandler.post(new ProfileInfoRunnable(profileActivity, profileResponse));
                                break;
                            case 2:
                                ProfileUserBaseResponse profileUserBaseResponse = (ProfileUserBaseResponse) serviceResult6;
                                profileActivity.mainHandler.post(new ProfileBaseDataRunnable(profileActivity, profileUserBaseResponse));
                                break;
                            case 3:
                                ProfileUserMainResponse profileUserMainResponse = (ProfileUserMainResponse) serviceResult6;
                                profileActivity.mainHandler.post(new ProfileMainDataRunnable(profileActivity, profileUserMainResponse));
                                break;
                            case 4:
                                ProgressResponse progressResponse = (ProgressResponse) serviceResult6;
                                profileActivity.mainHandler.post(new ProgressRunnable(profileActivity, progressResponse));
                                break;
                            // UPDATE_USER and UPDATE_USER_LANGUAGE share the same steps: the
                            // returned user and its level are saved with their relations, the
                            // cached PROFILE_BASE response is removed from LocalStore, and the
                            // edit container gives way to the scroll view.
                            case 5:
                            case 6:
                                UserResponse sessionHolder = (UserResponse) serviceResult6;
                                UserWorld user = sessionHolder.user;
                                user.save();
                                user.saveRelations();
                                user.getLevel().save();
                                user.getLevel().saveRelations();
                                LocalStore.getInstance().getClass();
                                LocalStore.removeResponse("PROFILE_BASE");
                                profileActivity.scrollView.setVisibility(View.VISIBLE);
                                profileActivity.editContainer.setVisibility(View.GONE);
                                // After a user update the profile is requested again with this
                                // activity as callback; a language update instead posts
                                // RestartAppRunnable.
                                if (str7.equals("UPDATE_USER")) {
                                    profileActivity.executeRequest(new ApiRequest(13, profileActivity.userId, r_2.e()), new ResponseParser(11), profileActivity);
                                    break;
                                } else {
                                    profileActivity.mainHandler.post(new RestartAppRunnable(profileActivity));
                                    break;
                                }
                            // A password change only shows the success text and re-enables the
                            // edit fields.
                            case 7:
                                UserResponse sessionHolder2 = (UserResponse) serviceResult6;
                                profileActivity.passwordSuccessText.setVisibility(View.VISIBLE);
                                profileActivity.enableEditFields();
                                break;
                            case 8:
                                if (((CategoryListResponse) serviceResult6).categories.size() > 0) {
                                    throw null;
                                }
                                throw null;
                            case 9:
                                Strings.getString(R.string.TR_REENVIAR);
                                throw null;
                            // CHART_TOKEN passes the whole result to ProfileChartUrlTask on the
                            // main handler.
                            case 10:
                                profileActivity.mainHandler.post(new ProfileChartUrlTask(profileActivity, serviceResult6));
                                break;
                            default:
                                break;
                        }
                    } else {
                        // This failure path is also reached when the result is null; getClass()
                        // makes a null tag throw before the switch.
                        str7.getClass();
                        int errorCase;
                        switch (str7) {
                            case "CHANGE_PASSWORD":
                                errorCase = 0;
                                break;
                            case "CHART_TOKEN":
                                errorCase = 1;
                                break;
                            case "CATEGORY_ITEM":
                                errorCase = 2;
                                break;
                            case "EMAIL_VALIDATION":
                                errorCase = 3;
                                break;
                            case "UPDATE_USER":
                                errorCase = 4;
                                break;
                            default:
                                errorCase = -1;
                                break;
                        }
                        // CHART_TOKEN failures show nothing, and tags not listed here fall to the
                        // default dialog, including PROFILE and the other profile data tags.
                        switch (errorCase) {
                            case 0:
                                profileActivity.showOkDialog(profileActivity, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
                                break;
                            case 1:
                                break;
                            case 2:
                                throw null;
                            case 3:
                                // Shows the server message when it is present and not blank, and
                                // otherwise the local email validation error text.
                                profileActivity.showOkDialog(profileActivity, serviceResult6 != null && !StringUtils.isBlank(serviceResult6.message) ? serviceResult6.message : Strings.getString(R.string.TR_ERROR_ENVIANDO_EMAIL_DE_VALIDACION));
                                break;
                            case 4:
                                String message;
                                // For UPDATE_USER, two server codes map to their own texts:
                                // EMAIL_ALREADY_ON_USE shows the email-in-use string and
                                // USERNAME_ALREADY_ON_USE the username-in-use string. Any other
                                // non-blank message is shown as is, and a null result or blank
                                // message falls back to the generic update error.
                                if (serviceResult6 != null && !StringUtils.isBlank(serviceResult6.message)) {
                                    String code = serviceResult6.message;
                                    message = !code.equals("EMAIL_ALREADY_ON_USE")
                                            ? !code.equals("USERNAME_ALREADY_ON_USE")
                                            ? !StringUtils.isBlank(serviceResult6.message) ? serviceResult6.message
                                            : Strings.getString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO)
                                            : Strings.getString(R.string.TR_USERNAME_ALREADY_ON_USE)
                                            : Strings.getString(R.string.TR_EMAIL_ALREADY_ON_USE);
                                } else {
                                    message = Strings.getString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
                                }
                                profileActivity.showOkDialog(profileActivity, message);
                                break;
                            default:
                                // Any other failing tag shows the server message if it is not
                                // blank, and otherwise the generic user-information error.
                                profileActivity.showOkDialog(profileActivity, serviceResult6 != null && !StringUtils.isBlank(serviceResult6.message) ? serviceResult6.message : Strings.getString(R.string.TR_ERROR_INESPERADO_RECUPERANDO_INFORMACION_DE_USUARIO));
                                break;
                        }
                    }
                    return;
            }
        } else {
            // Kind 0 handles AddObraVexActivity; a null result shows the URL error and the clear
            // button, and stops before the tag is read.
            AddObraVexActivity addObraVexActivity = (AddObraVexActivity) this.target;
            ServiceResult serviceResult7 = (ServiceResult) this.value;
            String str8 = (String) this.payload;
            if (serviceResult7 == null) {
                addObraVexActivity.urlErrorView.setVisibility(View.VISIBLE);
                addObraVexActivity.clearTextButton.setVisibility(View.VISIBLE);
                return;
            }
            int i8 = AddObraVexActivity.NO_FLAGS;
            addObraVexActivity.getClass();
            // A failed result is shown the same way as a null one, whatever its tag.
            if (!serviceResult7.success) {
                addObraVexActivity.urlErrorView.setVisibility(View.VISIBLE);
                addObraVexActivity.clearTextButton.setVisibility(View.VISIBLE);
            } else if ("GET_CONTENT_EXTERNAL_PROVIDERS".equals(str8)) {
                IconListResponse providersResponse = (IconListResponse) serviceResult7;
                ExternalContentAdapter externalContentAdapter = addObraVexActivity.adapter;
                List<NamedIcon> list2 = providersResponse.icons;
                ArrayList<NamedIcon> arrayList2 = externalContentAdapter.items;
                arrayList2.clear();
                arrayList2.addAll(list2);
                addObraVexActivity.adapter.notifyDataSetChanged();
            } else if ("GET_CONTENT_EXTERNAL".equals(str8)) {
                LinkPreviewResponse obraVexResponse = (LinkPreviewResponse) serviceResult7;
                // A preview with an empty description counts as unusable: save is disabled and the
                // URL error and clear button are shown.
                if (StringUtils.isEmpty(obraVexResponse.preview.getDescription())) {
                    addObraVexActivity.saveButton.setTextColor(addObraVexActivity.userSettings.getAccentColor());
                    addObraVexActivity.saveButton.setEnabled(false);
                    addObraVexActivity.urlErrorView.setVisibility(View.VISIBLE);
                    addObraVexActivity.clearTextButton.setVisibility(View.VISIBLE);
                    return;
                }
                // The accent colour is set in both outcomes; only the enabled state and the error
                // visibility differ.
                addObraVexActivity.saveButton.setTextColor(addObraVexActivity.userSettings.getAccentColor());
                addObraVexActivity.saveButton.setEnabled(true);
                addObraVexActivity.clearTextButton.setVisibility(View.GONE);
                addObraVexActivity.urlErrorView.setVisibility(View.GONE);
                // The preview is stored on the activity first, because every field read below
                // comes from it.
                addObraVexActivity.obraVex = obraVexResponse.preview;
                // typeImageView loads from the preview's url, not from its image url; an empty url
                // hides that view.
                if (!StringUtils.isEmpty(addObraVexActivity.obraVex.getUrl())) {
                    ImageLoader.with(addObraVexActivity).load(addObraVexActivity.obraVex.getUrl()).into(addObraVexActivity.typeImageView);
                } else {
                    addObraVexActivity.typeImageView.setVisibility(View.GONE);
                }
                LinkPreview linkPreview = addObraVexActivity.obraVex;
                // The title is read from the values map at the schema's titleColumn; an empty
                // title hides titleTypeView.
                if (!StringUtils.isEmpty((String) linkPreview.values.get(linkPreview.schema.titleColumn))) {
                    TextView textView5 = addObraVexActivity.titleTypeView;
                    LinkPreview linkPreview2 = addObraVexActivity.obraVex;
                    textView5.setText((String) linkPreview2.values.get(linkPreview2.schema.titleColumn));
                } else {
                    addObraVexActivity.titleTypeView.setVisibility(View.GONE);
                }
                addObraVexActivity.contentSelectorView.setVisibility(View.GONE);
                addObraVexActivity.contentPreviewView.setVisibility(View.VISIBLE);
                LinkPreview linkPreview3 = addObraVexActivity.obraVex;
                // Without HTML card content, the built-in placeholder card is filled instead: a
                // bold title from the label or a default URL label, an optional description and
                // image, and then the card is made visible.
                if (StringUtils.isEmpty((String) linkPreview3.values.get(linkPreview3.schema.htmlCardColumn))) {
                    TextView textView6 = (TextView) addObraVexActivity.findViewById(R.id.ph_card_title);
                    textView6.setTypeface(TypefaceProvider.getInstance().getBold());
                    textView6.setText(!StringUtils.isEmpty(addObraVexActivity.obraVex.getLabel()) ? addObraVexActivity.obraVex.getLabel() : Content.newContentLabel(ContentType.URL));
                    if (!StringUtils.isEmpty((String) addObraVexActivity.obraVex.values.get(addObraVexActivity.obraVex.schema.descriptionColumn))) {
                        TextView textView7 = (TextView) addObraVexActivity.findViewById(R.id.ph_card_other);
                        textView7.setTypeface(TypefaceProvider.getInstance().regular);
                        textView7.setText((String) addObraVexActivity.obraVex.values.get(addObraVexActivity.obraVex.schema.descriptionColumn));
                    }
                    if (!StringUtils.isEmpty(addObraVexActivity.obraVex.getImageUrl())) {
                        ImageLoader.with(addObraVexActivity).load(addObraVexActivity.obraVex.getImageUrl()).into((ImageView) addObraVexActivity.findViewById(R.id.ph_card_image));
                    }
                    addObraVexActivity.findViewById(R.id.html_card).setVisibility(View.VISIBLE);
                    return;
                }
                LinkPreview linkPreview4 = addObraVexActivity.obraVex;
                // With HTML card content, the webView renders it against ApiConfig.baseUrl, so
                // relative links in that HTML resolve against that base.
                addObraVexActivity.webView.loadDataWithBaseURL(ApiConfig.baseUrl, (String) linkPreview4.values.get(linkPreview4.schema.htmlCardColumn), "text/html", "utf-8", null);
            } else {
                // Any other tag on a successful result is ignored.
                return;
            }
        }
    }
}
