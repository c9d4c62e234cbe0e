/*
 * Runs a drill-down browser over a folder tree of documents, showing one DocumentListFragment per
 * folder level. loadDocument first shows a placeholder list built from a fixed JSON literal. It
 * then shows the cached folder at once, or requests it, in which case onSuccess calls showFolder
 * when the response arrives. Each list is pushed onto the fragment back stack and appended to
 * folderFragments; lists created while K() is false wait in pendingFragments until onAttach
 * commits them. Local broadcasts patch documents found in rootFolder, schedule delayed reloads,
 * follow shortcuts and start a creation animation. onCreateView must run before the other methods,
 * because it creates handler and both fragment lists.
 */
package app.documents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.analytics.LocalStore;
import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.async2.MessageTask;
import app.async2.ShortcutType;
import app.challenges.BaseQuizFragment;
import app.challenges.IndexListener;
import app.model.ColorParser;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.ui5.FolderPresenter;
import app.responses.FolderResponse;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.keys.DensityUtils;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.ItemBase;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.ShortcutItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DocManagerFragment3 extends BaseQuizFragment implements FolderPresenter, DocIdListener {

    /**
     * Boxed so that null means "not decided yet". onCreateView fills it from QuizSettings only
     * while it is still null, and uses false if that lookup throws. Every new list fragment copies
     * it into the static DocumentListFragment.sListMode.
     */
    public Boolean tabletMode;
    /**
     * Start folder id. It stays 0 unless onCreateView finds a nonzero "FOLDER_ID" long, and
     * isRootFolder treats 0 as a special case.
     */
    public long folderId;
    /**
     * Color handed to each new DocumentListFragment. The first addFragment or addSkeletonFragment
     * takes it from rootFolder. openDocument then overwrites it with its color argument, which is
     * -1 when it is reached through loadDocument(Long) or a folder shortcut.
     */
    public int tileParentColor;
    public Handler handler;
    public boolean loading = false;
    /**
     * folderFragments mirrors the committed back stack entries in push order, so its last element
     * is the list on screen. pendingFragments holds lists built while K() was false, in creation
     * order.
     */
    public ArrayList<DocumentListFragment> pendingFragments, folderFragments;
    /**
     * Folder of the topmost list. It is null until the first addFragment or addSkeletonFragment,
     * which fall back to rootFolder. Each place that changes it also writes the static
     * Folder.rootFolder.
     */
    public Folder currentFolder;
    /**
     * Starts as the placeholder folder built in loadDocument and is replaced by real data in
     * showFolder. All document-patching receivers search only this folder and do nothing while it
     * is null.
     */
    public Folder rootFolder;
    public static final int NO_TAB = 0;
    /**
     * Stays -1 until openDocument's first accepted call records the id of the folder it opened.
     */
    public long lastDocId = -1;


    /**
     * openDocument navigates only while this is true and clears it on that first pass. Every later
     * call shows the "folder not accessible" dialog instead.
     */
    public boolean firstLoad = true;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_doc_manager;
    }

    public DocManagerFragment3() {
        // Required empty public constructor
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_DOCUMENTACION);
    }

    /**
     * The base class handles the result first. Anything it throws is printed and swallowed, so the
     * refresh and the folder display below still run. A refresh is scheduled for every response,
     * including failures.
     */
    @Override
    public final void onSuccess(ServiceResult result, String requestKey) {
        try {
            super.onSuccess(result, requestKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        scheduleRefresh();

        // Only successful results for the two folder request keys are cast to FolderResponse and
        // shown. Any other key, or a failed result, stops after the refresh.
        if (result.success) {
            switch (requestKey) {
                // The refresh key and the normal key both carry a FolderResponse, so they share
                // one branch.
                case "GET_DOCUMENTATION_BY_FOLDER_REFRESH":
                case "GET_DOCUMENTATION_BY_FOLDER":
                    showFolder(((FolderResponse) result).folder, true);
                    break;
            }
        }
    }



    /**
     * The error detail is not read. Hiding the overlay is posted to handler, which was created on
     * the thread that ran onCreateView, so the view call happens there whatever thread reports the
     * error.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideProgressOverlay();
            }
        });
    }

    /**
     * Pops one folder level only when more than one list is tracked, and returns true to report
     * that the step was consumed. Example: with three lists it pops to two and returns true; with
     * one or zero it does nothing and returns false.
     */
    @Override
    public final boolean allowsOffline() {
        boolean consumed = false;
        if (folderFragments.size() > 1) {
            popBackStack();
            consumed = true;
        }
        return consumed;
    }

    public final void scheduleRefresh() {
        // Posting with delay 0 runs the task on a later pass of the handler's loop, not inside the
        // caller. Several calls in a row queue several separate tasks.
        handler.postDelayed(new MessageTask(12, this), 0);
    }

    /**
     * The request carries the offset, the folder id and the fromScratch flag. A null folder id
     * falls back to this.folderId, so fetchDocuments(null, 0, true) asks for the start folder from
     * offset 0. The reply comes back asynchronously through onSuccess or onError on this fragment.
     */
    public final void fetchDocuments(Long folderId, int offset, boolean fromScratch) {
        DocumentRequest request = new DocumentRequest(offset,
                (folderId == null ? this.folderId : folderId), fromScratch);
        ResponseParser parser = new ResponseParser(5);
        RequestExecutor<FolderResponse> executor =
                new RequestExecutor<>(parser);
        executor.sendAsync(request, this);
    }

    /**
     * Has two paths. If the repository already caches the folder and the offset is 0, a
     * placeholder list is built and showFolder runs at once with the cached folder. Otherwise a
     * fetch starts and only the placeholder is built, leaving showFolder to onSuccess. In both
     * paths the start folder gets its placeholder as rootFolder through addFragment; any other
     * folder gets a skeleton list through addSkeletonFragment, and rootFolder is left alone.
     */
    @Override
    public final void loadDocument(Long docId, int offset) {
        Folder f = DocumentRepository.getInstance().getFolder(docId);
        if (f != null && offset == 0) {
            scheduleRefresh();
            try {

                // Skeleton placeholder folder, given the id of the root folder
                if (docId == folderId) {

                    JSONObject childJsonSkeleton;

                    // The literal is parsed again on each call, so every placeholder Folder gets
                    // its own JSONObject. A parse failure goes to the catch below, and then no
                    // list is added.
                    childJsonSkeleton = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn-one.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Sample\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    // The parsed id is overwritten with the start folder id, so the placeholder
                    // and the real start folder share one id. addFragment then finds currentFolder
                    // and rootFolder equal by id.
                    childJsonSkeleton.put("id", folderId);

                    // rootFolder has to be set before addFragment runs, because addFragment copies
                    // it into currentFolder when that is still null.
                    rootFolder = new Folder(childJsonSkeleton, true, "");
                    addFragment();
                    // The cached folder is shown right away, and showFolder may then replace the
                    // placeholder rootFolder with it.
                    showFolder(f, true);


                } else {

                    JSONObject childJsonSkeleton;

                    childJsonSkeleton = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn-one.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Sample\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    // The skeleton takes this.folderId, not docId, as its id.
                    childJsonSkeleton.put("id", folderId);


                    // The skeleton list is built under currentFolder; rootFolder keeps its
                    // previous value.
                    addSkeletonFragment( new Folder(childJsonSkeleton, true, ""));
                    showFolder(f, true);

                }
            } catch (JSONException e) {
            }


        } else {
            // The fetch starts before the placeholder is built. Its result reaches onSuccess later
            // and only then calls showFolder.
            fetchDocuments(docId, offset, false);
            try {

                if (docId == folderId) {

                    JSONObject childJsonSkeleton;

                    childJsonSkeleton = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn-one.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Sample\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    childJsonSkeleton.put("id", folderId);

                    rootFolder = new Folder(childJsonSkeleton, true, "");
                    addFragment();
                } else {

                    JSONObject childJsonSkeleton;

                    childJsonSkeleton = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn-one.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/cdn-three.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/cdn-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Sample\",\"icon\":\"https:\\/\\/cdn-one.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    childJsonSkeleton.put("id", folderId);


                    addSkeletonFragment( new Folder(childJsonSkeleton, true, ""));

                }
            } catch (JSONException e) {
                // A failed parse is only printed, so no placeholder list is pushed and the screen
                // waits for the fetch result.
                e.printStackTrace();
            }



        }
    }

    /**
     * Requires currentFolder to be non-null. total stays 0 when getChildren() is null; otherwise
     * it is totalFolderChildren, even if the children list is empty. The last argument is whether
     * total is 0. Example: a non-null children list with totalFolderChildren 3 passes false.
     */
    public final void updateToolbar() {

        int total = 0;
        if (currentFolder.getChildren() != null) {
            total = currentFolder.totalFolderChildren;
        }
        DensityUtils.setFolderDensity(C(), currentFolder.getId(), total == 0);

    }

    /**
     * Requires rootFolder to be set and the folder to have at least one user, since
     * getUsers().get(0) is read. On the first call currentFolder is null, so it adopts rootFolder,
     * mirrors it into Folder.rootFolder and takes its color. A refresh is scheduled whether the
     * list is committed now or queued.
     */
    public final void addFragment() {
        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = currentFolder;
            tileParentColor = currentFolder.getColorValue();
        }
        // Ids are compared with equals, so two different Long objects holding the same value still
        // count as the root.
        boolean isRootFolder = currentFolder.getId().equals(rootFolder.getId());
        Folder parentFolder = currentFolder;
        DocumentListFragment df = DocumentListFragment.newInstance(
                parentFolder, parentFolder.getUsers().get(0),
                isRootFolder, tileParentColor,
                pendingRetries, false);
        // sListMode is static, so this value applies to every DocumentListFragment, not only df.
        DocumentListFragment.sListMode = tabletMode;
        df.setCallback(this);
        // When K() is false the transaction is not started here. The list waits in
        // pendingFragments, and onAttach commits it with animations.
        if (K()) {
            FragmentManager fm = B();
            FragmentTransaction ft =
                    fm.beginTransaction();
            // Each folder level gets its own back stack entry, which popBackStack unwinds one at a
            // time. commitAllowingStateLoss still commits after instance state has been saved, at
            // the cost of losing the entry if that state is restored.
            ft.replace(R.id.fragment_manager_container, df);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            // The list is recorded only after its transaction is committed, which keeps
            // folderFragments in step with the back stack.
            folderFragments.add(df);
        } else {
            pendingFragments.add(df);
        }

        scheduleRefresh();
    }

    /**
     * Follows the same steps and rules as addFragment. The list is built with newInstanceSkeleton
     * and given the placeholder folder, and it is committed without custom animations.
     */
    public final void addSkeletonFragment(Folder skeleton) {
        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = currentFolder;
            tileParentColor = currentFolder.getColorValue();
        }
        boolean isRootFolder = currentFolder.getId().equals(rootFolder.getId());
        Folder parentFolder = currentFolder;

        DocumentListFragment df = DocumentListFragment.newInstanceSkeleton(parentFolder, parentFolder.getUsers().get(0), isRootFolder, tileParentColor, pendingRetries, skeleton);
        DocumentListFragment.sListMode = tabletMode;
        df.setCallback(this);
        if (K()) {
            FragmentManager fm = B();
            FragmentTransaction ft =
                    fm.beginTransaction();
            ft.replace(R.id.fragment_manager_container, df);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
            folderFragments.add(df);
        } else {
            pendingFragments.add(df);
        }

        scheduleRefresh();
    }

    /**
     * Copies five extras under the same keys into an Intent for CreateDocAnimationActivity and
     * starts it with a fade in and fade out.
     */
    public final BroadcastReceiver createAnimationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();

            // Bundle.getBoolean returns false when the key is missing, so an absent flag is
            // forwarded as false.
            boolean isPublished = extras.getBoolean("IS_PUBLISHED");
            String title = extras.getString("title");
            String description = extras.getString("DESCRIPTION");
            String name = extras.getString("DOC_NAME");
            String type = extras.getString("TYPE");


            Intent intentCreateDocFilmAnimation = new Intent(context, CreateDocAnimationActivity.class);
            intentCreateDocFilmAnimation.putExtra("title", title);
            intentCreateDocFilmAnimation.putExtra("DESCRIPTION", description);
            intentCreateDocFilmAnimation.putExtra("DOC_NAME", name);
            intentCreateDocFilmAnimation.putExtra("TYPE", type);
            intentCreateDocFilmAnimation.putExtra("IS_PUBLISHED", isPublished);

            C().startActivity(intentCreateDocFilmAnimation);
            ((Activity)C()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Every broadcast schedules reloadFolder 2000 ms later on handler. Two broadcasts inside that
     * window give two separate reloads.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadFolder();
                }
            }, 2000);
        }
    };

    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundle.getLong returns 0 when "DOC_ID" is missing, and the lookup then runs with id
            // 0.
            long id = intent.getExtras().getLong("DOC_ID");
            // Nothing happens before rootFolder exists or when the id is not found in it; the
            // match is disabled in place.
            if (rootFolder != null) {
                Document d = rootFolder.findDocumentById(id);
                if (d != null) {
                    d.setEnabled(false);

                }
            }
        }
    };

    /**
     * Copies reading progress from the broadcast "DOCUMENT" onto the matching document in
     * rootFolder. The published flag comes from isFinished, and the document is always disabled
     * afterwards.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Content document = extras.getParcelable("DOCUMENT");

            // A null page count becomes 0 instead of being unboxed. Example: a count of null
            // stores 0, and a count of 7 stores 7.
            int newPage = document.getPageCount() == null ? 0 : document.getPageCount();
            long docId = document.getDocumentId();


            if (rootFolder != null) {
                Document d = rootFolder.findDocumentById(docId);

                if (d != null) {
                    d.setPageCount(newPage);
                    d.setLocked(document.isLocked());
                    d.setPublished(document.isFinished());
                    d.setEnabled(false);

                }
            }
        }
    };

    /**
     * Acts only when the broadcast tab id equals pendingRetries; getInt gives 0 if the key is
     * missing. Shortcut codes other than the two handled below are ignored.
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle resultData = intent.getExtras();
            int tabId = resultData.getInt("CURRENT_DOC_WORLD_TAB_ID");

            if (tabId == pendingRetries) {
                ShortcutItem shortcut = resultData.getParcelable("SHORTCUT");
                // 1 opens a folder, 3 selects a module page
                switch (ShortcutType.codeOf(shortcut.shortcutType())) {
                    case 1:
                        // The target must be a decimal folder id, because Long.parseLong throws
                        // NumberFormatException otherwise.
                        Folder folder = DocumentRepository.getInstance().getFolder(Long.parseLong(shortcut.getTarget()));

                        // An uncached folder is loaded by the repository with this fragment as
                        // callback. A cached one is opened at once with color -1, which
                        // openDocument accepts only while firstLoad is true.
                        if (folder == null)
                            DocumentRepository.getInstance().loadFolderContents(Long.parseLong(shortcut.getTarget()), DocManagerFragment3.this);
                        else
                            openDocument(folder, -1);
                        break;
                    case 3:
                        // The target is parsed with Integer.parseInt, so it must be an integer
                        // string. The container activity is finished afterwards only when it is a
                        // FragmentContainerActivity.
                        String moduleId = shortcut.getTarget();
                        ((IndexListener) C()).onPageSelected(Integer.parseInt(moduleId));

                        if (C() instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity) C()).finish();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Overwrites the matching document in rootFolder with the state carried by the broadcast
     * "DOCUMENT". The games list becomes a one-element list holding the "GAME" parcelable, even if
     * that is null. The published flag is taken from isFinished.
     */
    public final BroadcastReceiver updateDocumentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            Content document = extras.getParcelable("DOCUMENT");
            QuizResult game = extras.getParcelable("GAME");


            if (rootFolder != null) {
                Document d = rootFolder.findDocumentById(document.getDocumentId());
                if (d != null) {
                    d.setDeleted(document.isDeleted());
                    ArrayList<QuizResult> quizResults = new ArrayList<>();
                    quizResults.add(game);
                    d.setGames(quizResults);
                    d.setGroupId(document.getGroupId());
                    d.setVisible(document.isVisible());
                    d.setOwnerUserId(document.getOwnerUserId());
                    d.setRating(document.getRating());
                    d.setVersion(document.getVersion());
                    d.setOrder(document.getOrder());
                    // A hidden document keeps its current lock state; only visible ones take the
                    // incoming one.
                    if (!d.getIsHidden()) {
                        d.setLocked(document.isLocked());
                    }
                    d.setPageCount(document.getPageCount());
                    d.setEnabled(document.isEnabled());
                    d.setPublished(document.isFinished());
                }
            }
        }
    };

    /**
     * Runs only when C() is non-null and ColorParser.supports it; otherwise a refresh is
     * rescheduled and this check is tried again later. A reload clears the stored folder response
     * and the cached folder, then fetches from scratch at offset 0. A null currentFolder stands
     * for this.folderId.
     */
    @Override
    public final void reloadFolder() {
        if (C() != null && ColorParser.supports(C())) {
            // In "newLayout" style a reload happens only for open lists whose folder id matches a
            // pending item's folderId. The break leaves only the inner loop, so two matching lists
            // cause two fetches.
            if (ItemBase.layoutStyle.equals("newLayout")) {
                for (int i = 0; folderFragments.size() > i; i++) {
                    for (int j = 0; j < ItemBase.pendingItems.size(); j++) {
                        if (folderFragments.get(i).folder.getId() == ItemBase.pendingItems.get(j).folderId) {
                            LocalStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");
                            // Dropping the cached folder makes later getFolder calls for this id
                            // return null until a fresh response is stored.
                            DocumentRepository.getInstance().folders.remove(currentFolder == null ? this.folderId : currentFolder.getId());
                            fetchDocuments(currentFolder == null ? null : currentFolder.getId(), 0, true);
                            break;
                        }
                    }
                }
            } else {
                // In any other layout style the reload runs unconditionally.
                LocalStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");
                DocumentRepository.getInstance().folders.remove(currentFolder == null ? this.folderId : currentFolder.getId());
                fetchDocuments(currentFolder == null ? null : currentFolder.getId(), 0, true);
            }
        } else {
            scheduleRefresh();
        }
    }

    /**
     * Refreshes density first. A root folder with exactly one subfolder is skipped: a FolderIdTask
     * for that child is posted instead of showing the root. Otherwise rootFolder is chosen and a
     * VersionCheckTask is posted for the folder. Example: the root has totalFolderChildren 1 and
     * child 42, so FolderIdTask(42) is posted; when folder 42 arrives it becomes rootFolder,
     * because it is the single cached child of the start folder.
     */
    public final void showFolder(Folder folder, boolean reload) {
        DensityUtils.refreshDensity(C());
        if (isRootFolder(folder.getId()) && folder.totalFolderChildren == 1) {

            // Reads element 0, so the children list must hold at least one entry whenever the
            // count says 1.
            long id = folder.getChildren().get(0).getId();
            handler.post(new FolderIdTask(this, id));

        } else {
            if (isRootFolder(folder.getId())) {
                rootFolder = folder;
            } else {
                // A non-root folder becomes rootFolder only when the cached start folder has
                // exactly one subfolder and that subfolder's id equals this folder's id.
                if (DocumentRepository.getInstance().getFolder(folderId) != null) {
                    if (DocumentRepository.getInstance().getFolder(folderId).totalFolderChildren == 1) {

                        if (DocumentRepository.getInstance().getFolder(folderId).getChildren().get(0).getId().equals(folder.getId())) {

                            rootFolder = folder;

                        }
                    }
                }
            }
            handler.post(new VersionCheckTask(this, folder, true,
                    1));
        }
    }

    /**
     * Navigates only on the first accepted call. That call makes the folder current, mirrors it
     * into Folder.rootFolder, stores the color and the id, and then loads it at offset 0. Later
     * calls only show the "folder not accessible" dialog.
     */
    @Override
    public final void openDocument(Folder folder, int color) {
        Folder f = DocumentRepository.getInstance().getFolder(folder.getId());

        if (firstLoad) {
            currentFolder.getId().equals(folder.getId());
            firstLoad = false;

            currentFolder = folder;
            Folder.rootFolder = folder;
            tileParentColor = color;
            lastDocId = folder.getId();

            // Offset 0 lets loadDocument show a cached folder immediately instead of waiting for a
            // fetch.
            loadDocument(folder.getId(), 0);

        } else {
            DialogUtils.showMessageDialog(C(), Strings
                    .getString(R.string.TR_CARPETA_NO_ACCESIBLE));
        }
    }

    /**
     * Requires a non-empty list, since its last element (the list on screen) is updated. That list
     * gets the folder and the folder's own color, then has filters applied with the inverse of
     * docOrderModeUpdated, and finally hides its overlay. Example: docOrderModeUpdated true passes
     * false to applyFilters.
     */
    public final void fillFragment(Folder folder, ArrayList<DocumentListFragment> folderFragments, ArrayList<Folder> children, ArrayList<Content> documents, boolean docOrderModeUpdated) {
        DocumentListFragment df = folderFragments.get(
                folderFragments.size() - 1);
        int parentColor = folder.getColorValue();
        df.update(folder, parentColor);
        df.applyFilters(!docOrderModeUpdated, children, documents);
        df.hideProgressOverlay();
    }

    /**
     * Opens the folder only if the repository already caches it, with color -1. An uncached id
     * does nothing.
     */
    @Override
    public final void loadDocument(Long folderId) {
        Folder f = DocumentRepository.getInstance().getFolder(folderId);
        if (f != null) {
            openDocument(f, -1);
        }
    }

    /**
     * The null check is needed because the lists are created in onCreateView, which runs after
     * onAttach on the first attach. Queued lists are committed in creation order, each with slide
     * animations and its own back stack entry, and each is moved into folderFragments.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (pendingFragments != null) {
            while (pendingFragments.size() != 0) {
                DocumentListFragment df =
                        pendingFragments.remove(0);
                FragmentManager fm = B();
                FragmentTransaction ft =
                        fm.beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                ft.replace(R.id.fragment_manager_container, df);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
                folderFragments.add(df);
            }
        }
    }

    @Override
    public final void popBackStack() {
        FragmentManager fm = B();
        fm.P();
        // Guards the removal below. After removing, at least one list must remain for the new top
        // to be read.
        if (folderFragments.size() < 1) return;
        folderFragments.remove(folderFragments.size() - 1);

        try {

            // The list now on top becomes current and is mirrored into Folder.rootFolder before
            // the toolbar is recomputed from it.
            currentFolder = folderFragments.get(folderFragments.size() - 1).folder;
            Folder.rootFolder = currentFolder;

            updateToolbar();

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    /**
     * True when the id is nonzero and equals the start id, or when the start id is 0 and no list
     * has been committed yet. Example: with folderId 0 and folderFragments empty, any id counts as
     * root. The Long parameter is unboxed, so null would throw.
     */
    public final boolean isRootFolder(Long folderId) {
        return (folderId != 0 && folderId == this.folderId)
                || (this.folderId == 0 && folderFragments.size() == 0);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DocumentRepository.getInstance();
        // A value set earlier through setTabletMode is kept; only null triggers the settings
        // lookup.
        if (tabletMode == null) {
            try {
                tabletMode = QuizSettings.getInstance().isTabletMode();
            } catch (Exception e) {
                tabletMode = false;
            }
        }
        // Only a nonzero "FOLDER_ID" replaces the field, so a missing or zero value keeps whatever
        // it already holds.
        if (x != null && x.getLong("FOLDER_ID") != 0) {
            folderId = x.getLong("FOLDER_ID");
        }

        BroadcastReceiver mMessageReceiver = refreshReceiver;
        IntentFilter filterDoc = androidx.activity.l_2.m("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(updateDocumentReceiver, filterDoc);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(C()).registerReceiver(progressReceiver, filter2);

        IntentFilter filter2Remove = new IntentFilter();

        filter2Remove.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(C()).registerReceiver(removeNewReceiver, filter2Remove);

        IntentFilter filterShortcut = new IntentFilter();
        filterShortcut.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(shortcutReceiver, filterShortcut);

        // Unregister the old broadcast receiver first
        try {
            // Removing refreshReceiver before registering it again means a repeated onCreateView
            // does not leave it registered twice. The exception thrown when it was not registered
            // is ignored.
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(mMessageReceiver);
        } catch (Exception ex) {
        }

        // Register your broadcast receiver
        IntentFilter f3 = androidx.activity.l_2.m("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(mMessageReceiver, f3);

        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(createAnimationReceiver, filter4);

        // Falls back to gray when userSettings is null.
        setProgressColor(userSettings == null ? Color.GRAY : userSettings.getColorInt());

        // handler must exist before loadDocument below, which posts refresh tasks through it.
        handler = new Handler();

        // Both lists are created anew on each onCreateView, so entries from an earlier view are
        // dropped.
        folderFragments = new ArrayList<>();
        pendingFragments = new ArrayList<>();

        if (C() != null && ColorParser.supports(C())) {
            LocalStore.getInstance().removeResponse("GET_DOCUMENTATION_BY_FOLDER");
        }


        // The long field is boxed into the Long parameter, and the start folder is loaded from
        // offset 0.
        loadDocument(folderId, 0);

        boolean menuActivity = C() instanceof MenuActivity;


        return rootView;
    }

    /**
     * Unregisters all six receivers that onCreateView registers, once the base class call has run.
     */
    @Override
    public final void S() {
        super.S();
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(updateDocumentReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(createAnimationReceiver);
    }

    /**
     * Calling this before onCreateView with a non-null value skips the QuizSettings lookup there.
     */
    @Override
    public final void setTabletMode(Boolean isTableMode) {
        tabletMode = isTableMode;
    }


}
