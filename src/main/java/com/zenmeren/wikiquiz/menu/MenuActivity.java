/*
 * Runs the main menu. onCreate copies the bars into static fields, binds the upload sheet's form,
 * reads the starting intent, builds the tabs and posts MenuResumeAction. Tabs come from
 * QuizSettings' available sections, each tagged with its FragmentFactory. Past MAX_TABS, an
 * untagged last tab opens BottomSheetTabsFragment with the rest. Every selection goes through
 * TabListener to showSection, and showFragment replaces fragment_container and records currentTab.
 * Notification extras start requests whose answers return to onSuccess, which dispatches them by
 * result type to dialog and navigation runnables. The consent dialog, the upload sheet and the
 * lists call back through ConsentCallback, UploadListener and PanelListener.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.utils.CustomTextView;

import api.ApiRequest;
import api.ResponseParser2;
import api.ResponseParser;
import app.async2.ShortcutType;
import app.challenges.ActionClickListener;
import app.challenges.LeafFolderSpinnerAdapter;
import app.challenges.BaseQuizFragment;
import app.challenges.PanelListener;
import app.challenges.MenuActivityIndexRunnable;
import app.challenges.MenuResumeAction;
import app.challenges.MenuRestoreAction;
import app.challenges.MenuSelectAction;
import app.challenges.OpenChatRoomRunnable;
import app.challenges.StartChallengeRunnable;
import app.challenges.UpdateMenuQuestionsRunnable;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.dialog.CommentChangeDialog;
import app.dialog.GdprDialog;
import app.dialog.NetworkConnectionDialog;
import app.dialog.RoundBaseDialog;
import app.game.GameResponse;
import app.help.HelpScreensResponse;
import app.login.handlers.ConsentCallback;
import app.model.DocTypeInfo;
import app.model.Folder;
import app.model.FragmentFactory;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.model.ShortcutItem;
import app.model.UserWorld;
import app.network.parsers.PopularSearchTask;
import app.points.AwardedPointsResponse;
import app.tags.TagsResponse;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import text.StringUtils;
import app.ui2.DocumentViewHolder;
import app.ui3.BaseActivity;
import app.ui3.BaseFragment;
import app.adapter.TagSelectAdapter;
import app.ui.ImageFileRequest;
import app.ui.Strings;
import app.ui.VideoFileRequest;
import app.upload.BodyTextWatcher;
import app.upload.CancelClickListener;
import app.upload.ImagePickCallback;
import app.upload.PhotoEditorCallback;
import app.upload.SubmitClickListener;
import app.upload.TitleTextWatcher;
import app.upload.UploadSheet;
import app.upload.VideoPickCallback;
import steps.StepPanel;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import documents.DeepLinkHandler;
import level.LevelResponse;
import questions.QuestionStatsResponse;
import ui.dialog.CompletionDialog;
import app.analytics.LocalStore;
import listeners.UploadListener;
import ui.tabs.BottomSheetTabsFragment;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

/**
 * The app's main screen: a bottom tab bar over the world's sections, each shown as a fragment in
 * the content area, with the header buttons (profile, chat, search, notifications) and the upload
 * sheet. Notifications that opened the app are answered here with their dialogs.
 */
public class MenuActivity extends BaseActivity implements ConsentCallback, UploadListener, PanelListener {

    /** Tab selection code for the grouped sections: the last tab shows the chosen section's icon. */
    public static final int GROUPED_TAB = -11111;
    /** Most sections shown as tabs of their own; with more, the last tab groups the rest. */
    public static final int MAX_TABS = 5;

    /** The section shown in the content area. */
    public static FragmentFactory currentTab;
    /**
     * These views are static and are reassigned by every onCreate, so they hold the views of the
     * last menu created.
     */
    public static TabLayout tabLayout;
    public static View topBarView;
    public static View toolbarView;
    public static AppBarLayout appBarLayout;
    public static View bottomBarView;
    /** True while the menu's header bars are shown; lists ask the menu to hide them first. */
    public static boolean headerShown = true;
    /** Keeps the progress overlay up while the menu loads its first section. */
    public static boolean keepProgressVisible;
    /** True while a menu is resumed. */
    public static boolean isActive;

    public RelativeLayout contentLayout;
    public View secondaryBar;
    public View overlayView;
    public TextView badgeView;
    public RoundBaseDialog loadingDialog;
    public UploadSheet uploadSheet;
    /** The task card that opened the upload form, told when the file is sent. */
    public DocumentViewHolder documentViewHolder;
    /**
     * Both are kept from readIntent: onSuccess checks notificationType to choose between starting
     * a challenge and showing its dialog, and the completion dialog receives the id.
     */
    public long notificationId;
    public String notificationType;
    /**
     * True for LEVEL_UP and false for LEVEL_DOWN; it is set before the level request goes out, so
     * it is ready when the answer comes back.
     */
    public boolean levelUp;
    /**
     * Set by an expired-password answer and cleared on return from request 11; while it is set,
     * further expired answers post no new restore.
     */
    public boolean showWelcome;
    /** The welcome form's "expired" flag. */
    public boolean welcomeData;
    /**
     * Set once an intent names a tab; showPendingScreen clears it as soon as it runs.
     */
    public boolean hasPendingScreen;
    /** Set once the welcome form (request 11) is started, until the menu shows again. */
    public boolean welcomeStarted;
    /**
     * Holds a section type, not a tab position; showPendingScreen compares it with each section's
     * getType().
     */
    public int pendingTabId;
    /**
     * All available sections in order. The first MAX_TABS - 1 have their own tabs (or all of them
     * when they fit), and showSection takes the grouped ones from index MAX_TABS - 1 on.
     */
    public final ArrayList<FragmentFactory> tabs = new ArrayList<>();
    /**
     * Kept in a field so that selectTab can remove and re-add this same listener.
     */
    public TabListener tabListener;

    /** A chat room asked for (OpenChatRoomRunnable) opens from the chat list, which opens it once its rooms are loaded. */
    public final BroadcastReceiver chatRoomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type and tab id 19 are what FragmentContainerActivity's lookups receive. The room id
            // travels in the extras that become the fragment's arguments, and a missing id becomes
            // 0.
            startActivity(new Intent(MenuActivity.this, FragmentContainerActivity.class).putExtra("FRAGMENT_TYPE", 19)
                    .putExtra("WORLD_TAB_ID", 19).putExtra("CHAT_ROOM_ID", intent.getLongExtra("CHAT_ROOM_ID", 0L)));
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WikiQuizApplication.serviceLocator != null) {
            // The socket posts unread-chat badges to the menu shown.
            WikiQuizApplication.serviceLocator.menuActivity = this;
        }
        appBarLayout = super.appBarLayout;
        toolbarView = this.toolbar;
        topBarView = findViewById(R.id.activity_menu_top_bar);
        secondaryBar = findViewById(R.id.activity_menu_secondary_bar);
        bottomBarView = findViewById(R.id.activity_menu_bottom_bar);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_menu_content);
        overlayView = findViewById(R.id.activity_menu_overlay);
        badgeView = (TextView) findViewById(R.id.activity_menu_chat_badge);
        tabLayout = (TabLayout) findViewById(R.id.activity_menu_tab_layout);
        // Reset on every create because the static outlives the menu that set it.
        headerShown = true;
        // A new menu shows no section yet (the static one is left from a menu of an earlier start).
        currentTab = null;

        findViewById(R.id.activity_menu_profile).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.activity_menu_chat).setOnClickListener(new app.chat.listeners.ActionClickListener(17, this));
        findViewById(R.id.activity_menu_search).setOnClickListener(new app.comments.ActionClickListener2(15, this));
        findViewById(R.id.activity_menu_notifications).setOnClickListener(new app.comments.NavigationClickListener(10, this));
        // The top bar's labels in the user's language (the world's texts replace these keys).
        int[] topButtons = {R.id.activity_menu_profile, R.id.activity_menu_chat, R.id.activity_menu_search, R.id.activity_menu_notifications};
        int[] topLabels = {R.string.TR_PERFIL, R.string.TR_CHAT, R.string.TR_BUSCAR, R.string.TR_NOTIFICACIONES};
        // The button and label arrays are paired by index, so they must keep the same length and
        // order.
        for (int i = 0; i < topButtons.length; i++) {
            ((TextView) findViewById(topButtons[i])).setText(Strings.getString(topLabels[i]));
        }
        // The world's chat bot (the login's url_chatbot) has its button when the world names one.
        View botButton = findViewById(R.id.activity_menu_bot);
        botButton.setVisibility(StringUtils.isEmpty(ItemBase.lastQuery) ? View.GONE : View.VISIBLE);
        botButton.setOnClickListener(new app.comments.ActionClickListener(15, this));

        uploadSheet = new UploadSheet(findViewById(R.id.bottom_sheet_upload_documents),
                findViewById(R.id.activity_menu_bg_upload_docs), this, this, false);
        uploadSheet.initViews();
        // The saved state is handed on to the pickers that bindUploadForm builds.
        bindUploadForm(uploadSheet, savedInstanceState);

        // Registered here and unregistered in onDestroy, so only a menu that still exists turns
        // OPEN_CHATROOM broadcasts into the chat screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(chatRoomReceiver, new IntentFilter("OPEN_CHATROOM"));
        // Read before refreshMenu and before MenuResumeAction is posted, so pendingTabId and
        // hasPendingScreen are already set when the first screen is chosen.
        readIntent(getIntent());
        if (userSettings != null) {
            tabLayout.setSelectedTabIndicatorColor(userSettings.getColorInt());
        }
        // refreshMenu adds its tabs unselected, so attaching the listener first still shows no
        // section while the tabs are built.
        tabListener = new TabListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        refreshMenu();
        mainHandler.post(new MenuResumeAction(this));
        // The help screens are requested on every create until KEY_SHOW_HELP is stored as true;
        // the answer goes through onSuccess.
        if (!LocalStore.getInstance().preferences.getBoolean("KEY_SHOW_HELP", false)) {
            executeRequest(new ApiRequest(SessionManager.getInstance().getWorldToken(), 8), new ResponseParser(8), this);
        }
        // A user who has not accepted the world's last privacy policy must accept or deny it
        // (both documents: the policy and the user data) before going on.
        UserWorld user = SessionManager.getCurrentUser();
        QuizSettings world = QuizSettings.getInstance();
        // Versions compare as numbers: a user at version 2 in a world at version 3 gets the
        // dialog, and equal versions skip it. Without a signed-in user no dialog is shown.
        if (world.isPrivacyPolicyEnabled() && user != null && user.getAcceptedVersionPrivacyPolicy() < world.getLastVersionPrivacyPolicy()) {
            GdprDialog gdprDialog = new GdprDialog(this, true, this);
            gdprDialog.show();
            gdprDialog.sendConsent(0);
            gdprDialog.sendConsent(1);
        }
    }

    /**
     * The views of the sheet's options and form that UploadSheet reads once it opens, as the chat
     * binds its own; the menu's sheet keeps its header peeking (no updateViews).
     */
    public final void bindUploadForm(UploadSheet sheet, Bundle bundle) {
        // Every lookup below searches under the sheet's root view, not under the activity's
        // content.
        View root = sheet.rootView;
        sheet.scrollView = (NestedScrollView) root.findViewById(R.id.sv_upload_documents);
        // The two step panels are keyed SIZE and DIFFICULTY and report back to the sheet.
        sheet.stepPanelA = new StepPanel(this, root.findViewById(R.id.layout_choose_doc_size), "SIZE", sheet);
        sheet.stepPanelB = new StepPanel(this, root.findViewById(R.id.layout_choose_doc_difficulty), "DIFFICULTY", sheet);
        sheet.typeSpinner = (AppCompatSpinner) root.findViewById(R.id.content_bs_spinner);
        sheet.uploadPlaceholder = root.findViewById(R.id.container_choose_upload);
        sheet.previewContainer = root.findViewById(R.id.content_bottom_sheet_container_description);
        ((TextView) root.findViewById(R.id.tv_content_bs_document_name)).setText(String.format("%s *", Strings.getString(R.string.TR_COMO_LO_QUIERES_LLAMAR)));
        ((TextView) root.findViewById(R.id.tv_content_bs_document_category)).setText(String.format("%s *", Strings.getString(R.string.TR_DONDE_LO_QUIERES_GUARDAR)));
        (sheet.urlContainer = (TextView) root.findViewById(R.id.tv_content_bs_document_url)).setText(String.format("%s *", Strings.getString(R.string.TR_INTRODUCE_ENLACE)));
        ((TextView) root.findViewById(R.id.tv_content_bs_document_comment)).setText(Strings.getString(R.string.TR_DEJA_UN_COMENTARIO));
        (sheet.tagListLabel = (TextView) root.findViewById(R.id.tv_content_bs_document_tag_list)).setText(String.format("%s *", Strings.getString(R.string.TR_COMO_LO_ETIQUETARIAS)));
        sheet.nameInput = (EditText) root.findViewById(R.id.et_content_bs_document_name);
        sheet.urlInput = (EditText) root.findViewById(R.id.et_content_bs_document_url);
        sheet.descriptionInput = (EditText) root.findViewById(R.id.et_content_bs_document_comment);
        // The name and URL watchers both hold the sheet, so every edit reaches it.
        sheet.nameInput.addTextChangedListener(new TitleTextWatcher(sheet));
        sheet.urlInput.addTextChangedListener(new BodyTextWatcher(sheet));
        sheet.backButton = (ImageView) root.findViewById(R.id.iv_content_bs_comment_send_button);
        (sheet.sendButton = (TextView) root.findViewById(R.id.tv_content_bs_comment_send_button)).setText(Strings.getString(R.string.TR_ENVIAR));
        (sheet.fileList = (RecyclerView) root.findViewById(R.id.tag_list)).setLayoutManager(new FlexboxLayoutManager(this));
        // Flexbox lets the tag chips wrap across lines; the adapter starts with no tags and is
        // kept as fileAdapter for later tag answers.
        sheet.fileList.setAdapter(sheet.fileAdapter = new TagSelectAdapter(this, null));
        sheet.loadingView = root.findViewById(R.id.content_bs_progress_container);
        sheet.closeButton = (ImageView) root.findViewById(R.id.iv_upload_docs_circle_arrow);
        sheet.continueButton = root.findViewById(R.id.content_bs_button_choose_icon_document);
        sheet.saveButton = (TextView) root.findViewById(R.id.tv_content_bs_comment_choose_icon_button);
        sheet.previewImage = (CircularImageView) root.findViewById(R.id.iv_upload_docs_place_picture);
        // Four parallel arrays indexed together: the option container, its label view, its text
        // and the tag that the sheet's click handling reads to tell the sources apart. They must
        // keep the same length and order.
        int[] options = {R.id.container_1, R.id.container_2, R.id.container_3, R.id.container_4};
        int[] labels = {R.id.tv_upload_doc_camera, R.id.tv_upload_doc_gallery, R.id.tv_upload_doc_document, R.id.tv_upload_doc_web_link};
        int[] texts = {R.string.TR_CAMARA, R.string.TR_FOTOS_Y_VIDEO, R.string.TR_DOCUMENTO, R.string.TR_ENLACE_WEB};
        String[] tags = {"uploadCamera", "uploadGallery", "uploadDocument", "uploadWebLink"};
        for (int i = 0; i < options.length; i++) {
            root.findViewById(options[i]).setTag(tags[i]);
            // The sheet itself is the click listener for all four options, so only the view tag
            // set above tells them apart.
            root.findViewById(options[i]).setOnClickListener(sheet);
            ((TextView) root.findViewById(labels[i])).setText(Strings.getString(texts[i]));
        }
        sheet.progressTextView = (CustomTextView) root.findViewById(R.id.content_bs_percentage_downloaded);
        sheet.counterText = (TextView) root.findViewById(R.id.content_bs_note1);
        sheet.infoText = (TextView) root.findViewById(R.id.content_bs_points);
        sheet.hintText = (TextView) root.findViewById(R.id.content_bs_note2);
        sheet.errorText = (TextView) root.findViewById(R.id.tv_content_bs_error);
        (sheet.uploadBackground = (TextView) root.findViewById(R.id.tv_content_bs_comment_accept_button)).setOnClickListener(new SubmitClickListener(sheet));
        (sheet.warningText = (TextView) root.findViewById(R.id.tv_content_bs_comment_cancel_button)).setOnClickListener(new CancelClickListener(sheet));
        // imagePicker and galleryHandler are both ImageFileRequests and differ only in their
        // callback, PhotoEditorCallback or ImagePickCallback.
        sheet.imagePicker = new ImageFileRequest(this, new PhotoEditorCallback(sheet), bundle);
        sheet.videoPicker = new VideoFileRequest(this, new VideoPickCallback(sheet), bundle);
        sheet.galleryHandler = new ImageFileRequest(this, new ImagePickCallback(sheet), bundle);
        // The state is set last, after every view the sheet may touch has been bound.
        sheet.setState(1);
    }

    /** Takes the notification (and the welcome / tab requests) that the intent carries. */
    public final void readIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // An intent without extras leaves every field as it was.
        if (extras == null) {
            return;
        }
        // A project swap passes the tab as text, the chat as a number; a shortcut (changePage)
        // passes it as "shortcut_tab_id".
        Object tabId = extras.containsKey("shortcut_tab_id") ? extras.get("shortcut_tab_id") : extras.get("WORLD_TAB_ID");
        // A shortcut's id is used over WORLD_TAB_ID when both are present. String.valueOf lets
        // text and numbers parse alike, so "7" and 7 both give 7.
        if (tabId != null) {
            try {
                // An id that is not a number is logged and ignored, and hasPendingScreen keeps its
                // old value.
                pendingTabId = Integer.parseInt(String.valueOf(tabId));
                hasPendingScreen = true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        notificationType = extras.getString("EXTRA_NOTIFICATION_TYPE");
        // getLong gives 0 when the id is missing.
        notificationId = extras.getLong("EXTRA_NOTIFICATION_ID");
        // Without a notification type, only the tab request is kept.
        if (notificationType == null) {
            return;
        }
        switch (notificationType) {
            case "LEVEL_UP":
            case "LEVEL_DOWN":
                levelUp = "LEVEL_UP".equals(notificationType);
                // The level named comes back as a LevelResponse, which LevelChangeDialogRunnable shows.
                executeRequest(new app.network.api.ApiRequest(9, extras.getLong("EXTRA_NOTIFICATION_LEVEL_ID"),
                        SessionManager.getInstance().getWorldToken()), new app.network.api.ResponseParser(7), this);
                break;
            case "ACHIEVEMENT":
                // No screen shows one achievement: the achievements list shows it reached.
                startActivity(new Intent(this, AchievementsActivity.class));
                break;
            case "QUESTION_ACCEPTED":
            case "QUESTION_REJECTED":
                // The question's review comes back as a QuestionStatsResponse (AnswerResultDialogRunnable).
                executeRequest(new api.request.ApiRequest(SessionManager.getInstance().getWorldToken(),
                        extras.getLong("EXTRA_NOTIFICATION_QUESTION_ID"), 20), new ResponseParser2(20), this);
                break;
            case "COMMENT_EDITED":
            case "COMMENT_DELETED":
                // The dialog is built now, while the extras are at hand, and shown from a posted
                // runnable after the current step ends.
                final CommentChangeDialog commentDialog = new CommentChangeDialog(this, extras.getString("EXTRA_NOTIFICATION_DOCUMENT_NAME"),
                        extras.getString("EXTRA_NOTIFICATION_OLD_COMMENT"), extras.getString("EXTRA_NOTIFICATION_COMMENT"),
                        extras.getString("EXTRA_NOTIFICATION_REASON"), "COMMENT_EDITED".equals(notificationType), extras.getLong("EXTRA_NOTIFICATION_CI"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        commentDialog.show();
                    }
                });
                break;
            case "INTERNAL_LINK":
                // A tab's link opens its tab (above); a document, folder or page opens as the
                // notifications list opens it.
                final ShortcutItem link = new ShortcutItem(extras.getString("resource"), extras.getString("sub_type"));
                // The shortcut tab id is stored in the item's values as text, just as the extra
                // holds it.
                link.values.put(link.columns.shortcutTabIdColumn, extras.getString("shortcut_tab_id"));
                // Links whose shortcut type matches 4 are not opened here; they rely on the tab id
                // read above.
                if (!ShortcutType.matches(link.shortcutType(), 4)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DeepLinkHandler.openShortcut(MenuActivity.this, link, -1, true);
                        }
                    });
                }
                break;
            case "CHAT_NEW_MESSAGE":
                // The room id comes from the "rI" extra and is 0 when that extra is missing.
                mainHandler.post(new OpenChatRoomRunnable(this, extras.getLong("rI")));
                break;
            case "GENERIC":
            case "GENERIC_BROADCAST":
                showTitledDialog(this, extras.getString("EXTRA_NOTIFICATION_GENERIC_TITLE"), extras.getString("EXTRA_NOTIFICATION_GENERIC_MESSAGE"));
                break;
            case "WORLD_COMPLETED":
                // The dialog is built here but shown from a posted runnable through its dialog
                // field.
                final CompletionDialog completionDialog = new CompletionDialog(this, null, extras.getString("EXTRA_NOTIFICATION_GENERIC_MESSAGE"),
                        extras.getString("icon"), notificationId, false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        completionDialog.dialog.show();
                    }
                });
                break;
            case "CHALLENGE_FINISHED":
            case "NEW_CHALLENGE":
                // The overlay stays up until the GameResponse reaches onSuccess, which hides it
                // before the challenge screen or dialog opens.
                showProgressOverlay();
                executeRequest(new ApiRequest(1, extras.getLong("EXTRA_NOTIFICATION_GAME_ID"),
                        SessionManager.getInstance().getWorldToken()), new ResponseParser(1), this);
                break;
            default:
                break;
        }
    }

    /** Builds one tab per available section; past MAX_TABS the last tab, "Más", groups the others. */
    public final void refreshMenu() {
        tabs.clear();
        // The list is cast item by item, so every available item must be a FragmentFactory.
        ArrayList available = QuizSettings.getAvailableItems();
        for (Object item : available) {
            tabs.add((FragmentFactory) item);
        }
        // The tabs are rebuilt from scratch on every call and added unselected, so building them
        // shows no section.
        tabLayout.removeAllTabs();
        // With 7 sections, 4 get their own tabs and a fifth, grouped tab stands for sections 4 to
        // 6. With exactly 5 sections, all 5 get tabs and nothing is grouped.
        int shown = tabs.size() > MAX_TABS ? MAX_TABS - 1 : tabs.size();
        for (int i = 0; i < shown; i++) {
            FragmentFactory section = tabs.get(i);
            // The tag is the section itself. showSection and selectShownTab tell own tabs from the
            // untagged grouped tab by it, and they compare by identity.
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.item_menu_tab).setText(section.getName()).setTag(section);
            tabLayout.addTab(tab, false);
            // Each tab shows its section's icon, as the grouped sections' sheet does.
            if (section.item != null) {
                ImageLoader.with(this).load(section.item.icon).asBitmap().into((ImageView) tab.getCustomView().findViewById(R.id.icon));
            }
        }
        // The grouped tab exists only with more than MAX_TABS sections, which also keeps
        // showSection's subList in range.
        if (tabs.size() > MAX_TABS) {
            TabLayout.Tab more = tabLayout.newTab().setCustomView(R.layout.item_menu_tab).setText(Strings.getString(R.string.menu_grouped_tab));
            tabLayout.addTab(more, false);
            // It shows the icon of the world's grouped section (type -1111112), which it stands for.
            for (FragmentFactory section : tabs) {
                // Every section is checked, so the grouped tab ends up with the icon of the last
                // matching one.
                if (section.getType().intValue() == -1111112 && section.item != null) {
                    ImageLoader.with(this).load(section.item.icon).asBitmap().into((ImageView) more.getCustomView().findViewById(R.id.icon));
                }
            }
        }
        // Without tabs the bar has nothing to offer.
        bottomBarView.setVisibility(tabs.size() < 2 ? View.GONE : View.VISIBLE);
    }

    /** The tab that the intent asked for; the first section when it names none shown. */
    public final void showPendingScreen() {
        // Cleared first, so the request is served only once, whether or not a section matches.
        hasPendingScreen = false;
        for (int i = 0; i < tabs.size(); i++) {
            // Matched by section type, not by tab position.
            if (tabs.get(i).getType().intValue() == pendingTabId) {
                // An own tab has an index inside the tab count and a tag. For example, with 7
                // sections, index 4 falls on the untagged grouped tab, so section 4 is shown
                // through ReplaceFragmentRunnable.
                if (i < tabLayout.getTabCount() && tabLayout.getTabAt(i).getTag() != null) {
                    showTabAt(i);
                } else {
                    // A grouped section: shown as if picked from the sheet.
                    new ReplaceFragmentRunnable(this, tabs.get(i)).run();
                }
                return;
            }
        }
        // No section has that type, so the first tab is shown instead.
        showDefaultScreen();
    }

    public final void showDefaultScreen() {
        // The keep flag is cleared before the overlay is hidden.
        keepProgressVisible = false;
        hideProgressOverlay();
        // With no tabs, nothing is shown.
        if (tabLayout.getTabCount() > 0) {
            showTabAt(0);
        }
    }

    /** Shows the section of that type (FragmentFactory's type), as a shortcut to it does. */
    public final void showTab(int type) {
        pendingTabId = type;
        showPendingScreen();
    }

    /** Selects the tab at that position, which shows its section. */
    public final void showTabAt(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // getTabAt returns null for an index out of range, such as index 0 when there are no tabs.
        if (tab == null) {
            return;
        }
        // For the tab already selected, showSection is called directly; selecting a new tab
        // reaches showSection through TabListener.
        if (tab.isSelected()) {
            showSection(tab);
        } else {
            tab.select();
        }
    }

    /** Marks a tab as selected without showing its section again; GROUPED_TAB marks the last one. */
    public final void selectTab(int index) {
        // GROUPED_TAB maps to the last position: with 5 tabs that is position 4. Any other index
        // is used as given, and an index out of range finds no tab, so nothing happens.
        int position = index == GROUPED_TAB ? tabLayout.getTabCount() - 1 : index;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            // The section is already shown, so the tab listener is left out of this selection.
            tabLayout.removeOnTabSelectedListener(tabListener);
            tab.select();
            tabLayout.addOnTabSelectedListener(tabListener);
        }
    }

    /** A section tab shows its fragment; the grouped tab opens the sheet with the other sections. */
    public final void showSection(TabLayout.Tab tab) {
        Object section = tab.getTag();
        if (section instanceof FragmentFactory) {
            // When the same section object is already shown, nothing is replaced, so reselecting
            // an own tab keeps its fragment and its state.
            if (section != currentTab) {
                showFragment((FragmentFactory) section);
            }
            return;
        }
        // Reached only from the untagged grouped tab.
        findViewById(R.id.layout_grouped_black_background).setVisibility(View.VISIBLE);
        // The grouped sections start at MAX_TABS - 1, the same split refreshMenu uses: with 7
        // sections the sheet gets sections 4, 5 and 6.
        ArrayList<FragmentFactory> others = new ArrayList<>(tabs.subList(MAX_TABS - 1, tabs.size()));
        BottomSheetTabsFragment sheet = new BottomSheetTabsFragment(others);
        // Once the sheet is gone (a pick selects the grouped tab first), the selected tab is the one
        // whose section shows.
        sheet.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    selectShownTab();
                }
            }
        });
        sheet.show(getSupportFragmentManager(), "GROUPED_TABS");
    }

    /** Selects the tab of the section shown: its own tab, or the grouped one for a grouped section. */
    public final void selectShownTab() {
        // With no section shown yet, as right after onCreate, no tab is marked.
        if (currentTab == null) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Compared by identity with the tags, which are the same objects refreshMenu stored.
            if (tabLayout.getTabAt(i).getTag() == currentTab) {
                selectTab(i);
                return;
            }
        }
        // The section shown has no tab of its own, so the grouped tab is marked.
        selectTab(GROUPED_TAB);
    }

    /** Shows a section of its own tab in the content area. */
    public final void showFragment(FragmentFactory section) {
        BaseQuizFragment fragment = section.createFragment();
        // A section that gives no fragment leaves both currentTab and the content unchanged.
        if (fragment == null) {
            return;
        }
        currentTab = section;
        // Only a section with a folder id gets arguments; every other fragment is given none.
        if (section.getFolderId() != null) {
            Bundle arguments = new Bundle();
            arguments.putLong("FOLDER_ID", section.getFolderId().longValue());
            fragment.setArguments(arguments);
        }
        // currentTab is already set when the replace is committed, so it names the new section
        // even before the fragment appears.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /** The help dialog was closed: the menu goes on to the screen it was to show. */
    public final void onHelpDialogClosed() {
        // Posted like in onCreate and onActivityResult, so the same resume action picks the screen
        // on every path.
        mainHandler.post(new MenuResumeAction(this));
    }

    /** A section failed to load: the menu stops waiting for it. */
    public final void onRequestFailed() {
        // All three waiting indicators are dropped: the keep flag, the overlay and the progress
        // dialog.
        keepProgressVisible = false;
        hideProgressOverlay();
        dismissProgressDialog();
    }

    /** The GDPR dialog's answer: an acceptance or the rejection is sent to the server. */
    @Override
    public final void onConsentSelected(boolean accepted, boolean gdprShown, boolean userDataShown) {
        // A rejection sends one request whatever was shown. An acceptance sends one request per
        // document shown, so accepting with both shown sends two.
        if (!accepted) {
            executeRequest(new PopularSearchTask(0), new ResponseParser(0), this);
        }
        if (accepted && gdprShown) {
            executeRequest(new ApiRequest(0, 10), new ResponseParser(0), this);
        }
        if (accepted && userDataShown) {
            executeRequest(new ApiRequest(1, 10), new ResponseParser(0), this);
        }
    }

    @Override
    public void submitRequest(ServiceRequest request, ResponseHandler handler) {
        // Requests from the upload sheet answer into this activity's onSuccess.
        executeRequest(request, handler, this);
    }

    /** The menu's upload sheet, once opened, closes to its header, which peeks above the tabs to open it again. */
    @Override
    public void onSheetHidden() {
        // The header counts as shown again once the sheet is hidden.
        headerShown = true;
        // A sheet that was never opened stays hidden; an opened one is pulled back to collapsed,
        // so its header stays reachable.
        if (uploadSheet.sheetOpened) {
            uploadSheet.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /** A picked source goes on to the upload form, once the sheet's click has set its type. */
    @Override
    public void onSourceSelected() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                uploadSheet.prepareUpload();
            }
        });
    }

    /**
     * The sheet's pickers answer here. Back from the welcome form (request 11), the menu shows the
     * screen it was to show: an expired answer that came before the menu's first screen opened the
     * welcome in its place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the sheet first, so its pickers see their own request codes;
        // request 11 is then also handled here.
        uploadSheet.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            // Cleared so that a later expired-password answer can start the welcome form again.
            showWelcome = false;
            mainHandler.post(new MenuResumeAction(this));
        }
    }

    /**
     * A picked video goes on to the upload form, whose "Enviar" uploads the clip kept for it
     * (startUpload sends a video's selectedPath; the sheet takes the clicks of tagged views), as prepareUpload
     * keeps them for the other sources.
     */
    @Override
    public void onVideoSelected() {
        // The path is stored before the button is rewired, so the next click on it uploads this
        // clip.
        uploadSheet.selectedPath = uploadSheet.getCurrentPath();
        uploadSheet.sendButton.setTag("startUpload");
        uploadSheet.sendButton.setOnClickListener(uploadSheet);
        mainHandler.post(new MenuSelectAction(this));
    }

    /** Only embedded sheets hand their document on; this one sends it itself. */
    @Override
    public void onSubmit(DocTypeInfo uploadTask) {
    }

    /** The sheet, once opened, asks for the folders that a document can be saved in (as the document forms do). */
    @Override
    public void onSheetExpanded() {
        // The request is sent again on every expansion.
        executeRequest(new PopularSearchTask(6, 0), new app.network.parsers.ResponseParser(5), this);
    }

    /** A list scrolled down hides the header bar; back at its top it shows the bar again. */
    @Override
    public void onStateChanged(boolean expanded, ViewGroup filtersPanel, Integer panelHeight) {
        // Only the top bar follows the list's state; the tab bar is left as it is.
        headerShown = expanded;
        topBarView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onIdChanged(long id) {
    }

    @Override
    public void onSuccess(ServiceResult result, String message) throws Exception {
        // The base handling always runs first, and each check below tests its own condition, so
        // one answer can trigger several of them.
        super.onSuccess(result, message);
        // Users who signed in with Google are never sent here. Because showWelcome is checked,
        // repeated expired answers post the restore only once until request 11 comes back.
        if (result != null && result.expiredPassword && !QuizSettings.hasGoogleLogin() && !showWelcome) {
            // An expired password sends the user to the welcome form first.
            showWelcome = true;
            welcomeData = true;
            mainHandler.post(new MenuRestoreAction(this));
        }
        if ("LEGAL_GDPR_ACCEPTANCE".equals(message) && result != null && result.success) {
            // The signed-in user keeps the accepted version, so the next start asks no more.
            UserWorld user = SessionManager.getCurrentUser();
            // Stores the same number that onCreate compares against: after accepting version 3,
            // the dialog no longer shows while the world stays at version 3.
            user.values.put(user.schema.acceptedVersionPrivacyPolicy, QuizSettings.getInstance().getLastVersionPrivacyPolicy());
            user.save();
        }
        if ("GET_UPLOAD_FOLDERS".equals(message) && result != null && result.success) {
            // The form's "where to save it" offers the folders of the answer (Folder.allFolders).
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The spinner is set on the UI thread, since Android views may only be changed
                    // there.
                    uploadSheet.typeSpinner.setAdapter(new LeafFolderSpinnerAdapter(MenuActivity.this, Folder.allFolders));
                }
            });
        }
        if (result instanceof TagsResponse) {
            runOnUiThread(new UpdateMenuQuestionsRunnable(this, result));
        } else if (result instanceof HelpScreensResponse) {
            runOnUiThread(new ShowHelpRunnable(this, (HelpScreensResponse) result));
        } else if (result instanceof AwardedPointsResponse) {
            AwardedPointsResponse points = (AwardedPointsResponse) result;
            runOnUiThread(new MenuActivityIndexRunnable(this, points.awardedPoints, points));
        } else if (result instanceof GameResponse) {
            // The overlay that a challenge notification raised comes down before either screen
            // opens.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressOverlay();
                }
            });
            // The type that readIntent kept decides: NEW_CHALLENGE starts the game, and anything
            // else, CHALLENGE_FINISHED included, shows the dialog.
            if ("NEW_CHALLENGE".equals(notificationType)) {
                runOnUiThread(new StartChallengeRunnable(this, (GameResponse) result));
            } else {
                runOnUiThread(new ChallengeDialogRunnable(this, (GameResponse) result));
            }
        } else if (result instanceof QuestionStatsResponse && result.success) {
            // These last two act only on a successful answer; a failed one gets nothing beyond the
            // base handling.
            runOnUiThread(new AnswerResultDialogRunnable(this, ((QuestionStatsResponse) result).stats));
        } else if (result instanceof LevelResponse && result.success) {
            runOnUiThread(new LevelChangeDialogRunnable(this, result));
        }
    }

    /**
     * The back key goes first to the section shown, whose back handling (BaseFragment.allowsOffline:
     * the documents' DocumentManagerFragment pops a folder page, as its header's arrow does) takes it
     * while it has a page to go back to; otherwise the menu leaves as before.
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A fragment that is not a BaseFragment, or whose allowsOffline() returns false, leaves
        // back handling to the activity.
        if (shown instanceof BaseFragment && ((BaseFragment) shown).allowsOffline()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // Reset so that the welcome form can be started again once the menu shows.
        welcomeStarted = false;
    }

    /**
     * While the password is expired, both the menu's answers and its section's (BaseFragment) ask
     * for the welcome form: it is started once, until the menu shows again.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // For example, if two expired answers both ask for request 11, the first passes and sets
        // the flag, and the second returns without starting anything. Other request codes always
        // pass and leave the flag as it is.
        if (requestCode == 11 && welcomeStarted) {
            return;
        }
        welcomeStarted |= requestCode == 11;
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatRoomReceiver);
        // Cleared only while it still points to this menu, so a newer menu that has already
        // registered itself keeps its place.
        if (WikiQuizApplication.serviceLocator != null && WikiQuizApplication.serviceLocator.menuActivity == this) {
            WikiQuizApplication.serviceLocator.menuActivity = null;
        }
    }

    /** Shows the section of the tab the user picks, and sizes the content area under the bars. */
    public static final class TabListener implements TabLayout.OnTabSelectedListener {
        public final MenuActivity this$0;

        public TabListener(MenuActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Sections are shown only from the listener; while selectTab detaches it, marking a
            // tab shows nothing.
            this$0.showSection(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselection also goes to showSection: the grouped tab opens its sheet again, and an
            // own tab is not rebuilt because its section is already currentTab.
            this$0.showSection(tab);
        }
    }

    /** Closes the no-connection notice. */
    public static final class NoConnectionListener implements View.OnClickListener {
        public final MenuActivity activity;
        public final NetworkConnectionDialog dialog;

        public NoConnectionListener(MenuActivity activity, NetworkConnectionDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
}
