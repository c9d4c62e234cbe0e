/*
 * Runs a documentation browser as a stack of nested folder lists. onCreateView reads the root
 * folder id, registers local broadcast receivers, builds the handler and the two fragment lists,
 * then calls onIdChanged. onIdChanged puts a placeholder list on screen and shows the folder
 * either from DocumentRepository's cache or from a network request whose reply comes back through
 * onSuccess. showFolder either skips straight into a root's only subfolder or posts a
 * DocumentVersionUpdater for the folder. Each level is a DocumentListFragment3 pushed onto the
 * child back stack and recorded in folderStack, or held in pendingFragments until onAttach when
 * the fragment is not added. The receivers patch documents inside rootFolder in place, schedule
 * reloads, open a creation animation, or follow shortcuts; currentFolder, rootFolder and the
 * static Folder.rootFolder are shared by all of these paths.
 */
package app.documents;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui3.BaseActivity;
import app.challenges.BaseQuizFragment;
import app.async2.MessageTask;
import app.async2.SearchTask;
import app.async2.ShortcutType;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.keys.DensityUtils;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.ShortcutItem;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.ui5.FolderPresenter;
import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.responses.FolderResponse;
import app.model.scored.ScoredListModel;
import app.analytics.LocalStore;
import app.model.ColorParser;

/**
 * Child lists call back into this class through their documentPresenter field, and the repository
 * and executor receive it as a listener, so every folder change goes through onIdChanged,
 * showFolder and onSuccess here.
 */
public class DocumentManagerFragment extends BaseQuizFragment implements FolderPresenter, DocIdListener {

    public static final int DEFAULT_TAB_ID = 0;

    /**
     * Mirrors the child back stack with one entry per committed level; the last entry is the level
     * on screen. The addFolder methods and onAttach add to it in the same branch that commits the
     * transaction, and onDismiss removes from it in the same call that pops the back stack, so the
     * two stay the same length.
     */
    public ArrayList<DocumentListFragment3> folderStack;
    /**
     * Holds lists built while this fragment was not added; onAttach drains it front to back, so
     * levels keep their creation order.
     */
    public ArrayList<DocumentListFragment3> pendingFragments;

    // Parameters
    public Folder rootFolder;
    /**
     * Null until the first addFolderFragment or addFolderWithSkeleton call copies rootFolder into
     * it; afterwards onItemClick and onDismiss keep it equal to Folder.rootFolder.
     */
    public Folder currentFolder;
    /**
     * Root folder id taken from the FOLDER_ID argument; it stays 0 when no non-zero argument is
     * given, and 0 switches fetchFolder to its built-in folder and changes how isRootFolder
     * answers.
     */
    public long folderId;
    /**
     * Set from the root's color value when the first level is built, but onItemClick stores the
     * tapped list position here, so after a tap it holds that position (-1 when the tap comes from
     * loadDocument or a shortcut).
     */
    public int tileParentColor;
    /**
     * Tri-state: null until onToggle or onCreateView sets it, so onCreateView only reads the
     * stored setting when nothing has set it yet.
     */
    public Boolean newLayoutEnabled;
    /**
     * Created in onCreateView; scheduleRefresh, showFolder, onError, onSuccess and refreshReceiver
     * all post to it, so none of them may run before the view is created.
     */
    public Handler handler;
    public boolean isLoading = false;
    /**
     * Starts at -1 and only onItemClick changes it, to the id of the folder that was opened.
     */
    public long lastDocumentId = -1;
    /**
     * Gate for onItemClick: the first accepted click sets it to false, and nothing in this class
     * sets it back to true, so every later click takes the dialog branch.
     */
    public boolean canOpenFolder = true;

    /**
     * The base class inflates this layout into rootView, which must contain the
     * fragment_manager_container that the child transactions replace.
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_doc_manager;
    }

    /**
     * Treated as a back request: when more than one level is stacked it pops one level and reports
     * that it handled the event; otherwise it leaves the stack alone and returns false.
     */
    @Override
    public final boolean allowsOffline() {
        // Example: with three levels the top one is popped, two remain, and true is returned; with
        // one level false is returned and the only list stays.
        if (folderStack.size() > 1) {
            onDismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens a tapped folder: while the gate is open it makes the folder current, records it in the
     * static root and lastDocumentId, then lets onIdChanged decide between the cached copy and a
     * fresh request.
     */
    @Override
    public final void onItemClick(Folder folder, int position) {
        DocumentRepository dr = DocumentRepository.getInstance();
        dr.getFolder(folder.getId());

        // When the gate is closed the click only produces the not-accessible dialog and no state
        // changes.
        if (canOpenFolder) {
            currentFolder.getId().equals(folder.getId());
            canOpenFolder = false;
            currentFolder = folder;
            // The static root is shared with code outside this fragment, so it is kept equal to
            // currentFolder here and in onDismiss.
            Folder.rootFolder = folder;
            tileParentColor = position;
            lastDocumentId = folder.getId();
            // Type 0 is the only type for which onIdChanged uses the repository's cached folder;
            // any other type always goes to the network.
            onIdChanged(folder.getId(), 0);
        } else {
            // Shown instead of opening anything, with the message text taken from string
            // resources.
            DialogUtils.showMessageDialog(getContext(), Strings.getString(R.string.TR_CARPETA_NO_ACCESIBLE));
        }
    }

    /**
     * Looks the id up as a folder in the repository and opens it like a tap with position -1; when
     * the repository has no such folder nothing happens and no request is sent.
     */
    @Override
    public final void loadDocument(Long documentId) {
        DocumentRepository dr = DocumentRepository.getInstance();
        Folder folder = dr.getFolder(documentId);
        if (folder != null) {
            onItemClick(folder, -1);
        }
    }

    /**
     * Only stored: it takes effect for the next list built, because the addFolder methods copy it
     * into DocumentListFragment3.savedListMode before creating each child.
     */
    @Override
    public final void onToggle(Boolean newLayoutEnabled) {
        this.newLayoutEnabled = newLayoutEnabled;
    }

    // Nothing calls FolderPresenter.onCancel on the manager: it has nothing to cancel.
    @Override
    public final void onCancel() {
    }

    /**
     * Routes completed requests by method name; the base class handles the result first, and any
     * exception it throws is printed and swallowed so the overlay and the routing below still run.
     */
    @Override
    public final void onSuccess(ServiceResult module, String method) {
        // Keeping the base call inside try means a failure there cannot stop a folder response
        // from being shown.
        try {
            super.onSuccess(module, method);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The overlay is hidden for every response, successful or not.
        scheduleRefresh();
        // A result with success false ends here after the overlay is hidden; nothing is shown and
        // no error dialog is posted.
        if (module.success) {
            switch (method) {
                // Both method names take the same path, so a forced reload and a first load
                // display their folder the same way.
                case "GET_DOCUMENTATION_BY_FOLDER_REFRESH":
                case "GET_DOCUMENTATION_BY_FOLDER":
                    // The cast relies on the parser producing a FolderResponse for these two
                    // method names; any other result type would throw ClassCastException here.
                    FolderResponse res = (FolderResponse) module;
                    showFolder(res.folder, true);
                    break;
                case "SEARCH_DOCUMENT":
                    ArrayList<Content> results = ((ScoredListModel) module).entries;
                    // Search results are handed to a SearchTask posted on the handler, so they are
                    // applied after this callback returns rather than inside it.
                    handler.post(new SearchTask(this, 5, results));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Title comes from a string resource, so it follows the device language rather than the folder
     * on screen.
     */
    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_DOCUMENTACION);
    }

    /**
     * Four paths: a cached folder of type 0 versus a fetched one, and the root id versus any other
     * id. Cached folders get a placeholder level and are then shown at once; uncached ones are
     * requested first and the placeholder fills the screen until the reply arrives. For the root
     * id the placeholder becomes rootFolder and goes through addFolderFragment; for other ids it
     * is passed in the bundle and rootFolder is left untouched.
     */
    @Override
    public final void onIdChanged(Long folderId, int folderType) {
        DocumentRepository dr = DocumentRepository.getInstance();
        Folder requestedFolder = dr.getFolder(folderId);

        // Any folderType other than 0 skips the cache even when the repository holds the folder.
        if (requestedFolder != null && folderType == 0) {

            // The overlay is hidden before the placeholder level is built, since the content is
            // already at hand.
            scheduleRefresh();

            try {
                // The boxed Long parameter is unboxed for this comparison, so it compares values,
                // not references; a null id would throw here.
                if (folderId == this.folderId) {

                    // Fixed placeholder folder description; the same literal is repeated in all
                    // four branches, so a change to the placeholder has to be made in each copy.
                    String folderSkeletonString = "{\"id\":-5,\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/portal.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/assets.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/portal.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Laura Vidal\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";

                    JSONObject myjson = new JSONObject(folderSkeletonString);
                    // With the root id in place, addFolderFragment's id check and isRootFolder
                    // both treat the placeholder as the root level.
                    myjson.put("id", this.folderId); // ID de la carpeta en lugar del ID de la carpeta esqueleto

                    Folder folderSkeleton = new Folder(myjson, false, "");
                    // The placeholder stands as rootFolder until showFolder replaces it with the
                    // real root.
                    rootFolder = folderSkeleton;
                    // por defecto cargo la carpeta esqueleto
                    addFolderFragment();

                    // The cached folder is shown straight away; showFolder posts its work on the
                    // handler, so that work runs after this method has returned and the
                    // placeholder level has been queued.
                    showFolder(requestedFolder, true);
                } else {

                    // Same placeholder literal as in the root branch, used here for a level below
                    // the root.
                    String folderSkeletonString = "{\"id\":-5,\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/portal.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/assets.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/portal.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Laura Vidal\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";

                    JSONObject myjson = new JSONObject(folderSkeletonString);
                    myjson.put("id", this.folderId); // ID de la carpeta en lugar del ID de la carpeta esqueleto

                    // Unlike the root branch, this placeholder does not replace rootFolder; it
                    // only travels in the child's arguments.
                    Folder folderSkeleton = new Folder(myjson, false, "");

                    // por defecto cargo la carpeta esqueleto
                    addFolderWithSkeleton(folderSkeleton);

                    // Shown immediately as well, since the repository already had the folder.
                    showFolder(requestedFolder, true);
                }
            } catch (JSONException e) {
            }

        } else {

            // The request is sent before the placeholder is built; for id 0 fetchFolder sends
            // nothing and shows its built-in folder synchronously instead.
            fetchFolder(folderId, folderType, false);

            // mientras llega la respuesta se muestra la carpeta esqueleto
            try {
                // Same root-versus-child split as in the cached branch, but the real folder only
                // arrives later through onSuccess.
                if (folderId == this.folderId) {

                    // Same placeholder literal as in the other three branches.
                    String folderSkeletonString = "{\"id\":-5,\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/portal.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/assets.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/portal.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Laura Vidal\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";

                    JSONObject myjson = new JSONObject(folderSkeletonString);
                    myjson.put("id", this.folderId); // ID de la carpeta en lugar del ID de la carpeta esqueleto

                    Folder folderSkeleton = new Folder(myjson, false, "");
                    // Becomes rootFolder so the root level has something to show until onSuccess
                    // passes the real root to showFolder.
                    rootFolder = folderSkeleton;
                    // por defecto cargo la carpeta esqueleto
                    addFolderFragment();
                } else {

                    // Same placeholder literal again, for a non-root level waiting on its request.
                    String folderSkeletonString = "{\"id\":-5,\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/portal.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/assets.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/portal.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Laura Vidal\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";

                    JSONObject myjson = new JSONObject(folderSkeletonString);
                    myjson.put("id", this.folderId); // ID de la carpeta en lugar del ID de la carpeta esqueleto

                    // Passed only in the bundle; rootFolder keeps the previous real root, so
                    // receivers still patch documents there.
                    Folder folderSkeleton = new Folder(myjson, false, "");

                    // por defecto cargo la carpeta esqueleto
                    addFolderWithSkeleton(folderSkeleton);
                }
            } catch (JSONException e) {
                // A parse failure is only printed; no placeholder level is added, though the
                // request above has already gone out.
                e.printStackTrace();
            }
        }
    }



    /**
     * Reloads the current folder when a context and a connection are present. With the new layout
     * it reloads only when some stacked folder has a pending item; with any other layout it
     * reloads every time.
     */
    @Override
    public final void onStarted() {
        // Without a context the connection check is never reached, so the overlay is only hidden.
        if (getContext() != null && ColorParser.isConnected(getContext())) {
            if (appSettings.layoutStyle.equals("newLayout")) {
                // The break only leaves the inner loop, so one forced reload is sent for each
                // stacked level whose folder id matches a pending item; two matching levels mean
                // two requests for the same folder.
                for (int i = 0; i < folderStack.size(); i++) {
                    for (int j = 0; j < appSettings.pendingItems.size(); j++) {
                        // solo se refresca si la carpeta de la pila tiene elementos pendientes
                        if (folderStack.get(i).folder.getId().longValue() == appSettings.pendingItems.get(j).folderId) {

                            // Drops the stored response for this method key so the reload cannot
                            // be answered from that stored copy.
                            LocalStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");

                            // Evicts the folder from the repository cache, keyed by the current
                            // folder, or by the root id while no folder is current, so onIdChanged
                            // will not reuse the old copy.
                            DocumentRepository.getInstance().folders.remove(currentFolder == null ? folderId : currentFolder.getId());

                            // forceReload true is passed to the request, and its reply returns
                            // through onSuccess like any other folder load.
                            fetchFolder(currentFolder == null ? null : currentFolder.getId(), 0, true);
                            break;
                        }
                    }
                }
            } else {
                // The old layout clears the stored response and cache entry unconditionally, then
                // reloads the same way.
                LocalStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");

                DocumentRepository.getInstance().folders.remove(currentFolder == null ? folderId : currentFolder.getId());

                fetchFolder(currentFolder == null ? null : currentFolder.getId(), 0, true);

            }
        } else {
            // Without a context or a connection nothing is fetched and the overlay goes away.
            scheduleRefresh();
        }
    }

    // ----------------- HELPER METHODS ----------------------------------------------------

    public final void scheduleRefresh() {
        // Hides the overlay; delay 0 still queues it behind whatever is already on the handler.
        handler.postDelayed(new androidx.appcompat.widget.l1_2(7, this), 0);
    }

    /**
     * True when a non-zero root id was given and matches, or when no root id was given and no
     * level is stacked yet.
     */
    public final boolean isRootFolder(Long folderId) {
        // Example: with folderId 42, isRootFolder(42) is true and isRootFolder(7) false; with
        // folderId 0 any id counts as root only while folderStack is empty, and nothing counts
        // once a level exists.
        return (folderId != 0 && folderId == this.folderId) || (this.folderId == 0 && folderStack.size() == 0);
    }

    /**
     * Loads a folder: id 0 never reaches the network and gets a built-in folder instead; any other
     * id is sent as an asynchronous request whose result comes back to onSuccess or onError of
     * this fragment.
     */
    public final void fetchFolder(Long folderId, int folderType, boolean forceReload) {
        // The Long parameter is unboxed for this test, so a null id throws before any request is
        // made.
        if (folderId == 0) {
            try {

                // Fixed folder description used as the content for id 0.
                String folderSkeletonString = "{\"id\":0,\"icon\":\"null\",\"icon_size\":\"120114\",\"image\":\"null\",\"image_size\":\"257845\",\"color\":\"668ae8\",\"order\":40,\"name\":\"Learning\",\"description\":\"null\",\"advanced_view_mode\":null,\"accept_uploads\":false,\"parent_id\":72426,\"visual_mode\":{\"icon_type\":1,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"FFFFFF\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":16,\"total_folder_children\":0,\"total_document_children\":0}";

                JSONObject myjson = new JSONObject(folderSkeletonString);
                Folder folderSkeleton = new Folder(myjson, false, "");

                // Shown synchronously and the method returns, so no request is sent for id 0; if
                // building the folder throws, the exception is dropped and the request below goes
                // out for id 0 instead.
                showFolder(folderSkeleton, true);
                return;
            } catch (Exception e) {}
        }
        // The request carries the folder type and the force flag that onStarted sets to true.
        DocumentRequest request = new DocumentRequest(folderType, folderId, forceReload);
        ResponseParser parser = new ResponseParser(5);
        // The executor sends asynchronously and calls this fragment back, so results may arrive
        // after the view has changed levels.
        new RequestExecutor<>(parser).sendAsync(request, this);
    }

    /**
     * Puts a loaded folder on screen. A root with exactly one subfolder is skipped by loading that
     * subfolder instead; otherwise the folder may become rootFolder and its display work is posted
     * to a DocumentVersionUpdater.
     */
    public final void showFolder(Folder folder, boolean fromRequest) {
        // The keyboard is hidden first so a search field does not stay open over the new folder.
        ColorParser.hideKeyboard(getContext());

        // Relies on totalFolderChildren agreeing with the subfolder list: a count of 1 means
        // get(0) must exist.
        if (isRootFolder(folder.getId()) && folder.totalFolderChildren == 1) {
            Folder newFolder = folder.getSubfolders().get(0);
            long newFolderId = newFolder.getId();
            handler.post(new DelayedLoadTask(this, newFolderId));
        } else {
            // Example: root 42 has one child 50. showFolder(42) posts a load of 50; later
            // showFolder(50) fails the root test, but the cached 42 has one child whose id is 50,
            // so 50 becomes rootFolder.
            if (isRootFolder(folder.getId()) ||
                    (DocumentRepository.getInstance().getFolder(folderId) != null &&
                            DocumentRepository.getInstance().getFolder(folderId).totalFolderChildren == 1 &&
                            DocumentRepository.getInstance().getFolder(folderId).getSubfolders().get(0).getId().equals(folder.getId()))) {
                // rootFolder is the folder the broadcast receivers search for documents, so it has
                // to follow the folder really on display at the root.
                rootFolder = folder;
            }
            // Posting defers the update until after the current callback, which may still be
            // inside onSuccess or onIdChanged.
            handler.post(new DocumentVersionUpdater(this, folder));
        }
    }

    /**
     * Builds a list fragment for currentFolder and pushes it as a new level, or queues it when
     * this fragment is not added. rootFolder must already be set, because the first call seeds
     * currentFolder and the color from it.
     */
    public final void addFolderFragment() {

        // Only the first level copies rootFolder; later calls keep the currentFolder that
        // onItemClick or onDismiss set.
        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = rootFolder;
            tileParentColor = rootFolder.getColorValue();
        }

        // Compares boxed ids with equals, so the placeholder whose id was replaced by the root id
        // counts as the root level.
        boolean isRootFolder = currentFolder.getId().equals(rootFolder.getId());


        final DocumentListFragment3 fragment = new DocumentListFragment3();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGS_FOLDER", currentFolder);
        // The first element of getUsers() is cast and passed as the visual mode, so that list must
        // not be empty.
        bundle.putParcelable("ARGS_VISUAL_MODE", (Parcelable) currentFolder.getUsers().get(0));
        bundle.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        bundle.putInt("ARGS_TILE_PARENT_COLOR", tileParentColor);
        bundle.putInt("WORLD_TAB_ID", tabId);
        // Margin shown here; addFolderWithSkeleton passes true instead.
        bundle.putBoolean("hide_margin", false);
        fragment.setArguments(bundle);
        // Static field, so this value applies to every DocumentListFragment3 created afterwards,
        // not only this one.
        DocumentListFragment3.savedListMode = newLayoutEnabled;
        // Gives the child its callback target for taps and id changes.
        fragment.documentPresenter = this;
        // A transaction cannot be committed while the fragment is not added, so the list waits in
        // pendingFragments for onAttach.
        if (isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_manager_container, fragment);
            transaction.addToBackStack(null);
            // Allows the commit after state has been saved instead of throwing; the back-stack
            // entry can then be lost if the state is restored.
            transaction.commitAllowingStateLoss();
            // Recorded only after the commit is requested, in the same branch, so folderStack
            // never counts a queued level.
            folderStack.add(fragment);
        } else {
            // Not added to folderStack yet; onAttach adds it when it commits.
            pendingFragments.add(fragment);
        }

        // Hidden once per pushed level, whether committed or queued.
        scheduleRefresh();
    }

    /**
     * Same steps as addFolderFragment, but the child also receives the placeholder folder and
     * hides its margin while ARGS_FOLDER stays currentFolder; a change to one method must be
     * mirrored in the other.
     */
    public final void addFolderWithSkeleton(Folder folderSkeleton) {

        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = rootFolder;
            tileParentColor = rootFolder.getColorValue();
        }

        boolean isRootFolder = currentFolder.getId().equals(rootFolder.getId());


        final DocumentListFragment3 fragment = new DocumentListFragment3();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGS_FOLDER", currentFolder);
        bundle.putParcelable("ARGS_VISUAL_MODE", (Parcelable) currentFolder.getUsers().get(0));
        bundle.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        bundle.putInt("ARGS_TILE_PARENT_COLOR", tileParentColor);
        bundle.putInt("WORLD_TAB_ID", tabId);
        // True here, false in addFolderFragment.
        bundle.putBoolean("hide_margin", true);
        // The placeholder travels separately from ARGS_FOLDER, so the child has both the current
        // folder and the placeholder to draw.
        bundle.putParcelable("folder_skeleton", folderSkeleton);
        fragment.setArguments(bundle);
        DocumentListFragment3.savedListMode = newLayoutEnabled;
        fragment.documentPresenter = this;
        // Same commit-or-queue rule as addFolderFragment, keeping folderStack in step with the
        // back stack.
        if (isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_manager_container, fragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            folderStack.add(fragment);
        } else {
            pendingFragments.add(fragment);
        }

        scheduleRefresh();
    }

    /**
     * Reports the current folder id and whether it has no child folders.
     */
    public final void updateFolderState() {
        // A null subfolder list counts as zero children whatever totalFolderChildren says.
        int totalChildren = (currentFolder.getSubfolders() != null) ? currentFolder.totalFolderChildren : 0;
        // Example: 3 subfolders sends false; a null list or a count of 0 sends true.
        DensityUtils.sendSelectedFolder(getContext(), currentFolder.getId(), totalChildren == 0);
    }

    /**
     * The error result is not inspected; every failure gets the same posted message.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        // Posted rather than run, so the message appears after this callback returns.
        handler.post(new MessageTask(10, this));
    }

    /**
     * Goes back one level: pops the child back stack, drops the matching folderStack entry, then
     * makes the folder of the new top the current one and reports it.
     */
    @Override
    public final void onDismiss() {
        // popBackStack is asynchronous, so the old list is still attached while the fields below
        // change.
        getChildFragmentManager().popBackStack();
        // With an empty folderStack only the back stack is popped and the folder fields stay as
        // they were.
        if (folderStack.size() >= 1) {
            folderStack.remove(folderStack.size() - 1);
            try {
                // When only one level was stacked the list is empty after the removal, so there is
                // no new top to read.
                Folder.rootFolder = currentFolder = folderStack.get(folderStack.size() - 1).folder;
                updateFolderState();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Commits lists queued while the fragment was not added, in creation order, with slide
     * animations that the direct path in the addFolder methods does not use.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // añade los fragments que se crearon cuando el fragment no estaba añadido
        if (pendingFragments != null) {
            // The list is created in onCreateView, which runs after onAttach, so on the first
            // attach it is still null and the guard skips the loop.
            while (pendingFragments.size() != 0) {
                DocumentListFragment3 fragment = pendingFragments.remove(0);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Enter, exit, pop-enter and pop-exit animations, so going back slides the
                // opposite way.
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.fragment_manager_container, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                // Added after each commit so folderStack and the back stack grow together; the
                // last queued list ends on top.
                folderStack.add(fragment);
            }
        }
    }

    /**
     * Unregisters all six receivers that onCreateView registers, refreshReceiver included through
     * its alias.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(animationReceiver);
    }

    /**
     * Order matters: the receivers are registered, then the handler and both fragment lists are
     * created before onIdChanged, which posts to the handler and pushes levels.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        DocumentRepository.getInstance();

        // Only read when neither onToggle nor an earlier view has set it; a failure reading the
        // setting falls back to the old layout.
        if (newLayoutEnabled == null) {
            try {
                newLayoutEnabled = QuizSettings.getInstance().isNewLayoutEnabled();
            } catch (Exception e) {
                newLayoutEnabled = false;
            }
        }
        // A missing or zero FOLDER_ID leaves folderId at its current value, 0 on a fresh instance.
        if (getArguments() != null) {
            // Read as long, so 0 is also what getLong returns when the key is absent.
            if (getArguments().getLong("FOLDER_ID") != 0) {
                folderId = getArguments().getLong("FOLDER_ID");
            }
        }
        IntentFilter filter;
        // Same object as refreshReceiver; unregistering it before registering keeps a re-created
        // view from registering it twice and reloading twice per broadcast.
        BroadcastReceiver refreshReceiverLayoutOld = refreshReceiver;

        filter = androidx.activity.l_2.m("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeNewReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shortcutReceiver, filter);
        // Unregistering a receiver that was never registered is tolerated here by ignoring any
        // exception.
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiverLayoutOld);
        } catch (Exception e) {
        }
        // Re-registered for the refresh action right after the unregister above.
        filter = androidx.activity.l_2.m("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiverLayoutOld, filter);
        filter = new IntentFilter();
        filter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(animationReceiver, filter);
        // Progress color follows the user's color, or gray when there are no user settings.
        int color = userSettings != null ? userSettings.getColorInt() : Color.GRAY;
        setProgressColor(color);

        // Recreated on every view creation, so the stack and queue from an earlier view are
        // discarded and rebuilt from the root.
        handler = new Handler();
        folderStack = new ArrayList<>();
        pendingFragments = new ArrayList<>();

        // When online the stored folder response is dropped, so the first load below is not
        // answered from it; offline it stays available.
        if (getContext() != null && ColorParser.isConnected(getContext())) {
            LocalStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");
        }

        // Starts at the root with type 0, so a cached root is shown without a request.
        onIdChanged(folderId, 0);

        boolean isMenuActivity = getContext() instanceof MenuActivity;
        // rootView is the layout the base class inflated from getLayoutResId.
        return rootView;
    }

    /* ----------------- BROADCAST RECEIVERS -------------------------------------------------------------- */
    public final BroadcastReceiver animationReceiver = new BroadcastReceiver() {
        // Relays a document-creation broadcast to CreateDocAnimationActivity, copying the title,
        // description, name, type and published flag one to one and fading in.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A missing IS_PUBLISHED extra reads as false; missing string extras read as null and
            // are passed on as null.
            boolean isPublished = extras.getBoolean("IS_PUBLISHED");
            String title =  extras.getString("title");
            String description =  extras.getString("DESCRIPTION");
            String docName =  extras.getString("DOC_NAME");
            String type =  extras.getString("TYPE");

            // The intent is built from the receiver's context, but it is started from the
            // fragment's own context below.
            Intent i = new Intent(context, CreateDocAnimationActivity.class);
            i.putExtra("title", title);
            i.putExtra("DESCRIPTION", description);
            i.putExtra("DOC_NAME", docName);
            i.putExtra("TYPE", type);
            i.putExtra("IS_PUBLISHED", isPublished);
            // The fragment's context must be an Activity, since it is cast to one for the fade
            // transition.
            getContext().startActivity(i);
            ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Answers a refresh broadcast by running onStarted two seconds later, with all its connection
     * and pending-item checks.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast posts its own delayed run, so two broadcasts within two seconds cause
            // two reloads.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onStarted();
                }
            }, 2000);
        }
    };

    /**
     * Disables the document named by DOC_ID inside rootFolder; nothing happens when there is no
     * rootFolder or no such document.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A missing DOC_ID reads as 0.
            long docId = extras.getLong("DOC_ID");
            // Only documents reachable from rootFolder are searched, so one shown only in a
            // placeholder level is not found.
            if (rootFolder != null) {
                Document document = rootFolder.findDocumentById(docId);
                if (document != null) {
                    document.setEnabled(false);
                }
            }
        }
    };

    /**
     * Copies progress from a broadcast Content onto the matching document in rootFolder: page
     * count, lock and published flags, and disables it.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Content content = extras.getParcelable("DOCUMENT");
            // A null page count becomes 0; for example, null gives 0 and 12 gives 12.
            int pageCount = content.getPageCount() == null ? 0 : content.getPageCount();
            long documentId = content.getId();
            if (rootFolder != null) {
                Document document = rootFolder.findDocumentById(documentId);
                if (document != null) {
                    document.setPageCount(pageCount);
                    document.setLocked(content.isLocked());
                    document.setPublished(content.isPublished());
                    // Always disabled here, whatever the Content's own enabled flag is.
                    document.setEnabled(false);
                }
            }
        }
    };

    /**
     * Copies a broadcast Content's state onto the matching document in rootFolder, replacing its
     * game list with a list holding only the GAME extra.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Content content = bundle.getParcelable("DOCUMENT");
            // A missing GAME extra reads as null, and the list below then holds a single null.
            QuizResult game = bundle.getParcelable("GAME");

            if (rootFolder != null) {
                Document document = rootFolder.findDocumentById(content.getId());

                if (document != null) {
                    document.setDeleted(content.isDeleted());
                    // Replaces rather than adds to the document's games, so earlier results are
                    // dropped.
                    ArrayList<QuizResult> games = new ArrayList<>();
                    games.add(game);
                    document.setGames(games);
                    document.setGroupId(content.getGroupId());
                    document.setVisible(content.isVisible());
                    document.setOwnerUserId(content.getOwnerUserId());
                    document.setRating(content.getRating());
                    document.setVersion(content.getVersion());
                    document.setOrder(content.getOrder());

                    // A lock can be set but never cleared: a locked document stays locked even if
                    // the Content is unlocked, while an unlocked one takes the Content's flag.
                    if (!document.isLocked()) {
                        document.setLocked(content.isLocked());
                    }

                    // Passed through as is, without the null-to-0 default used in
                    // progressReceiver.
                    document.setPageCount(content.getPageCount());
                    document.setEnabled(content.isEnabled());
                    document.setPublished(content.isPublished());
                }
            }
        }
    };

    /**
     * Follows shortcut broadcasts aimed at this tab: a folder shortcut opens or loads that folder,
     * a page shortcut switches the host's page.
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A missing extra reads as 0, which matches a fragment whose tabId is 0.
            int targetTabId = extras.getInt("CURRENT_DOC_WORLD_TAB_ID");
            if (targetTabId == tabId) {
                // Read only after the tab check, so shortcuts for other tabs are never unpacked.
                ShortcutItem shortcut = extras.getParcelable("SHORTCUT");
                // 1 abre una carpeta, 3 cambia de página
                switch (ShortcutType.ordinal(shortcut.shortcutType())) {
                    case 1:
                        // The target id string is parsed as a folder id; a non-numeric id throws
                        // NumberFormatException inside the receiver.
                        Folder folder = DocumentRepository.getInstance().getFolder(Long.parseLong(shortcut.getTargetId()));
                        if (folder == null) {
                            // An uncached folder is loaded through the repository with this
                            // fragment as the listener; a cached one opens at once like a tap with
                            // position -1.
                            DocumentRepository.getInstance().loadFolderContents(Long.parseLong(shortcut.getTargetId()), DocumentManagerFragment.this);
                        } else {
                            onItemClick(folder, -1);
                        }
                        break;
                    case 3:
                        // The page id is parsed as an int and the host must be a BaseActivity,
                        // since it is cast to one.
                        String pageId = shortcut.getTargetId();
                        ((BaseActivity) getContext()).changePage(Integer.parseInt(pageId));
                        // After switching the page, a FragmentContainerActivity host is finished
                        // so the switched page is what remains.
                        if (getContext() instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity) getContext()).finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
