/*
 * Hosts a stack of DocumentFragment2 pages for one folder tree, builds the root folder from a JSON
 * literal, and keeps its documents in step with local broadcasts. onCreateView registers six
 * receivers, creates handler3 and the two page lists, and starts the asynchronous request in
 * loadFolder. It then parses the root and pushes its first page through pushFolderFragment. Pages
 * are committed at once when K() is true; otherwise they wait in toArm until onAttach commits
 * them. armed mirrors the committed pages so navigateBack can restore the folder beneath, and S()
 * unregisters all six receivers.
 */
package app.documents;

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

import androidx.fragment.app.BackStackRecord;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.async2.ResetDialogRunnable;
import app.async2.ShortcutType;
import app.challenges.IndexListener;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.keys.DensityUtils;
import app.ui5.FolderPresenter;
import app.model.BaseFolder;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.QuizResult;
import app.model.ShortcutItem;
import app.model.scored.ScoredListModel;
import app.network.api.ResponseParser;
import app.network.parsers.PopularSearchTask;
import app.profile.ui.AbstractProfileFragment;
import app.ui.Strings;
import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.parfois.linky.R;
import org.json.JSONObject;

import java.util.ArrayList;

public class DocumentManagerFragment3 extends AbstractProfileFragment implements FolderPresenter, DocIdListener {

    /**
     * Tab id this manager answers to: shortcut broadcasts carrying any other
     * CURRENT_DOC_WORLD_TAB_ID are ignored, and this value is written into each pushed page's
     * WORLD_TAB_ID.
     */
    public static final int ROOT_TAB_ID = 0;
    /**
     * Read from the user_id argument in onCreateView and passed to PopularSearchTask by
     * loadFolder; it stays 0 on a fresh instance when no argument Bundle is present.
     */
    public long userId;
    public boolean initialized = false;


    /**
     * Created in onCreateView on the thread running it; onError, onSuccess and refreshReceiver
     * post work to it, so it must exist before any of those fire.
     */
    public Handler handler3;

    /**
     * Parsed from the JSON literal in onCreateView; it stays null when parsing fails, which every
     * receiver checks before looking up documents.
     */
    public Folder rootFolder;
    /**
     * Pages already committed to fragment_manager_container, in push order; the last entry is the
     * visible folder, and navigateBack drops it and reads the one beneath.
     */
    public ArrayList<DocumentFragment2> armed;
    /**
     * Pages created while K() was false, drained front to back into armed by onAttach.
     */
    public ArrayList<DocumentFragment2> toArm;
    /**
     * Folder of the top page; set to rootFolder on the first push and replaced by the folder of
     * the exposed page in navigateBack.
     */
    public Folder currentFolder;
    /**
     * Colour of the root folder, captured on the first push and handed to every later page as
     * ARGS_TILE_PARENT_COLOR.
     */
    public int tileParentColor;
    @Override
    public final void setFlag(Boolean flag) {
        this.flag = flag;
    }
    /**
     * Copied into the static DocumentFragment2.sListModeEnabled on each push, so it affects every
     * DocumentFragment2, not only the new one; null until setFlag is called.
     */
    public Boolean flag;
    @Override
    public final void onCountChanged(Long parentId, int start) {

    }

    /**
     * Starts a fresh asynchronous request; its result comes back through onSuccess, not through
     * this call.
     */
    @Override
    public final void reload() {
        loadFolder();
    }

    @Override
    public final void onFolderOpened(Folder folder, int type) {

    }

    /**
     * ResetDialogRunnable is posted to handler3 rather than run inside the error callback, so it
     * executes on the thread that created handler3 in onCreateView.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 error) {
        handler3.post(new ResetDialogRunnable(11,this));
    }

    /**
     * toArm is null until onCreateView creates it, hence the check. Queued pages are taken from
     * the front, so they are committed in the order pushFolderFragment queued them, and each moves
     * to armed once its transaction is built.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (toArm != null) {
            while(toArm.size() != 0)
            {
                DocumentFragment2 f = toArm.remove(0);
                BackStackRecord transaction = new BackStackRecord(B());
                transaction.e(R.id.fragment_manager_container, f);
                transaction.c();
                transaction.h();
                armed.add(f);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DocumentRepository.getInstance();
        Bundle arguments = this.x;
        // Without arguments userId keeps its current value, which is 0 on a fresh instance.
        if (arguments != null)
        {
            userId = arguments.getLong("user_id");
        }
        // refreshReceiver is not registered with the others; it is handled further down, after an
        // unregister attempt.
        BroadcastReceiver refreshReceiver3 = this.refreshReceiver;
        IntentFilter intentFilter = androidx.activity.l_2.m("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(this.C()).registerReceiver(this.updateDocumentReceiver, intentFilter);
        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(this.C()).registerReceiver(this.progressReceiver, progressFilter);
        IntentFilter removeFilter = new IntentFilter();
        removeFilter.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(this.C()).registerReceiver(this.removeNewReceiver, removeFilter);
        IntentFilter shortcutFilter = new IntentFilter();
        shortcutFilter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(this.C()).registerReceiver(this.shortcutReceiver, shortcutFilter);
        // Unregistering first means a repeated onCreateView leaves the refresh receiver registered
        // once, not twice; a double registration would run loadFolder twice per broadcast. Any
        // exception from this step is ignored.
        try {
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(refreshReceiver3);
        } catch (Exception ignored) { }
        IntentFilter refreshFilter = androidx.activity.l_2.m("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(this.C()).registerReceiver(refreshReceiver3, refreshFilter);
        IntentFilter createAnimFilter = new IntentFilter();
        createAnimFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(this.C()).registerReceiver(this.createAnimationReceiver, createAnimFilter);
        // These must be created before pushFolderFragment, which adds the new page to armed or
        // toArm, and before anything posts to handler3.
        handler3 = new Handler();
        armed = new ArrayList<>();
        toArm = new ArrayList<>();
        // Only starts the request; the response is handled later in onSuccess, separately from the
        // root folder built below.
        loadFolder();
        try {
            // Fixed folder description holding one document, parsed into the root folder in place
            // of a fetched one.
            String mainString = "{\"id\":-1,\"icon\":\"https:\\/\\/media-a.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media-b.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/panel-c.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/media-a.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/media-a.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/panel-c.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media-b.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media-b.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Sample User\",\"icon\":\"https:\\/\\/media-a.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";
            JSONObject jobj = new JSONObject(mainString);
            Folder f = new Folder(jobj, true, "");
            // If the document list is empty, get(0) throws, and the catch leaves rootFolder unset
            // with no page pushed.
            ArrayList docs = (ArrayList) f.getAllDocuments();
            Content d = (Content) docs.get(0);
            // d is taken out and added back after the new Content labelled with TR_BORRADORES, so
            // of the two entries d is the one added last.
            f.removeDocument(d);
            f.addDocument(new Content(f, 0, 0, Strings.getString(R.string.TR_BORRADORES)));
            f.addDocument(d);
            rootFolder = f;
            // Pushes the root page. Because currentFolder is still null here, this also sets
            // currentFolder, Folder.rootFolder and tileParentColor from the new root.
            pushFolderFragment();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // rootView is returned even when building the root failed, and in that case the container
        // stays empty.
        return this.rootView;
    }

    /**
     * B().P() is called first. Then the top entry of armed is dropped, and the page under it
     * becomes current; its folder is also stored in the static Folder.rootFolder. With an empty
     * armed, nothing beyond B().P() happens.
     */
    @Override
    public final void navigateBack() {
        B().P();
        if (armed.size() >= 1) {
            armed.remove(armed.size() - 1);
            try {
                DocumentFragment2 fragment = armed.get(armed.size() - 1);
                currentFolder = fragment.folder;
                Folder.rootFolder = currentFolder;
                // The count passed on is the folder's totalFolderChildren only when getChildren()
                // returns a list, else 0, and openFolder receives true when that count is 0. For
                // example, 3 child folders gives false, and null children gives true.
                int totalFolderChildren = 0;
                if (currentFolder.getChildren() != null) {
                    totalFolderChildren = currentFolder.totalFolderChildren;
                }
                DensityUtils.openFolder(this.C(), currentFolder.getParentId(), totalFolderChildren == 0);
            }
            catch (ArrayIndexOutOfBoundsException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sets V and unregisters the same six receivers onCreateView registered, so after this none of
     * them edits documents, reloads or starts activities on a broadcast.
     */
    @Override
    public final void S() {
        this.V = true;
        LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(this.progressReceiver);
        LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(this.updateDocumentReceiver);
        LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(this.removeNewReceiver);
        LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(this.refreshReceiver);
        LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(this.shortcutReceiver);
        LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(this.createAnimationReceiver);
    }

    /**
     * Relays a document-creation broadcast to CreateDocAnimationActivity. IS_PUBLISHED, title,
     * DESCRIPTION, DOC_NAME and TYPE are copied under the same keys, so the lower-case title key
     * must match on both sides. Missing strings are copied as null and a missing IS_PUBLISHED as
     * false. The value of C() is cast to Activity for the fade transition.
     */
    public final BroadcastReceiver createAnimationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean isPublished = extras.getBoolean("IS_PUBLISHED");
            String title = extras.getString("title");
            String descripcion = extras.getString("DESCRIPTION");
            String doc_name = extras.getString("DOC_NAME");
            String type = extras.getString("TYPE");
            Intent intent2 = new Intent(context, CreateDocAnimationActivity.class);
            intent2.putExtra("title", title);
            intent2.putExtra("DESCRIPTION", descripcion);
            intent2.putExtra("DOC_NAME", doc_name);
            intent2.putExtra("TYPE", type);
            intent2.putExtra("IS_PUBLISHED", isPublished);
            DocumentManagerFragment3.this.C().startActivity(intent2);
            ((Activity) (DocumentManagerFragment3.this.C())).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Each broadcast schedules its own loadFolder 2000 ms later on handler3, and nothing cancels
     * earlier ones, so three broadcasts within two seconds give three requests.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFolder();
                }
            }, 2000L);
        }
    };

    /**
     * Disables the document whose id arrives in DOC_ID, and a missing key reads as 0. Nothing
     * happens when rootFolder is null or findDocumentById finds no match.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            final long docId = extras.getLong("DOC_ID");
            final Folder rf = rootFolder;
            if (rf != null) {
                final Document d = rf.findDocumentById(docId);
                if (d != null) {
                    d.setEnabled(false);
                }
            }
        }
    };

    /**
     * Copies progress from the Content in DOCUMENT onto the matching document: a null page count
     * is stored as 0, published takes isFinished(), and the document is disabled whatever the
     * incoming state.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            final Content content = (Content) extras.getParcelable("DOCUMENT");
            int qtdPages = content.getPageCount() == null ? 0 : content.getPageCount();
            long id = content.getId();
            Folder rf = rootFolder;
            if(rf != null)
            {
                Document d = rf.findDocumentById(id);
                if (d != null) {
                    d.setPageCount(qtdPages);
                    d.setLocked(content.isLocked());
                    d.setPublished(content.isFinished());
                    d.setEnabled(false);
                }
            }
        }
    };

    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            int currentTabId = bundle.getInt("CURRENT_DOC_WORLD_TAB_ID");
            // A missing CURRENT_DOC_WORLD_TAB_ID reads as 0 and so is treated as this root tab.
            if (currentTabId == ROOT_TAB_ID) {
                ShortcutItem shortcut = (ShortcutItem) bundle.getParcelable("SHORTCUT");
                int actionType = ShortcutType.typeOf(shortcut.shortcutType());
                switch (actionType) {
                    // folder shortcut: load the folder if it is not cached yet
                    case 1:
                        // The shortcut value is parsed as a folder id, and a non-numeric value
                        // throws NumberFormatException here. A cached folder leads to nothing
                        // further. An uncached one is requested through loadFolderContents with
                        // this fragment as callback, and the receiver returns.
                        Folder rf = DocumentRepository.getInstance().getFolder(Long.parseLong(shortcut.getValue()));
                        if (rf == null)
                        {
                            DocumentRepository.getInstance().loadFolderContents(Long.parseLong(shortcut.getValue()), DocumentManagerFragment3.this);
                            return;
                        }
                        break;
                    // page shortcut
                    case 3:
                        // The value is parsed as a page index and handed to the value of C() cast
                        // to IndexListener. A FragmentContainerActivity host is finished after the
                        // selection, while other hosts stay open.
                        String page = shortcut.getValue();
                        ((IndexListener) (DocumentManagerFragment3.this.C())).onPageSelected(Integer.parseInt(page));
                        if ((DocumentManagerFragment3.this.C()) instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity)(DocumentManagerFragment3.this.C())).finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Copies the state of the Content in DOCUMENT onto the document in rootFolder with the same
     * id; unknown ids and a null rootFolder change nothing.
     */
    public final BroadcastReceiver updateDocumentReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            final Content content = (Content) (extras.getParcelable("DOCUMENT"));
            final QuizResult game = (QuizResult) extras.getParcelable("GAME");
            Folder rf = rootFolder;
            if(rf != null) {
                Document content2 = rf.findDocumentById(content.getId());
                if (content2 != null) {
                    content2.setDeleted(content.isDeleted());
                    // The document's games are replaced by a one-element list holding GAME, and a
                    // missing GAME extra gives a list containing null.
                    ArrayList<QuizResult> games = new ArrayList<>();
                    games.add(game);
                    content2.setGames(games);
                    content2.setGroupId(content.getGroupId());
                    content2.setVisible(content.isVisible());
                    content2.setOwnerUserId(content.getOwnerUserId());
                    content2.setRating(content.getRating());
                    content2.setVersion(content.getVersion());
                    content2.setOrder(content.getOrder());
                    // Documents for which getIsHidden() is true keep their current lock state;
                    // only the others take the incoming one.
                    if (!content2.getIsHidden()) {
                        content2.setLocked(content.isLocked());
                    }
                    content2.setPageCount(content.getPageCount());
                    content2.setEnabled(content.isEnabled());
                    content2.setPublished(content.isFinished());
                }
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public final void loadDocument(Long parentId) {
        DocumentRepository.getInstance().getFolder(parentId);
    }

    /**
     * Exceptions from the base class's onSuccess are printed and swallowed, so the SEARCH_DOCUMENT
     * handling below still runs.
     */
    @Override
    public final void onSuccess(final ServiceResult response, String identifier) {
        try {
            super.onSuccess(response, identifier);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        if (response.success) {
            switch (identifier)
            {
                // The response is cast to ScoredListModel, and its entries and score go to
                // DeferredUpdateRunnable with 0. That runnable is posted on handler3 rather than
                // run in this callback. Failed responses and other identifiers are ignored.
                case "SEARCH_DOCUMENT":
                    ScoredListModel data = (ScoredListModel) response;
                    ArrayList<Content> docs = data.entries;
                    int allowUploads = data.score;
                    handler3.post(new DeferredUpdateRunnable(this, docs, allowUploads, 0));
                    break;
            }
        }
    }

    /**
     * The first call seeds currentFolder, the static Folder.rootFolder and tileParentColor from
     * rootFolder, so rootFolder must already be set. A page counts as root when its folder's
     * parent id equals the root's, compared with equals on the returned objects.
     */
    public final void pushFolderFragment() {
        boolean isRoot;
        Folder currentFolder;
        int tileParentColor;
        if (this.currentFolder == null) {
            this.currentFolder = this.rootFolder;
            Folder.rootFolder = this.rootFolder;
            this.tileParentColor = this.rootFolder.getColorValue();
        }

        currentFolder = this.currentFolder;
        isRoot = currentFolder.getParentId().equals(rootFolder.getParentId());
        tileParentColor = this.tileParentColor;

        final BaseFolder folder = currentFolder;
        DocumentFragment2 fragment = new DocumentFragment2();
        Bundle bundle = new Bundle();

        bundle.putParcelable("ARGS_FOLDER", folder);
        // The first element of folder.getUsers() is passed as ARGS_VISUAL_MODE, so an empty list
        // throws here.
        bundle.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder.getUsers().get(0));
        bundle.putBoolean("ARGS_IS_ROOT_FOLDER", isRoot);
        bundle.putInt("ARGS_TILE_PARENT_COLOR", tileParentColor);
        bundle.putInt("WORLD_TAB_ID", ROOT_TAB_ID);
        bundle.putBoolean("hide_margin", false);
        fragment.o0(bundle);

        DocumentFragment2.sListModeEnabled = this.flag;
        fragment.listener = this;
        // When K() is true, the page is committed now and recorded in armed; otherwise it waits in
        // toArm for onAttach.
        if (this.K()) {
            BackStackRecord transaction = new BackStackRecord(B());
            transaction.e(R.id.fragment_manager_container, fragment);
            transaction.c();
            transaction.h();
            armed.add(fragment);
        }
        else toArm.add(fragment);
    }

    /**
     * Sends PopularSearchTask for userId asynchronously with this fragment as callback, so the
     * parsed response reaches onSuccess; nothing is returned or updated here directly.
     */
    public final void loadFolder()
    {
        PopularSearchTask taskx = new PopularSearchTask(userId);
        RequestExecutor<ScoredListModel> executor = new RequestExecutor<>(new ResponseParser(9));
        executor.sendAsync(taskx, this);
    }
}
