/*
 * Hosts a stack of DocumentListFragment2 screens for browsing folders of documents and keeps their
 * shared Folder tree in step with local broadcasts. onCreateView registers six receivers, starts
 * an asynchronous document request, builds rootFolder from an embedded JSON folder and pushes the
 * first list fragment; S unregisters the same receivers. Each pushed fragment replaces the
 * container and goes on the back stack, and attachedFragments mirrors that stack so popFragment
 * can restore currentFolder from the new top. Fragments built while K() is false wait in
 * queuedFragments until onAttach. Three receivers edit documents found in rootFolder in place.
 */
package app.documents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.async2.ShortcutType;
import app.api.parsers.DocumentRequest;
import app.challenges.IndexListener;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.QuizResult;
import app.model.ShortcutItem;
import app.model.scored.ScoredListModel;
import app.network.api.ResponseParser;
import app.profile.ui.AbstractProfileFragment;
import app.ui.Strings;
import app.keys.DensityUtils;
import app.ui5.FolderPresenter;

public class DocManagerFragment2 extends AbstractProfileFragment implements ToolbarHost, FolderPresenter {
    /**
     * Constant tab id passed to every list fragment; shortcutReceiver ignores broadcasts whose tab
     * id differs from it.
     */
    public static final int worldTabId = 0;

    /**
     * Read from x in onCreateView and sent with every document request; it stays 0 when x is null.
     */
    public long userId;

    /**
     * Mirrors the back stack entries this fragment committed, in push order; popFragment drops the
     * last one and reads the folder of the new last one.
     */
    public ArrayList<DocumentListFragment2> attachedFragments;
    /**
     * Holds fragments built while K() was false; onAttach commits them oldest first and moves them
     * into attachedFragments. Both lists are created in onCreateView, so they are null before it
     * runs.
     */
    public ArrayList<DocumentListFragment2> queuedFragments;

    /**
     * Set from the embedded JSON in onCreateView and searched by the three document receivers;
     * null until that parse succeeds, in which case the receivers do nothing.
     */
    public Folder rootFolder;
    /**
     * Folder of the list fragment on top; addDocumentsFragment defaults it to rootFolder and
     * popFragment resets it, both also writing it to the static Folder.rootFolder.
     */
    public Folder currentFolder;

    /**
     * Created in onCreateView on the thread running it, so posted tasks run on that thread;
     * onError and the receivers that post need onCreateView to have run first.
     */
    public Handler handler6;

    /**
     * Taken from rootFolder's color the first time addDocumentsFragment runs and then passed
     * unchanged to every later list fragment.
     */
    public int tileParentColor;

    /**
     * Set by setPublished and may stay null; copied into the static
     * DocumentListFragment2.sAdvancedMode each time a list fragment is built.
     */
    public Boolean pendingFlag;

    public boolean loaded = false;

    @Override
    public void onDocumentClick(Folder folder, int position) {}

    @Override
    public void onGameSelected(Long contentId, int selectedPosition) {}

    @Override
    public void onError(androidx.appcompat.widget.l_2 error) {
        // Hands the error to a task that runs later through handler6 instead of acting on it
        // inside this callback.
        handler6.post(new androidx.appcompat.widget.l1_2(9, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Add fragments queued while this fragment was not added
        if (queuedFragments != null) {
            // queuedFragments is still null on the first attach because onCreateView creates it
            // afterwards; queued fragments are committed in order, so the last one ends up visible
            // and every one stays on the back stack.
            while (queuedFragments.size() != 0) {
                DocumentListFragment2 notAttachedFragment = queuedFragments.remove(0);
                FragmentTransaction transaction = B().beginTransaction();
                transaction.replace(R.id.fragment_manager_container, notAttachedFragment);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state was saved, at the cost that the change can be lost if that saved state is
                // restored.
                transaction.commitAllowingStateLoss();
                attachedFragments.add(notAttachedFragment);
            }
        }
    }

    @Override
    public void reload() {
        // Sends a new document request; its response arrives later through onSuccess.
        loadDocuments();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        DocumentRepository.getInstance();

        if (x != null) {
            this.userId = x.getLong("user_id");
        }

        android.content.IntentFilter canvasUpdateFilter = androidx.activity.l_2.m("UPDATE_DOCUMENT");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).registerReceiver(documentReceiver, canvasUpdateFilter);

        android.content.IntentFilter progressFilter = new android.content.IntentFilter();
        progressFilter.addAction("UPDATE_PROGRESS");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).registerReceiver(progressReceiver, progressFilter);

        android.content.IntentFilter doDeleteFilter = new android.content.IntentFilter();
        doDeleteFilter.addAction("REMOVE_NEW");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).registerReceiver(removeNewReceiver, doDeleteFilter);

        android.content.IntentFilter shortcutAction = new android.content.IntentFilter();
        shortcutAction.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).registerReceiver(shortcutReceiver, shortcutAction);

        try {
            // Drops any earlier registration of refreshReceiver, ignoring failures, so creating
            // the view again leaves it registered once.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).unregisterReceiver(refreshReceiver);
        } catch (Exception ignored) {
        }

        android.content.IntentFilter refreshFilter = androidx.activity.l_2.m("REFRESH_DOCUMENTATION");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).registerReceiver(refreshReceiver, refreshFilter);

        android.content.IntentFilter showAnimationFilter = new android.content.IntentFilter();
        showAnimationFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).registerReceiver(openCreateReceiver, showAnimationFilter);

        // Recreated on every view creation, so any earlier attachedFragments and queuedFragments
        // entries are discarded.
        handler6 = new Handler();
        attachedFragments = new ArrayList<>();
        queuedFragments = new ArrayList<>();

        // The request starts before the folder below is built; its result comes back
        // asynchronously through onSuccess.
        loadDocuments();
        try {
            // Parsed by Folder's JSON constructor below; any failure jumps to the catch, leaving
            // rootFolder as it was and adding no list fragment.
            String jsonForTempObject = "{\"id\":-4,\"icon\":\"https:\\/\\/dev.learning.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/dev.training.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/manager.portal.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/dev.learning.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/dev.learning.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/manager.portal.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/dev.training.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/dev.training.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Ana Ruiz\",\"icon\":\"https:\\/\\/dev.learning.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";

            // Create temporal object
            Folder temporalObject = new Folder(new JSONObject(jsonForTempObject), true, "");

            // Put a liked entry before the first document
            Content documentCopy = temporalObject.getAllDocuments().get(0);
            // Taking the first document out and putting it back after c is what places the new
            // Content entry ahead of it, so the two addDocument calls must stay in this order.
            temporalObject.removeDocument(documentCopy);
            Content c = new Content(temporalObject, 0, 0, Strings.getString(R.string.TR_LIKED));
            temporalObject.addDocument(c);
            temporalObject.addDocument(documentCopy);

            // rootFolder must be assigned before addDocumentsFragment, which reads it whenever
            // currentFolder is still null, as on first creation.
            rootFolder = temporalObject;
            addDocumentsFragment();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // rootView comes from the superclass's onCreateView and is returned even when building the
        // folder failed.
        return rootView;

    }

    @Override
    public void popFragment() {
        // B().P() runs before the size check, so it happens even when attachedFragments is already
        // empty.
        B().P();
        if (attachedFragments.size() < 1) {
            return;
        }
        // Removes the entry for the fragment just popped, so the new last entry is the one now
        // shown.
        attachedFragments.remove(attachedFragments.size() - 1);

        try {
            currentFolder = attachedFragments.get(attachedFragments.size() - 1).folder;
            // Folder.rootFolder is static, so every reader of it now sees the folder on top of the
            // stack.
            Folder.rootFolder = currentFolder;
            // foldersCount is totalFolderChildren when getChildren() is non-null, else 0; e.g. a
            // folder with totalFolderChildren 3 passes false to onFolderChanged, while one whose
            // getChildren() is null passes true.
            int foldersCount = currentFolder.getChildren() != null ? currentFolder.totalFolderChildren : 0;
            DensityUtils.onFolderChanged(C(), currentFolder.getParentId(), foldersCount == 0);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void S() {
        V = true;
        // Unregisters each of the six receivers that onCreateView registered, so none of them
        // fires after this.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).unregisterReceiver(progressReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).unregisterReceiver(documentReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).unregisterReceiver(removeNewReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).unregisterReceiver(refreshReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).unregisterReceiver(shortcutReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(C()).unregisterReceiver(openCreateReceiver);
    }

    @Override
    public void loadDocument(Long documentId) {
        DocumentRepository.getInstance().getFolder(documentId);
    }

    @Override
    public void onSuccess(ServiceResult data, String operation) {
        // Failures inside the superclass handler are printed and do not stop the handling below.
        try {
            super.onSuccess(data, operation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Failed results stop here, after the superclass has already seen them.
        if (!data.success) {
            return;
        }

        // Only SEARCH_DOCUMENT is acted on; any other operation name passes through with no action
        // here.
        switch (operation) {
            case "SEARCH_DOCUMENT":
                // The cast assumes SEARCH_DOCUMENT results are a ScoredListModel; entries and
                // score go to a RefreshFolderTask posted on handler6, so the refresh runs on that
                // handler's thread.
                ScoredListModel providerResult = (ScoredListModel) data;
                ArrayList<Content> resultedDocuments = providerResult.entries;
                int score = providerResult.score;
                handler6.post(new RefreshFolderTask(this, resultedDocuments, score));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public void setPublished(Boolean isPublished) {
        // Takes effect when the next list fragment is built, which copies it into sAdvancedMode.
        this.pendingFlag = isPublished;
    }

    /**
     * Adds a list fragment for the current folder, or queues it until this fragment is added.
     */
    public void addDocumentsFragment() {
        // When currentFolder is still null, as on the first call, it becomes rootFolder, is
        // published to the static Folder.rootFolder, and fixes tileParentColor from the root's
        // color for all later fragments.
        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = currentFolder;
            tileParentColor = rootFolder.getColorValue();
        }

        // Whether the current folder is the root folder
        boolean isBackButtonVisible = false;
        // Compares parent ids with equals, so any folder whose parent id matches the root's, the
        // root included, sets the flag; a null parent id on currentFolder throws
        // NullPointerException here.
        if (currentFolder.getParentId().equals(rootFolder.getParentId())) {
            isBackButtonVisible = true;
        }

        DocumentListFragment2 documentListFragment = new DocumentListFragment2();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARGS_FOLDER", currentFolder);
        // Only the first of the folder's visual modes is passed to the list fragment.
        arguments.putParcelable("ARGS_VISUAL_MODE", (Parcelable) currentFolder.getVisualModes().get(0));
        arguments.putBoolean("ARGS_IS_ROOT_FOLDER", isBackButtonVisible);
        arguments.putInt("ARGS_TILE_PARENT_COLOR", tileParentColor);
        arguments.putInt("WORLD_TAB_ID", worldTabId);
        arguments.putBoolean("hide_margin", false);
        documentListFragment.o0(arguments);
        // sAdvancedMode is static, so this value is shared by every DocumentListFragment2, not
        // just the new one.
        DocumentListFragment2.sAdvancedMode = pendingFlag;
        documentListFragment.modeListener = this;

        // When K() is false the fragment is queued instead, and onAttach commits it later the same
        // way.
        if (K()) {
            // Add fragment to layout
            FragmentTransaction transaction = B().beginTransaction();
            transaction.replace(R.id.fragment_manager_container, documentListFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            // Recorded right after the commit so attachedFragments matches the back stack that
            // popFragment unwinds.
            attachedFragments.add(documentListFragment);
        } else {
            queuedFragments.add(documentListFragment);
        }

    }

    public void loadDocuments() {
        // This fragment is the callback passed to sendAsync, so the result comes back through
        // onSuccess.
        DocumentRequest request = new DocumentRequest(this.userId);
        ResponseParser parser = new ResponseParser(9);
        RequestExecutor requestExecutor = new RequestExecutor(parser);
        requestExecutor.sendAsync(request, this);
    }

    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Content document = intent.getExtras().getParcelable("DOCUMENT");

            // getPageCount() can be null; the page count then falls back to 0 before it is stored.
            int pageCount = 0;
            if (document.getPageCount() != null) {
                pageCount = document.getPageCount();
            }

            // Only a document already present in rootFolder is updated; unknown ids and a null
            // rootFolder are ignored.
            if (rootFolder != null) {
                Document toUpdate = rootFolder.findDocumentById(document.getId());
                if (toUpdate != null) {
                    toUpdate.setPageCount(pageCount);
                    // Locked follows isInProgress and published follows isCompleted; enabled is
                    // always cleared here, unlike documentReceiver, which sets it from isNew.
                    toUpdate.setLocked(document.isInProgress());
                    toUpdate.setPublished(document.isCompleted());
                    toUpdate.setEnabled(false);
                }
            }
        }
    };

    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            Content document = data.getParcelable("DOCUMENT");
            // getParcelable returns null when GAME is absent, and the games list below then holds
            // a single null.
            QuizResult game = data.getParcelable("GAME");

            if (rootFolder != null) {
                Document toUpdate = rootFolder.findDocumentById(document.getId());
                if (toUpdate != null) {
                    final boolean isDeleted = document.isDeleted();
                    toUpdate.setDeleted(isDeleted);
                    // The games list is replaced, not appended to, so afterwards it holds only the
                    // received game.
                    ArrayList<QuizResult> results = new ArrayList<>();
                    results.add(game);
                    toUpdate.setGames(results);
                    toUpdate.setGroupId(document.getGroupId());
                    toUpdate.setVisible(document.isVisible());
                    toUpdate.setOwnerUserId(document.getOwnerUserId());
                    toUpdate.setRating(document.getRating());
                    toUpdate.setVersion(document.getVersion());
                    toUpdate.setOrder(document.getOrder());
                    // Hidden documents keep their locked state; others take it from isInProgress.
                    if (!toUpdate.getIsHidden()) {
                        toUpdate.setLocked(document.isInProgress());
                    }
                    toUpdate.setPageCount(document.getPageCount());
                    // Here enabled mirrors isNew, whereas progressReceiver and removeNewReceiver
                    // always clear it.
                    toUpdate.setEnabled(document.isNew());
                    toUpdate.setPublished(document.isCompleted());
                }
            }
        }
    };

    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // getLong yields 0 when DOC_ID is absent, and that 0 is what gets looked up.
            long docId = bundle.getLong("DOC_ID");
            if (rootFolder != null) {
                Document toUpdateDoc = rootFolder.findDocumentById(docId);
                if (toUpdateDoc != null) {
                    toUpdateDoc.setEnabled(false);
                }
            }
        }
    };

    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // getInt yields 0 when the extra is absent, which equals worldTabId, so such
            // broadcasts are handled as this tab's.
            int currentWorldTabId = bundle.getInt("CURRENT_DOC_WORLD_TAB_ID");
            // Ignore shortcuts that belong to another tab
            if (worldTabId != currentWorldTabId) {
                return;
            }

            // Get the selected shortcut and check which is the action
            ShortcutItem shortcutItem = bundle.getParcelable("SHORTCUT");
            // Only ordinals 1 and 3 lead to an action; every other shortcut type is ignored.
            int shortcutAction = ShortcutType.ordinalOf(shortcutItem.getType());
            switch (shortcutAction) {
                case 1:
                    // Load the folder if it is not available yet
                    Folder folder = DocumentRepository.getInstance().getFolder(Long.parseLong(shortcutItem.getValue()));
                    if (folder == null) {
                        // Loads the folder only when the repository returned null for it, passing
                        // this fragment as the callback.
                        DocumentRepository.getInstance().loadFolderContents(
                                Long.parseLong(shortcutItem.getValue()), DocManagerFragment2.this);
                    }
                    break;
                case 3:
                    // The value is parsed as an int for onPageSelected; the context must implement
                    // IndexListener or the cast throws.
                    String imageUrl = shortcutItem.getValue();
                    ((IndexListener) C()).onPageSelected(Integer.parseInt(imageUrl));
                    // Only a FragmentContainerActivity host is finished after the selection.
                    if (C() instanceof FragmentContainerActivity) {
                        ((FragmentContainerActivity) C()).finish();
                    }
                    break;
            }
        }
    };

    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast schedules its own reload 2000 ms later, so several broadcasts inside
            // that window send several requests.
            handler6.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDocuments();
                }
            }, 2000);
        }
    };

    public final BroadcastReceiver openCreateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies five extras under the same keys into an intent for
            // CreateDocAnimationActivity; a missing string extra is forwarded as null and a
            // missing IS_PUBLISHED as false.
            Bundle bundle = intent.getExtras();
            boolean isPublished = bundle.getBoolean("IS_PUBLISHED");
            String titleDocument = bundle.getString("title");
            String description = bundle.getString("DESCRIPTION");
            String docNumber = bundle.getString("DOC_NAME");
            String typeDocument = bundle.getString("TYPE");
            Intent createDocAnimation = new Intent(context, CreateDocAnimationActivity.class);
            createDocAnimation.putExtra("title", titleDocument);
            createDocAnimation.putExtra("DESCRIPTION", description);
            createDocAnimation.putExtra("DOC_NAME", docNumber);
            createDocAnimation.putExtra("TYPE", typeDocument);
            createDocAnimation.putExtra("IS_PUBLISHED", isPublished);
            // C() must also be an Activity for the cast below, which sets a fade transition for
            // the activity just started.
            C().startActivity(createDocAnimation);
            ((Activity) C()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

}
