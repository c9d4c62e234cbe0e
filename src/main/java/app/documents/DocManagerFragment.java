/*
 * Keeps a stack of DocFragment folder views in fragment_manager_container, and keeps the documents
 * of one root folder up to date from local broadcasts. onCreateView reads the user id,
 * re-registers six receivers, creates the handler and the two fragment lists, starts an async
 * document request, and builds the root folder from an embedded JSON literal before pushing the
 * first DocFragment. addFolderFragment commits a fragment at once when K() returns true; otherwise
 * it queues it in pendingFragments, which onAttach drains. fragmentStack, currentFolder and the
 * static Folder.rootFolder all track the top folder, and popFragment rolls all three back
 * together. S() removes every receiver.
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
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.async2.ShortcutType;
import app.challenges.IndexListener;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.ui5.FolderPresenter;
import app.network.api.ResponseParser;
import app.network.request.ApiRequest;
import app.model.scored.ScoredListModel;
import app.profile.ui.AbstractProfileFragment;
import app.ui.Strings;
import app.keys.DensityUtils;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import org.json.JSONObject;

import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.QuizResult;
import app.model.ShortcutItem;

public class DocManagerFragment extends AbstractProfileFragment implements FolderPresenter, DocIdListener {
    /**
     * Created in onCreateView and null before it. Delayed reloads, error handling and search
     * results are all posted through it.
     */
    public Handler handler4;
    /**
     * Matches the literal tab id 0 that shortcutReceiver checks and that addFolderFragment puts
     * under WORLD_TAB_ID.
     */
    public static final int ROOT_TAB_ID = 0;
    /**
     * Built in onCreateView. Every receiver that looks up documents skips its work while this is
     * null, which happens if parsing failed.
     */
    public Folder rootFolder;
    /**
     * May be null. It is copied into the static DocFragment.sharedListMode on each
     * addFolderFragment call.
     */
    public Boolean publishedFlag;
    /**
     * Holds fragments created while K() returned false. onAttach commits them first-in first-out,
     * because it removes index 0 each time.
     */
    public ArrayList<DocFragment> pendingFragments;
    /**
     * Null until the first addFolderFragment call, which sets it to rootFolder. popFragment later
     * resets it to the folder of the new top fragment.
     */
    public Folder currentFolder;
    /**
     * Taken once from the root folder's color on the first push and passed unchanged to every
     * DocFragment.
     */
    public int tileParentColor;
    /**
     * Lists the committed fragments in push order; popFragment removes the last one.
     */
    public ArrayList<DocFragment> fragmentStack;
    /**
     * Keeps its previous value, 0 by default, when the fragment has no arguments. It is sent with
     * every document request.
     */
    public long userId;
    public boolean loaded = false;


    /**
     * Forwards the five create-document extras under the same keys to CreateDocAnimationActivity
     * and fades between the screens.
     */
    public final BroadcastReceiver createDocReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean isPublished = extras.getBoolean("IS_PUBLISHED");
            String title = extras.getString("title");
            String desc = extras.getString("DESCRIPTION");
            String docName = extras.getString("DOC_NAME");
            String type = extras.getString("TYPE");
            Intent intent2 = new Intent(context, CreateDocAnimationActivity.class);
            intent2.putExtra("title", title);
            intent2.putExtra("DESCRIPTION", desc);
            intent2.putExtra("DOC_NAME", docName);
            intent2.putExtra("TYPE", type);
            intent2.putExtra("IS_PUBLISHED", isPublished);
            C().startActivity(intent2);
            ((Activity) C()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Each broadcast schedules its own reload 2000 ms later, so two quick broadcasts send two
     * requests.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            handler4.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    loadDocuments();
                }
            }, 2000L);
        }
    };
    /**
     * Disables the root-folder document with the DOC_ID extra. It does nothing when the root is
     * null or no document has that id.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long docId = intent.getExtras().getLong("DOC_ID");
            if (rootFolder != null) {
                Document doc = rootFolder.findDocumentById(docId);
                if (doc != null) {
                    doc.setEnabled(Boolean.FALSE);
                }
            }
        }
    };
    /**
     * Copies the progress state of the broadcast Content onto the matching document and disables
     * it. As with the other receivers, unknown ids are ignored.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Content document = (Content) extras.getParcelable("DOCUMENT");
            // A null page count becomes 0 before it is unboxed, so a missing count cannot throw.
            int pageCount = document.getPageCount() == null ? 0 : document.getPageCount().intValue();
            long docId = document.getId();
            if (rootFolder != null) {
                Document doc = rootFolder.findDocumentById(docId);
                if (doc != null) {
                    doc.setPageCount(pageCount);
                    doc.setLocked(document.getIsHidden());
                    doc.setPublished(document.getPublished());
                    doc.setEnabled(Boolean.FALSE);
                }
            }
        }
    };
    /**
     * Acts only on shortcuts whose tab id is 0. ShortcutType.indexOf picks the case, and indexes
     * other than 1 and 3 are ignored.
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            int tabId = extras.getInt("CURRENT_DOC_WORLD_TAB_ID");
            if (tabId == 0) {
                ShortcutItem item = (ShortcutItem) extras.getParcelable("SHORTCUT");
                int shortcutType = ShortcutType.indexOf(item.getType());
                switch (shortcutType) {
                    default:
                        break;
                    case 1:
                        // Loads the folder's contents only when the repository has no cached
                        // folder for that id, with this fragment as listener. A non-numeric target
                        // id throws NumberFormatException.
                        Folder folder = DocumentRepository.getInstance().getFolder(Long.parseLong(item.getTargetId()));
                        if (folder == null) {
                            DocumentRepository.getInstance().loadFolderContents(Long.parseLong(item.getTargetId()), DocManagerFragment.this);
                            break;
                        }
                        break;
                    case 3:
                        // The target id is parsed as an int page index and passed to the host as
                        // an IndexListener. The host is then finished only when it is a
                        // FragmentContainerActivity.
                        String id = item.getTargetId();
                        ((IndexListener) DocManagerFragment.this.C()).onPageSelected(Integer.parseInt(id));
                        if (DocManagerFragment.this.C() instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity) DocManagerFragment.this.C()).finish();
                            break;
                        }
                }
            }
        }
    };
    /**
     * Copies the updated Content field by field onto the root-folder document with the same id.
     * The games list is replaced by a one-item list holding the GAME extra.
     */
    public final BroadcastReceiver updateDocReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Content updatedDoc = (Content) extras.getParcelable("DOCUMENT");
            QuizResult updatedGame = (QuizResult) extras.getParcelable("GAME");
            if (rootFolder != null) {
                Document existingDoc = rootFolder.findDocumentById(updatedDoc.getId());
                if (existingDoc != null) {
                    existingDoc.setDeleted(updatedDoc.getDeleted());
                    ArrayList<QuizResult> games = new ArrayList<>();
                    games.add(updatedGame);
                    existingDoc.setGames(games);
                    existingDoc.setGroupId(updatedDoc.getGroupId());
                    existingDoc.setVisible(updatedDoc.getVisible());
                    existingDoc.setOwnerUserId(updatedDoc.getOwnerUserId());
                    existingDoc.setRating(updatedDoc.getRating());
                    existingDoc.setVersion(updatedDoc.getVersion());
                    existingDoc.setOrder(updatedDoc.getOrder());
                    // Locked is only updated while the existing document is not hidden. For
                    // example, if the existing document is hidden, locked stays as it is; if it is
                    // visible, locked takes the update's hidden flag.
                    if (!existingDoc.getIsHidden()) {
                        existingDoc.setLocked(updatedDoc.getIsHidden());
                    }
                    existingDoc.setPageCount(updatedDoc.getPageCount());
                    existingDoc.setEnabled(updatedDoc.getEnabled());
                    existingDoc.setPublished(updatedDoc.getPublished());
                }
            }
        }
    };

    @Override
    public final void reload() {
        loadDocuments();
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        // The error is not handled inside the callback; a runnable built with 13 and this fragment
        // is posted to handler4 instead.
        this.handler4.post(new androidx.activity.m_2(13, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.pendingFragments != null) {
            while (this.pendingFragments.size() != 0) {
                DocFragment fragment = (DocFragment) this.pendingFragments.remove(0);
                FragmentManager fragmentManager = this.B();
                BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
                fragmentTransaction.e(R.id.fragment_manager_container, fragment);
                fragmentTransaction.c();
                fragmentTransaction.h();
                this.fragmentStack.add(fragment);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DocumentRepository.getInstance();
        // The arguments Bundle is optional; without it userId is left unchanged.
        Bundle arguments = this.x;
        if (arguments != null) {
            userId = arguments.getLong("user_id");
        }
        final BroadcastReceiver receiver = this.refreshReceiver;
        // Removing each receiver before registering it keeps it registered at most once when the
        // view is created again.
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(updateDocReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(createDocReceiver);
        IntentFilter filter = androidx.activity.l_2.m("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(updateDocReceiver, filter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(C()).registerReceiver(progressReceiver, filter2);
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(C()).registerReceiver(removeNewReceiver, filter3);
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(shortcutReceiver, filter4);
        // Only this removal is guarded against exceptions, which are ignored.
        try {
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(receiver);
        } catch (Exception e) {
        }

        IntentFilter filter5 = androidx.activity.l_2.m("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(receiver, filter5);
        IntentFilter filter6 = new IntentFilter();
        filter6.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(createDocReceiver, filter6);

        // Receivers and callbacks that post to handler4 depend on this assignment, so they must
        // not run before onCreateView.
        this.handler4 = new Handler();
        // Both lists start empty on every view creation, so fragments from an earlier view are no
        // longer tracked.
        fragmentStack = new ArrayList<>();
        pendingFragments = new ArrayList<>();
        // The response comes back later through onSuccess or onError; the root folder below does
        // not wait for it.
        loadDocuments();
        try {
            // The root folder is built from this embedded JSON literal, not from the request
            // started above.
            String json = "{\"id\":-3,\"icon\":\"https:\\/\\/content-one.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/content-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/content-three.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/content-one.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/content-one.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/content-three.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/content-two.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/content-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Sample User\",\"icon\":\"https:\\/\\/content-one.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";
            JSONObject jsonObject = new JSONObject(json);
            Folder folder = new Folder(jsonObject, true, "");
            // Takes the first document out, adds a new Content titled with the TR_FAVORITOS
            // string, then adds the removed document back after it.
            Content document = (Content) folder.getAllDocuments().get(0);
            folder.removeDocument(document);
            folder.addDocument(new Content(folder, 0, 0, Strings.getString(R.string.TR_FAVORITOS)));
            folder.addDocument((Content) document);
            // rootFolder must be assigned before addFolderFragment, because that method reads it
            // when currentFolder is null.
            rootFolder = folder;
            addFolderFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }

    @Override
    public final void popFragment() {
        B().P();
        if (fragmentStack.size() >= 1) {
            fragmentStack.remove(fragmentStack.size() - 1);
            try {
                // When the removal empties the stack, get(-1) throws IndexOutOfBoundsException.
                // The catch below handles it and currentFolder is left unchanged.
                currentFolder = ((DocFragment) fragmentStack.get(fragmentStack.size() - 1)).folder;
                Folder.rootFolder = currentFolder;
                // The flag is true when the folder has no children: a null children list counts as
                // 0, and otherwise totalFolderChildren is compared with 0, so a folder with 3
                // children gives false.
                DensityUtils.notifyFolderChanged(C(), currentFolder.getParentId(), (currentFolder.getChildren() != null ? currentFolder.totalFolderChildren : 0) == 0);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void S() {
        super.S();
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(updateDocReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(createDocReceiver);
    }

    @Override
    public final void onFolderSelected(Folder folder, int tabId) {


    }

    @Override
    public final void loadDocument(Long docId) {
        DocumentRepository.getInstance().getFolder(docId);


    }

    @Override
    public final void onSuccess(ServiceResult response, String urlTag) {
        try {
            super.onSuccess(response, urlTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<Content> arrayList;
        int score;
        if (response.success) {
            // Only successful responses tagged SEARCH_DOCUMENT are used. Their entries and score
            // go to a FolderUpdateTask posted on handler4.
            if (urlTag.equals("SEARCH_DOCUMENT")) {
                arrayList = ((ScoredListModel) response).entries;
                score = ((ScoredListModel) response).score;
                handler4.post(new FolderUpdateTask(this, arrayList, score));
            }
        }
    }

    @Override
    public final void onGameSelected(Long aLong, int i) {

    }

    /**
     * Creates a DocFragment for currentFolder, filling it in from the root folder on the first
     * call. It commits the fragment immediately when K() returns true and otherwise queues it for
     * onAttach.
     */
    public final void addFolderFragment() {
        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = rootFolder;
            tileParentColor = rootFolder.getColorValue();
        }
        // True whenever the current folder has the same parent id as the root; on the first call
        // they are the same folder, so it is true.
        boolean isRootFolder = currentFolder.getParentId().equals(rootFolder.getParentId());
        Folder folder = currentFolder;
        int color = tileParentColor;
        DocFragment fragment = new DocFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARGS_FOLDER", folder);
        // folder.getUsers() must not be empty, because its first element is passed as the visual
        // mode.
        bundle.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder.getUsers().get(0));
        bundle.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        bundle.putInt("ARGS_TILE_PARENT_COLOR", color);
        bundle.putInt("WORLD_TAB_ID", 0);
        bundle.putBoolean("hide_margin", false);
        fragment.o0(bundle);
        // This static value is overwritten on every push, so the most recent call sets it for all
        // DocFragments.
        DocFragment.sharedListMode = publishedFlag;
        fragment.folderListener = this;
        // Commits the fragment now and records it in fragmentStack, which popFragment relies on;
        // otherwise onAttach does the same later.
        if (K()) {
            FragmentManager fragmentManager = this.B();
            BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.e(R.id.fragment_manager_container, fragment);
            fragmentTransaction.c();
            fragmentTransaction.h();
            fragmentStack.add(fragment);
            return;
        } else {
            pendingFragments.add(fragment);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public final void setPublished(Boolean published0) {
        publishedFlag = published0;
    }

    /**
     * Sends the request for userId asynchronously with this fragment as listener, so the result
     * arrives in onSuccess or onError.
     */
    public final void loadDocuments() {
        ApiRequest request = new ApiRequest(Long.valueOf(userId));
        RequestExecutor executor = new RequestExecutor(new ResponseParser(9));
        executor.sendAsync(request, this);
    }
}
