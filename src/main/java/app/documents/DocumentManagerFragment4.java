/*
 * Hosts a stack of DocumentListFragment4 screens, one per opened folder, and keeps their shared
 * folder model in step with local broadcasts. onCreateView reads the user id and pro flag,
 * registers six local receivers, requests the folder tree and opens the first list fragment on a
 * folder built from embedded JSON. openFolderFragment commits each new list fragment at once or,
 * when K() is false, queues it in pendingFragments for onAttach to commit later. onBackPressed
 * pops fragmentStack to restore currentFolder. The receivers update documents in rootFolder in
 * place, schedule reloads, start the document-creation animation or follow shortcuts, and S()
 * unregisters them all.
 */
package app.documents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.FragmentTransaction;

import app.async2.ShortcutType;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.model.scored.ScoredListModel;
import app.network.api.ApiRequest;
import app.network.api.ResponseParser;
import app.profile.ui.AbstractProfileFragment;
import app.ui.Strings;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.parfois.linky.R;

import app.ui5.FolderPresenter;
import java.util.ArrayList;
import app.model.QuizSettings;
import app.model.BaseFolder;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import model2.PendingDeepLink;
import app.model.QuizResult;
import navigation.LessonListener;
import tasks.IndexedRunnable;
import app.keys.DensityUtils;

import org.json.JSONObject;

public class DocumentManagerFragment4 extends AbstractProfileFragment implements FolderPresenter, ToolbarHost {

    /**
     * Tab id passed to every list fragment as WORLD_TAB_ID; shortcutReceiver acts only on
     * broadcasts carrying this id, and a missing CURRENT_DOC_WORLD_TAB_ID reads as 0 too.
     */
    public static final int ROOT_TAB_ID = 0;

    /**
     * Read from x under user_id in onCreateView and used by loadFolderTree to build its request;
     * it stays 0 until then.
     */
    public long userId;
    /**
     * Created in onCreateView on the thread that runs it; search results, errors and delayed
     * reloads are all posted through it.
     */
    public Handler handler;
    /**
     * List fragments in the order they were committed; the last entry is the one on screen, and
     * after a pop the new last entry's folder becomes currentFolder.
     */
    public ArrayList<DocumentListFragment4> fragmentStack;
    /**
     * Fragments created while K() was false; onAttach commits them in creation order and moves
     * each one to fragmentStack.
     */
    public ArrayList<DocumentListFragment4> pendingFragments;
    /**
     * Root of the tree that the broadcast receivers search for documents to update; it stays null
     * until the embedded folder parses.
     */
    public Folder rootFolder;


    /**
     * Color of the root folder, taken on the first openFolderFragment call and passed unchanged to
     * every later list fragment as its tile parent color.
     */
    public int folderColor;
    /**
     * Null means not yet decided: onCreateView then reads it from QuizSettings, so a value set
     * earlier through setProEnabled is kept.
     */
    public Boolean proEnabled;
    /**
     * Folder shown by the top list fragment; null until the first openFolderFragment call sets it
     * to rootFolder, and Folder.rootFolder is updated wherever this changes.
     */
    public Folder currentFolder;

    @Override
    public void reloadFolder() {
        // Resends the same folder tree request that onCreateView sends, for the current userId.
        loadFolderTree();
    }

    @Override
    public void onFolderSelected(Folder folder, int position) {

    }

    @Override
    public void onItemSelected(Long itemId, int position) {

    }

    @Override
    public void onError(androidx.appcompat.widget.l_2 errorResult) {
        // Posts an IndexedRunnable through handler rather than acting directly, so its work runs
        // on the handler's thread whichever thread reports the error.
        handler.post(
                new IndexedRunnable(12, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // pendingFragments is only created in onCreateView, so before that there is nothing to
        // add.
        if (pendingFragments == null)
            return;
        // Add the fragments that were created while the fragment was not attached
        while (pendingFragments.size() != 0) {
            // Removing from the front commits the queued fragments in creation order, so the last
            // one queued ends up on top of both the back stack and fragmentStack.
            DocumentListFragment4 fragment_root = pendingFragments.remove(0);
            FragmentTransaction transaction = B().beginTransaction();
            transaction.replace(R.id.fragment_manager_container, fragment_root);
            transaction.addToBackStack(null);
            // Allowing state loss lets the commit go through even after the host's state was
            // saved; openFolderFragment commits the same way.
            transaction.commitAllowingStateLoss();
            fragmentStack.add(fragment_root);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DocumentRepository.getInstance();
        try {
            // Any exception in this block, including one from reading user_id, sets proEnabled to
            // false, even when setProEnabled gave it a value before.
            if (x != null) {
                this.userId = x.getLong("user_id");
            }
            if (proEnabled == null)
                proEnabled = QuizSettings.getInstance().isProEnabled();

        } catch (Exception e) {
            proEnabled = false;
        }
        // Six local receivers are registered below and S() unregisters the same six, so a receiver
        // added here must be removed there as well.
        IntentFilter filter = androidx.activity.l_2.m("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(
                updateDocumentReceiver, filter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(C()).registerReceiver(
                updateProgressReceiver, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(C()).registerReceiver(
                removeNewReceiver, intentFilter3);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(
                shortcutReceiver, intentFilter);

        // Any earlier registration of refreshReceiver is removed first, ignoring any exception, so
        // a repeated onCreateView does not leave it registered twice and reloading twice per
        // broadcast.
        try {
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.refreshReceiver);
        } catch (Exception ignored) {
        }
        filter = androidx.activity.l_2.m("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(
                this.refreshReceiver, filter);
        intentFilter = new IntentFilter();
        intentFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(
                this.createDocumentReceiver, intentFilter);

        // openFolderFragment below adds to fragmentStack or pendingFragments and onSuccess posts
        // through handler, so all three are created before those calls.
        this.handler = new Handler();
        fragmentStack = new ArrayList<>();
        pendingFragments = new ArrayList<>();

        // Sends the folder tree request asynchronously; the first list fragment below is opened
        // from the embedded folder without waiting for the response.
        loadFolderTree();

        try {
            // Local skeleton folder: a publications entry is placed before its first document
            Folder folder = new Folder(new JSONObject("{\"id\":-2,\"icon\":\"https:\\/\\/assets-one.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/assets-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/portal.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/assets-one.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/assets-one.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/portal.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/assets-two.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/assets-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Ana Ruiz\",\"icon\":\"https:\\/\\/assets-one.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}"), true, "");
            // Assumes getAllDocuments returns an ArrayList with at least one Content; otherwise,
            // like a JSON parse error, the exception is printed and neither rootFolder nor the
            // first list fragment is set up.
            final Content d = (Content) ((ArrayList) folder.getAllDocuments()).get(0);
            folder.removeDocument(d);
            folder.addDocument(new Content(folder, 0, 0, Strings.getString(R.string.TR_PUBLICACIONES)));
            folder.addDocument(d);
            rootFolder = folder;
            // On the first view creation currentFolder is still null, so this opens rootFolder and
            // records its color.
            openFolderFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    @Override
    public void onBackPressed() {
        B().P();
        // Popping the last fragment leaves the stack empty, and get(-1) on an ArrayList throws
        // IndexOutOfBoundsException, which the catch below handles.
        if (fragmentStack.size() >= 1) {
            fragmentStack.remove(fragmentStack.size() - 1);
            try {
                currentFolder = fragmentStack.get((fragmentStack.size() - 1)).folder;
                Folder.rootFolder = currentFolder;
                // childrenCount stays 0 when getChildren() is null, whatever totalFolderChildren
                // holds; for example, non-null children with totalFolderChildren 3 passes false to
                // applyFolderState, while null children passes true.
                int childrenCount = 0;
                if (currentFolder.getChildren() != null) {
                    childrenCount = currentFolder.totalFolderChildren;
                }

                DensityUtils.applyFolderState(C(), currentFolder.getParentId(), childrenCount == 0);

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void S() {
        // Sets V, then removes all six receivers registered in onCreateView, so no later broadcast
        // reaches this fragment.
        this.V = true;
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.updateProgressReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.updateDocumentReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.removeNewReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.refreshReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.shortcutReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.createDocumentReceiver);
    }


    @Override
    public void loadDocument(Long folderId) {
        DocumentRepository.getInstance().getFolder(folderId);
    }

    @Override
    public void onSuccess(ServiceResult serviceResult, String requestKey) {
        try {
            // A failure in the superclass handler is printed and does not stop the search handling
            // below.
            super.onSuccess(serviceResult, requestKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unsuccessful results are dropped before reaching the switch.
        if (!serviceResult.success) {
            return;
        }
        switch (requestKey) {
            case "SEARCH_DOCUMENT":
                final ScoredListModel<Content> scoredContent = (ScoredListModel<Content>) serviceResult;
                final ArrayList<Content> entries = scoredContent.entries;
                // The model's score carries the page number for SearchResultTask, and the entries
                // go to it through handler so the list update runs on the handler's thread.
                final int page = scoredContent.score;
                handler.post(new SearchResultTask(this, entries, page, 1));
                break;

            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public void setProEnabled(Boolean proEnabled) {
        // Affects view creation only if called before onCreateView, and list mode from the next
        // openFolderFragment call, which copies it into DocumentListFragment4.listModeDefault.
        this.proEnabled = proEnabled;
    }


    public void openFolderFragment() {
        // On the first call the list opens at rootFolder; later calls open whatever currentFolder
        // holds and keep the root's folderColor.
        if (currentFolder == null) {

            currentFolder = rootFolder;
            Folder.rootFolder = currentFolder;
            folderColor = currentFolder.getColorValue();
        }
        // True for the root itself and for any folder whose parent id equals the root's; the
        // current folder's getParentId() must not be null.
        boolean isRootFolder = currentFolder.getParentId().equals(rootFolder.getParentId());
        BaseFolder folder = currentFolder;

        int tileParentColor = folderColor;

        boolean edit = false;
        final DocumentListFragment4 f = new DocumentListFragment4();
        final Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", folder);
        // The visual mode argument is the first element of getUsers(), which must be non-empty and
        // Parcelable or the get or the cast throws.
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder.getUsers().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        args.putInt("ARGS_TILE_PARENT_COLOR", tileParentColor);
        args.putInt("WORLD_TAB_ID", ROOT_TAB_ID);
        // edit is never changed, so hide_margin is always false here.
        args.putBoolean("hide_margin", edit);
        f.o0(args);
        // listModeDefault is static, so this sets the default for every DocumentListFragment4, not
        // just f.
        DocumentListFragment4.listModeDefault = proEnabled;
        f.folderHost = this;
        // When K() is false the fragment waits in pendingFragments until onAttach commits it;
        // either way it ends up in fragmentStack.
        if (K()) {
            FragmentTransaction transaction = B().beginTransaction();
            transaction.replace(R.id.fragment_manager_container, f);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            fragmentStack.add(f);
        } else {
            pendingFragments.add(f);
        }

    }

    public void loadFolderTree() {
        // Builds the request from the current userId, so callers must set it first; the response
        // is delivered to this fragment's callbacks asynchronously.
        ApiRequest request = new ApiRequest(userId);
        ResponseParser parser1 = new ResponseParser(9);
        new RequestExecutor<>(parser1).sendAsync(request, this);
    }

    public final BroadcastReceiver createDocumentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the five creation extras unchanged into an intent for
            // CreateDocAnimationActivity and starts it with a fade in and out; the broadcast must
            // carry extras, or getExtras() returns null.
            Bundle bundle = intent.getExtras();
            boolean isPublished = bundle.getBoolean("IS_PUBLISHED");
            String name = bundle.getString("title");
            String description = bundle.getString("DESCRIPTION");
            String docName = bundle.getString("DOC_NAME");
            String type = bundle.getString("TYPE");

            Intent intentAnimation = new Intent(context, CreateDocAnimationActivity.class);
            intentAnimation.putExtra("title", name);
            intentAnimation.putExtra("DESCRIPTION", description);
            intentAnimation.putExtra("DOC_NAME", docName);
            intentAnimation.putExtra("TYPE", type);
            intentAnimation.putExtra("IS_PUBLISHED", isPublished);
            C().startActivity(intentAnimation);
            ((Activity) C()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast schedules its own reload two seconds later through handler, so
            // several broadcasts within that time send several requests.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFolderTree();
                }
            }, 2000);


        }
    };

    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // A missing DOC_ID reads as 0; when rootFolder is null or holds no document with the
            // id, nothing changes.
            long idToUpdate = bundle.getLong("DOC_ID");

            if (rootFolder != null) {
                Document d = rootFolder.findDocumentById(idToUpdate);
                if (d != null) {
                    d.setEnabled(false);
                }
            }
        }
    };

    public final BroadcastReceiver updateProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            // DOCUMENT is required because its id selects the local document; a null page count is
            // stored as 0.
            Content document = bundle.getParcelable("DOCUMENT");
            int progress = document.getPageCount()==null?0:document.getPageCount();
            long documentId = document.getId();
            if (rootFolder != null) {
                final Document d = rootFolder.findDocumentById(documentId);
                if (d != null) {
                    // Copies progress, lock and finished state into the matching document and
                    // disables it, the same setEnabled(false) that removeNewReceiver applies.
                    d.setPageCount(progress);
                    d.setLocked(document.getIsLocked());
                    d.setPublished(document.isFinished());
                    d.setEnabled(false);
                }
            }
        }
    };

    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle bundle = intent.getExtras();
            final int currentTabId = bundle.getInt("CURRENT_DOC_WORLD_TAB_ID");
            // Only broadcasts for ROOT_TAB_ID are handled; Bundle.getInt returns 0 for a missing
            // key, so an absent tab id also passes.
            final boolean fromTabId = currentTabId == ROOT_TAB_ID;
            if (fromTabId) {
                PendingDeepLink shortcut = bundle.getParcelable("SHORTCUT");
                // SHORTCUT must be present; types other than FOLDER and LESSON match no case and
                // are ignored.
                final ShortcutType shortcutType = ShortcutType.typeOf(shortcut.shortcutType());
                switch (shortcutType) {
                    case FOLDER:
                        final long folderId = Long.parseLong(shortcut.getTargetId());
                        // The folder is loaded, with this fragment as the listener, only when the
                        // repository has none for the id; a folder already present is not opened
                        // here.
                        BaseFolder folder = DocumentRepository.getInstance().getFolder(folderId);
                        if (folder == null) {
                            DocumentRepository.getInstance().loadFolderContents(Long.parseLong(shortcut.getTargetId()), DocumentManagerFragment4.this);
                        }

                        break;
                    case LESSON:
                        // The target id must parse as an int and C() must be a LessonListener, or
                        // the parse or the cast throws; after selecting the page, a
                        // FragmentContainerActivity host is finished.
                        String idString = shortcut.getTargetId();
                        final LessonListener target = (LessonListener) C();
                        target.onPageSelected(Integer.parseInt(idString));
                        final Context activity = C();
                        if (activity instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity) C()).finish();
                        }
                        break;
                }
            }
        }
    };

    public final BroadcastReceiver updateDocumentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle bundle = intent.getExtras();
            Content document = bundle.getParcelable("DOCUMENT");
            // GAME may be absent, in which case the document's games become a one-element list
            // holding null.
            final QuizResult game = bundle.getParcelable("GAME");

            if (rootFolder != null) {
                final Document d = rootFolder.findDocumentById(document.getId());
                if (d != null) {
                    d.setDeleted(document.getIsDeleted());
                    ArrayList<QuizResult> games = new ArrayList<>();
                    games.add(game);
                    d.setGames(games);
                    d.setGroupId(document.getGroupId());
                    d.setVisible(document.getIsVisible());
                    d.setOwnerUserId(document.getOwnerUserId());
                    d.setRating(document.getRating());
                    d.setVersion(document.getVersion());
                    d.setOrder(document.getOrder());
                    // A document that is already locked stays locked; only an unlocked one takes
                    // the incoming lock state.
                    if (!d.getIsLocked()) {
                        d.setLocked(document.getIsLocked());
                    }
                    // The page count is copied as is, without the null-to-0 default of
                    // updateProgressReceiver, and the enabled flag comes from the incoming
                    // document.
                    d.setPageCount(document.getPageCount());

                    d.setEnabled(document.getIsEnabled());
                    d.setPublished(document.isFinished());


                }
            }
        }
    };

}
