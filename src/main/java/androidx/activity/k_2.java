/*
 * A Runnable that keeps a selector int and a target object, and on run() casts the target to the
 * type the selector implies and does one UI step. The steps are: reset a chat upload sheet, show a
 * swipe button's finished look, refresh a document screen, build and show the registration
 * dialog's form, show a maintenance dialog, or ask a profile activity to resize its pager. Each
 * case casts s without checking, so the selector and the target's type must agree. While building
 * the registration form, the code pairs each form spec with its view in the dialog's fieldViews
 * map before the dialog is shown.
 */
package androidx.activity;

import app.async2.ShortcutType;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import app.ui3.BaseActivity;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.RegistryDialog;
import com.parfois.linky.R;

import app.comments2.DocumentDetailFragment;

import app.docs.detail.DocumentActivity;
import app.docs.detail.DocumentDetailsView;

import app.documents.DocumentRepository;

import app.login.handlers.DatePickerOpenListener;
import app.login.handlers.DescendingScoreComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeMap;

import model2.Content;
import app.model.Document;
import app.model.ItemBase;
import app.model.PollChoice;
import app.model.ProfileQuestion;
import app.model.RelationSpec;
import app.model.SubcategoryField;

import app.profile.ui.ProfileDashboardFragment;
import app.profile.ui.ProfileInfoFragment;

import app.upload.UploadSheet;

import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

/**
 * Runs one of several small deferred tasks, selected by {@code r}, against the object held in {@code s}.
 */
public final class k_2 implements Runnable {
    /**
     * Picks the case of run(); only 10 through 17 do work, and any other value falls out of the
     * switch with no effect.
     */
    public final int r;
    /**
     * Target of the chosen case; a type that doesn't match the case's cast fails with
     * ClassCastException only when run() executes.
     */
    public final Object s;

    /**
     * Stores both values with no checks, so a mismatched pair is only found later, inside run().
     */
    public k_2(int kind, Object target) {
        this.r = kind;
        this.s = target;
    }

    @Override
    public final void run() {
        switch (r) {
            case 10: {
                // Case 10 clears the sheet's uploading flag first, then sets it to state 1.
                UploadSheet uploadSheet = ((ChatActivity) s).uploadSheet;
                uploadSheet.isUploading = false;
                uploadSheet.setState(1);
                return;
            }
            case 11: {
                SwipeButton swipeButton = (SwipeButton) s;
                // Puts the knob at the far right of the track: x = container width − knob width −
                // margin, so with width 600, knob 80 and margin 10, x is 510.
                swipeButton.slideKnob.setX((swipeButton.container.getWidth() - swipeButton.slideKnob.getWidth()) - SwipeButton.buttonMargin);
                // Swaps the knob to the tick drawable and the track to the green background to
                // show the finished state.
                swipeButton.slideKnob.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.container.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                // The main label keeps its space
                // while the completed and upload labels appear.
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                swipeButton.completedLabel.setVisibility(View.VISIBLE);
                swipeButton.uploadLabel.setVisibility(View.VISIBLE);
                return;
            }
            case 12: {
                SwipeButtonUploadFile swipeButtonUploadFile = (SwipeButtonUploadFile) s;
                // Same steps as case 11 for the upload-file button; a change to one case likely
                // needs the same change in the other.
                swipeButtonUploadFile.slideKnob.setX((swipeButtonUploadFile.container.getWidth() - swipeButtonUploadFile.slideKnob.getWidth()) - SwipeButtonUploadFile.buttonMargin);
                swipeButtonUploadFile.slideKnob.setBackground(ContextCompat.getDrawable(swipeButtonUploadFile.context, R.drawable.task_tick));
                swipeButtonUploadFile.container.setBackground(ContextCompat.getDrawable(swipeButtonUploadFile.context, R.drawable.slide_button_background_green));
                swipeButtonUploadFile.mainLabel.setVisibility(View.INVISIBLE);
                swipeButtonUploadFile.completedLabel.setVisibility(View.VISIBLE);
                swipeButtonUploadFile.uploadLabel.setVisibility(View.VISIBLE);
                return;
            }
            case 13: {
                // Case 13 reaches the activity through the reload task's outer field and does
                // nothing while the activity has no document.
                DocumentActivity documentActivity = ((DocumentActivity.ReloadTask) s).outer;
                if (documentActivity.document == null) {
                    return;
                }
                // Fetches a fresh copy keyed by the current document's getUserId(); a null result
                // leaves the screen as it is.
                Content document = DocumentRepository.getInstance().getDocument(documentActivity.document.getUserId());
                if (document == null) {
                    return;
                }
                // For ARTICLE and URL types the fresh object replaces the old one, the activity is
                // notified and the bottom sheet is rebuilt; other types keep the old object and
                // get only two of its values copied.
                if (document.getType().equals("ARTICLE") || document.getType().equals("URL")) {
                    documentActivity.document = document;
                    documentActivity.onDocumentUpdated();
                    DocumentActivity.reinitBottomSheet(documentActivity);
                    return;
                }
                // Writes the fresh content into the current object's icon column and the fresh
                // tags into its tags column; the map is changed in place, so every holder of this
                // object sees the new values.
                Content content = documentActivity.document;
                String text = document.getContent();
                content.values.put(content.keys.iconColumn, text);
                Content content2 = documentActivity.document;
                String str = (String) document.values.get(document.keys.tagsColumn);
                content2.values.put(content2.keys.tagsColumn, str);

                // With a bottom sheet present, the info fragment reloads its image from its own
                // document (an empty string when that is null) and rebuilds its tag list; with no
                // sheet, nothing further happens.
                DocumentDetailsView documentDetailsView = documentActivity.bottomSheet;
                if (documentDetailsView != null) {
                    DocumentDetailFragment detailFragment = documentDetailsView.infoSheet.infoFragment;
                    Document document2 = detailFragment.document;
                    if (document2 != null) {
                        detailFragment.loadImage(document2.getContent());
                    } else {
                        detailFragment.loadImage("");
                    }
                    detailFragment.setupTagList();
                    return;
                }
                return;
            }
            case 14: {
                // Case 14 does nothing at all when the activity has no loadingDialog.
                final RegistryActivity registryActivity = (RegistryActivity) s;
                RegistryDialog registryDialog = registryActivity.loadingDialog;
                if (registryDialog == null) {
                    return;
                }
                // The session must be set before the reads below; fieldViews gets a new map, so
                // entries from an earlier run are dropped.
                registryDialog.session = registryActivity.appSettings;
                registryDialog.fieldViews = new HashMap<>();
                // The username entry is always registered; targetType true is the flag that, later
                // in this case, adds an asterisk to a field's label.
                RelationSpec usernameEntry = new RelationSpec();
                usernameEntry.name = "username";
                usernameEntry.targetType = true;
                usernameEntry.kind = 1;
                registryDialog.fieldViews.put(usernameEntry, registryDialog.usernameField);
                // The password row is styled and registered, with kind 5, only when
                // ShortcutType.matches(mode, 1) is true.
                if (ShortcutType.matches(registryDialog.mode, 1)) {
                    registryDialog.passwordLabel.setTypeface(TypefaceProvider.getInstance().condensedRegular);
                    registryDialog.passwordLabel.setTextColor(-16777216);
                    registryDialog.passwordLabel.setText(Strings.getString(R.string.TR_CONTRASENA) + " *");
                    registryDialog.passwordField.setTypeface(TypefaceProvider.getInstance().regular);
                    // The focus tint is applied only when the dialog has a colorEntity; otherwise
                    // the field keeps its layout styling.
                    if (registryDialog.colorEntity != null) {
                        DrawableFactory.applyFocusTint(registryDialog.passwordField, registryDialog.colorEntity.getAlternateColorInt(), registryDialog.colorEntity.getColorInt());
                    }
                    RelationSpec passwordEntry = new RelationSpec();
                    passwordEntry.name = "password";
                    passwordEntry.targetType = true;
                    passwordEntry.kind = 5;
                    registryDialog.fieldViews.put(passwordEntry, registryDialog.passwordField);
                } else {
                    // The hidden password row takes no layout space and
                    // is not put in the field map.
                    registryDialog.passwordLabel.setVisibility(View.GONE);
                    registryDialog.passwordField.setVisibility(View.GONE);
                }
                // Each policy block works the same way. When enabled, it sets the checkbox text
                // with a "* " prefix, sets the title, loads the HTML text with a null base URL,
                // tints the container, and registers the checkbox under a kind-4 entry. When
                // disabled, it hides all four views and registers nothing.
                ItemBase policies = registryDialog.policies;
                if (policies.isPrivacyPolicyEnabled()) {
                    registryDialog.gdprCheckBox.setText("* " + (String) registryDialog.session.values.get(registryDialog.session.schema.privacyPolicyCheckbox));
                    registryDialog.privacyPolicyTitle.setText((String) registryDialog.session.values.get(registryDialog.session.schema.privacyPolicyTitle));
                    registryDialog.autoRegistryWebView.getSettings().setDefaultTextEncodingName("utf-8");
                    registryDialog.autoRegistryWebView.loadDataWithBaseURL(null, (String) registryDialog.session.values.get(registryDialog.session.schema.privacyPolicyText), "text/html", "utf-8", null);
                    Drawable background = registryDialog.webViewContainer.getBackground();
                    int colorInt = registryDialog.textColor;
                    if (background != null) {
                        // mutate() comes before setTint so that the tint changes only this view's
                        // drawable and not a state it may share with other drawables from the same
                        // resource.
                        background.mutate();
                        background.setTint(colorInt);
                    }
                    RelationSpec privacyEntry = new RelationSpec();
                    privacyEntry.name = "privacy_policy";
                    privacyEntry.kind = 4;
                    privacyEntry.targetType = true;
                    registryDialog.webViewContainer.setVisibility(View.VISIBLE);
                    registryDialog.fieldViews.put(privacyEntry, registryDialog.gdprCheckBox);
                } else {
                    registryDialog.webViewContainer.setVisibility(View.GONE);
                    registryDialog.autoRegistryWebView.setVisibility(View.GONE);
                    registryDialog.gdprCheckBox.setVisibility(View.GONE);
                    registryDialog.privacyPolicyTitle.setVisibility(View.GONE);
                }
                if (policies.isUsePolicyEnabled()) {
                    // String.format("* %s") gives the same text as the string concatenation used
                    // in the privacy block.
                    registryDialog.gdprUserDataCheckBox.setText(String.format("* %s", (String) registryDialog.session.values.get(registryDialog.session.schema.usePolicyCheckbox)));
                    registryDialog.privacyPolicyUserDataTitle.setText((String) registryDialog.session.values.get(registryDialog.session.schema.usePolicyTitle));
                    registryDialog.userDataWebView.getSettings().setDefaultTextEncodingName("utf-8");
                    registryDialog.userDataWebView.loadDataWithBaseURL(null, (String) registryDialog.session.values.get(registryDialog.session.schema.usePolicyText), "text/html", "utf-8", null);
                    Drawable background2 = registryDialog.userDataWebViewContainer.getBackground();
                    int colorInt2 = registryDialog.textColor;
                    if (background2 != null) {
                        background2.mutate();
                        background2.setTint(colorInt2);
                    }
                    RelationSpec useEntry = new RelationSpec();
                    useEntry.name = "use_policy";
                    useEntry.kind = 4;
                    useEntry.targetType = true;
                    registryDialog.userDataWebViewContainer.setVisibility(View.VISIBLE);
                    registryDialog.fieldViews.put(useEntry, registryDialog.gdprUserDataCheckBox);
                } else {
                    registryDialog.userDataWebViewContainer.setVisibility(View.GONE);
                    registryDialog.userDataWebView.setVisibility(View.GONE);
                    registryDialog.gdprUserDataCheckBox.setVisibility(View.GONE);
                    registryDialog.privacyPolicyUserDataTitle.setVisibility(View.GONE);
                }
                // Quiz questions and subcategory fields are merged into one list, skipping either
                // one when it is null, and sorted with DescendingScoreComparator.
                ArrayList fields = new ArrayList();
                ArrayList<ProfileQuestion> quizzes = registryDialog.session.quizzes;
                if (quizzes != null) {
                    fields.addAll(quizzes);
                }
                ArrayList<SubcategoryField> answers = registryDialog.session.answers;
                if (answers != null) {
                    fields.addAll(answers);
                }
                Collections.sort(fields, new DescendingScoreComparator());
                // position is the next insert index in dynamicDataContainer, so each label sits
                // directly above its input, in sorted order; for two text fields the order is
                // label 0, edit 1, label 2, edit 3.
                int position = 0;
                for (int index = 0; index < fields.size(); index++) {
                    // Both merged list types must be RelationSpec instances, or this cast fails.
                    final RelationSpec field = (RelationSpec) fields.get(index);
                    View labelView = LayoutInflater.from(registryDialog.context).inflate(R.layout.layout_autoregistry_text, (ViewGroup) null);
                    final TextView label = (TextView) labelView;
                    // Label text is field.table plus " *" when targetType is true; for example,
                    // table "Name" gives "Name *".
                    label.setText(String.format("%s%s", field.table, (field.targetType ? " *" : "")));
                    label.setTypeface(TypefaceProvider.getInstance().condensedRegular);
                    label.setTextColor(-16777216);
                    final ViewGroup container = registryDialog.dynamicDataContainer;
                    container.addView(labelView, position);
                    position++;
                    // The widget depends on ShortcutType.ordinal(kind); an ordinal other than 0, 1
                    // or 2 leaves only the label and registers no input.
                    switch (ShortcutType.ordinal(field.kind)) {
                        case 0:
                            final View editView = LayoutInflater.from(registryDialog.context).inflate(R.layout.layout_autoregistry_edittext, (ViewGroup) null);
                            final EditText editText = (EditText) editView;
                            editText.setTextColor(-16777216);
                            editText.setTag(field.name);
                            editText.setTypeface(TypefaceProvider.getInstance().regular);
                            if (registryDialog.colorEntity != null) {
                                DrawableFactory.applyFocusTint(editText, registryDialog.colorEntity.getAlternateColorInt(), registryDialog.colorEntity.getColorInt());
                            }
                            container.addView(editView, position);
                            position++;
                            registryDialog.fieldViews.put(field, editText);
                            // Fields named "telephone" and "email" get their own input types; all
                            // other names keep the layout's default.
                            if (field.name.equals("telephone")) {
                                editText.setInputType(3);
                                break;
                            } else if (field.name.equals("email")) {
                                editText.setInputType(32);
                                break;
                            } else {
                                break;
                            }
                        case 1:
                            // The birthdate view opens a date picker through
                            // DatePickerOpenListener when clicked, and its background is tinted
                            // like the policy containers.
                            TextView birthdateView = (TextView) LayoutInflater.from(registryDialog.context).inflate(R.layout.layout_autoregistry_birthdate, (ViewGroup) null);
                            birthdateView.setTypeface(TypefaceProvider.getInstance().regular);
                            birthdateView.setTextColor(-16777216);
                            birthdateView.setTag(field.name);
                            Drawable background3 = birthdateView.getBackground();
                            int colorInt3 = registryDialog.textColor;
                            if (background3 != null) {
                                background3.mutate();
                                background3.setTint(colorInt3);
                            }
                            birthdateView.setOnClickListener(new DatePickerOpenListener(registryDialog, birthdateView));
                            container.addView(birthdateView, position);
                            position++;
                            registryDialog.fieldViews.put(field, birthdateView);
                            break;
                        case 2: {
                            final View spinnerView = LayoutInflater.from(registryDialog.context).inflate(R.layout.layout_autoregistry_spinner, (ViewGroup) null);
                            final AppCompatSpinner spinner = (AppCompatSpinner) spinnerView.findViewById(R.id.content_bs_spinner);
                            spinner.setBackgroundTintList(registryDialog.enabledTint);
                            spinner.setTag(field.name);
                            // Any field that reaches ordinal 2 must be a SubcategoryField; the
                            // adapter lists the option values in the TreeMap's key order.
                            TreeMap<String, String> options = ((SubcategoryField) field).subcategories;
                            if (options.size() > 0) {
                                ArrayAdapter adapter = new ArrayAdapter(registryDialog.context, android.R.layout.simple_spinner_item, new ArrayList(options.values()));
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner.setAdapter(adapter);
                                // The spinner layout's background must be a GradientDrawable for
                                // this cast to work; it is given a 2-pixel stroke in textColor.
                                GradientDrawable border = (GradientDrawable) spinnerView.getBackground().mutate();
                                border.setStroke(2, registryDialog.textColor);
                                border.invalidateSelf();
                                spinnerView.invalidate();
                                container.addView(spinnerView, position);
                                position++;
                                registryDialog.fieldViews.put(field, spinner);
                                break;
                            } else {
                                // With no options, the label added above is removed and position
                                // steps back by one, so the field leaves no view and no fieldViews
                                // entry; for example, position 3 becomes 2 again.
                                container.removeView(labelView);
                                position--;
                                break;
                            }
                        }
                    }
                    // The cast relies on the container giving its children LinearLayout params, as
                    // a LinearLayout does; the top and bottom margins come from pg.a_2.O with 10
                    // and 5.
                    ViewGroup.MarginLayoutParams labelParams = (LinearLayout.LayoutParams) labelView.getLayoutParams();
                    labelParams.setMargins(0, pg.a_2.O(registryDialog.context, 10), 0, pg.a_2.O(registryDialog.context, 5));
                    label.setLayoutParams(labelParams);
                }
                // The questions list is copied without a null check, so it must be non-null; each
                // entry must be a PollChoice, and its text gets a "* " prefix when targetType is
                // true.
                ArrayList choices = new ArrayList(registryDialog.session.questions);
                Collections.sort(choices, new DescendingScoreComparator());
                for (int checkIndex = 0; checkIndex < choices.size(); checkIndex++) {
                    RelationSpec choice = (RelationSpec) choices.get(checkIndex);
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) LayoutInflater.from(registryDialog.context).inflate(R.layout.layout_autoregistry_checkbox, (ViewGroup) null);
                    checkBox.setTypeface(TypefaceProvider.getInstance().regular);
                    checkBox.setTextColor(-16777216);
                    checkBox.setText(String.format("%s%s", choice.targetType ? "* " : "", ((PollChoice) choice).text));
                    androidx.core.widget.CompoundButtonCompat.setButtonTintList(checkBox, registryDialog.checkedTint);
                    // Inserting at checkIndex keeps the boxes in sorted order at the start of
                    // checkboxContainer.
                    registryDialog.checkboxContainer.addView(checkBox, checkIndex);
                    ViewGroup.MarginLayoutParams checkBoxParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
                    checkBoxParams.setMargins(0, pg.a_2.O(registryDialog.context, 5), 0, 0);
                    checkBox.setLayoutParams(checkBoxParams);
                    registryDialog.fieldViews.put(choice, checkBox);
                }
                // The dialog is shown only after every entry has been put into fieldViews.
                registryActivity.loadingDialog.dialog.show();
                return;
            }
            case 15: {
                BaseActivity baseActivity = (BaseActivity) s;
                boolean active = BaseActivity.active;
                baseActivity.getClass();
                // Case 15 logs a fixed message, then shows the maintenance dialog over the given
                // activity.
                logging.Logger2.log("[WikiquizActionBarActivity] appInMaintenance");
                DialogUtils.showMaintenanceDialog(baseActivity);
                return;
            }
            case 16:
                ((ProfileDashboardFragment) s).activity.updatePagerHeight();
                return;
            case 17:
                ((ProfileInfoFragment) s).activity.updatePagerHeight();
                return;
        }
    }
}
