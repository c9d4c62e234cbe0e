/*
 * Builds and styles the account-creation dialog and holds the views, colors and tint lists that
 * its click listener reads. The constructor inflates the layout, picks the theme colors from
 * ColorEntity, builds the tint lists, styles the policy section only when QuizSettings requires
 * it, and wraps the view in a non-cancelable AlertDialog. The register button gets a
 * RegistryClickListener over this object, and the activity passed in receives the result through
 * RegistryCallback. The two static helpers define what an "empty" field is and how a field is
 * recolored, and the listener uses both for every entry in fieldViews.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import text.StringUtils;

import app.login.handlers.DismissDialogListener;

import app.model.QuizSettings;
import app.model.ColorEntity;
import app.model.RelationSpec;
import app.model.UserWorld;

import androidx.core.widget.CompoundButtonCompat;

public final class RegistryDialog  {

    public final Context context;
    public final RegistryCallback clickListener;
    public final AlertDialog dialog;
    public final TextView privacyPolicyUserDataTitle;
    public final EditText usernameField;
    public final TextView passwordLabel;
    public final EditText passwordField;
    public final AppCompatCheckBox gdprCheckBox;
    public final AppCompatCheckBox gdprUserDataCheckBox;
    public final LinearLayout dynamicDataContainer;
    public final LinearLayout checkboxContainer;
    public final TextView privacyPolicyTitle;
    public final WebView autoRegistryWebView;
    public final View webViewContainer;
    public final WebView userDataWebView;
    public final View userDataWebViewContainer;
    public final ColorEntity colorEntity;
    /**
     * Starts as R.color.gray and is replaced by the ColorEntity color when one exists. The title,
     * the button outline and the checked and enabled tints are all built from it.
     */
    public int textColor;
    public final int errorColor;
    /**
     * Maps each form field spec to the view that shows it. The constructor does not fill it in, so
     * it must be set before the register button is clicked, because the listener iterates it.
     */
    public HashMap<RelationSpec, View> fieldViews;
    public QuizSettings session;
    public final QuizSettings policies;
    public Date birthday;
    /**
     * Bit flags tested with ShortcutType.hasKind. The listener checks flag 1 to decide whether the
     * login username column is also written.
     */
    public final int mode;
    public final ColorStateList checkedTint;
    public final ColorStateList errorTint;
    public final ColorStateList enabledTint;

    /**
     * Gets the collected user, both policy flags, the names of the other checked boxes and the
     * chosen subcategory ids, and is only called when validation passes.
     */
    public interface RegistryCallback {
        void submit(UserWorld user, boolean conditionsAccepted,
                    boolean userDataConditionsAccepted,
                    ArrayList<String> checkboxIds, ArrayList<String> subcategoryIds);
    }

    /**
     * The activity serves as both the Android context and the callback, so results always go back
     * to the activity that opened the dialog.
     */
    public RegistryDialog(RegistryActivity context, int mode) {
        this.mode = mode;
        this.context = context;
        this.clickListener = context;
        this.colorEntity = ColorEntity.findInstance();
        this.policies = QuizSettings.getInstance();
        this.textColor = context.getResources().getColor(R.color.gray);
        this.errorColor = context.getResources().getColor(R.color.colorError);
        if (this.colorEntity != null) {
            this.textColor = this.colorEntity.getColorInt();
        }

        // region Init view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auto_registry, null);
        TextView titleTextView = view.findViewById(R.id.tv_dialog_registry_title);
        this.dynamicDataContainer = view.findViewById(R.id.container_dinamic_personal_data);
        TextView usernameLabel = view.findViewById(R.id.tv_autoregistry_usename);
        this.privacyPolicyTitle = view.findViewById(R.id.tv_autoregistry_privacy_policy_title);
        this.privacyPolicyUserDataTitle = view.findViewById(R.id.tv_autoregistry_privacy_policy_title_user_data);
        this.usernameField = view.findViewById(R.id.et_autoregistry_usename);
        this.passwordLabel = view.findViewById(R.id.tv_autoregistry_password);
        this.passwordField = view.findViewById(R.id.et_autoregistry_password);
        this.autoRegistryWebView = view.findViewById(R.id.wv_dialog_autoregistry);
        this.userDataWebView = view.findViewById(R.id.wv_dialog_autoregistry_user_data);
        this.autoRegistryWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.userDataWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        this.gdprCheckBox = view.findViewById(R.id.check_gdpr);
        this.gdprUserDataCheckBox = view.findViewById(R.id.check_gdpr_user_data);
        this.checkboxContainer = view.findViewById(R.id.container_dinamic_checkboxes);
        final View titleContainer = view.findViewById(R.id.container_title);
        this.webViewContainer = view.findViewById(R.id.container_webView);
        this.userDataWebViewContainer = view.findViewById(R.id.container_webView_user_data);
        Button registryButton = view.findViewById(R.id.tv_dialog_legal_accept);
        ImageView closeButton = view.findViewById(R.id.img_dialog_close);
        titleContainer.setBackgroundColor(this.textColor);
        titleTextView.setTypeface(TypefaceProvider.getInstance().regular);
        titleTextView.setBackgroundColor(this.textColor);
        if (this.colorEntity != null) {
            titleTextView.setTextColor(this.colorEntity.getSeventhColorInt());
        }
        titleTextView.setText(Strings.getString(R.string.TR_CREAR_CUENTA));
        usernameLabel.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        usernameLabel.setTextColor(Color.BLACK);
        usernameLabel.setText(Strings.getString(R.string.TR_USERNAME) + " *");
        this.usernameField.setTypeface(TypefaceProvider.getInstance().regular);
        if (this.colorEntity != null) {
            DrawableFactory.applyFocusTint(this.usernameField,
                    this.colorEntity.getAlternateColorInt(), this.colorEntity.getColorInt());
        }
        // ColorStateList uses the first state set that matches. An unchecked box is drawn gray and
        // a checked box in textColor.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked },
                new int[] { android.R.attr.state_checked }
        };
        int[] colors = new int[] {
                context.getResources().getColor(R.color.colorGray),
                this.textColor
        };
        this.checkedTint = new ColorStateList(states, colors);
        // In this list the enabled entry matches almost every view first. Because all four entries
        // share one color, enabledTint and errorTint each act as a single solid color, textColor
        // or errorColor.
        states = new int[][] {
                { android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {-android.R.attr.state_checked},
                { android.R.attr.state_pressed}
        };
        colors = new int[] {
                this.textColor,
                this.textColor,
                this.textColor,
                this.textColor
        };
        int[] errorColors = new int[] {
                this.errorColor,
                this.errorColor,
                this.errorColor,
                this.errorColor
        };
        this.enabledTint = new ColorStateList(states, colors);
        this.errorTint = new ColorStateList(states, errorColors);
        // The policy title and checkbox are styled only when that policy is required. Otherwise
        // they keep the layout's default look.
        if (this.policies.isPrivacyPolicyRequired()) {
            this.privacyPolicyTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.privacyPolicyTitle.setTextColor(Color.BLACK);
            this.gdprCheckBox.setTypeface(TypefaceProvider.getInstance().regular);
            this.gdprCheckBox.setTextColor(Color.BLACK);
            CompoundButtonCompat.setButtonTintList(this.gdprCheckBox, this.checkedTint);
        }
        if (this.policies.isUsePolicyRequired()) {
            this.privacyPolicyUserDataTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.privacyPolicyUserDataTitle.setTextColor(Color.BLACK);
            this.gdprUserDataCheckBox.setTypeface(TypefaceProvider.getInstance().regular);
            this.gdprUserDataCheckBox.setTextColor(Color.BLACK);
            CompoundButtonCompat.setButtonTintList(this.gdprUserDataCheckBox, this.checkedTint);
        }
        registryButton.setTypeface(TypefaceProvider.getInstance().regular);
        registryButton.setText(Strings.getString(R.string.TR_CREAR_NUEVA_CUENTA));
        registryButton.setBackground(DrawableFactory.createStrokedSelector(this.textColor,
                10, 300));
        // A single listener instance holds this dialog and reads its fields at click time, so it
        // sees the current contents of fieldViews.
        registryButton.setOnClickListener(new RegistryClickListener(this));
        if (this.colorEntity != null) {
            registryButton.setTextColor(this.colorEntity.getSeventhColorInt());
        }
        closeButton.setOnClickListener(new DismissDialogListener(this));
        // endregion

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(view);
        this.dialog = builder.create();
        // Outside taps and the back key cannot close the dialog, so closing is left to the close
        // button's DismissDialogListener or to code that dismisses it.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
        // credentials are typed.
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setFlags(LayoutParams.FLAG_SECURE,
                                             LayoutParams.FLAG_SECURE);
        }
    }

    // A spinner still showing its "select" prompt, or an unchecked checkbox, counts as empty.
    public static boolean isEmptyField(View v) {
        // EditText extends TextView, so the first test covers both. The spinner test works on the
        // localized "select" prompt, and its length sets how much of that prompt is compared.
        int emptyThreshold = Strings.getString(R.string.TR_SELECCIONA).length();
        if ((v instanceof EditText
                && StringUtils.isEmpty(((EditText) v).getText().toString()))
                || (v instanceof TextView
                && StringUtils.isEmpty(((TextView) v).getText().toString()))) {
            return true;
        } else if (v instanceof AppCompatSpinner) {
            String selected = (String) ((AppCompatSpinner) v).getSelectedItem();
            // The last two characters of the prompt are dropped before the contains check. For
            // example, a 12-character prompt is matched on its first 10 characters, so a selected
            // label that contains that prefix still counts as empty.
            if (selected.contains(Strings.getString(
                    R.string.TR_SELECCIONA).substring(0, emptyThreshold - 2))) {
                return true;
            }
        }
        // Any other view type, such as a plain View, is never empty.
        return v instanceof AppCompatCheckBox
                && !((AppCompatCheckBox) v).isChecked();
    }

    /**
     * Checkboxes and EditTexts must be tested before the TextView branch, since both are
     * TextViews. A spinner only takes the tint list and ignores textColor, while an EditText
     * ignores the tint list and uses textColor for both colors of its focus tint.
     */
    public static void applyTint(View field, int textColor, ColorStateList tintList) {
        if (field instanceof AppCompatCheckBox) {
            ((AppCompatCheckBox) field).setTextColor(textColor);
            CompoundButtonCompat.setButtonTintList((AppCompatCheckBox) field, tintList);
        } else if (field instanceof AppCompatSpinner) {
            ((AppCompatSpinner) field).setBackgroundTintList(tintList);
            ((AppCompatSpinner) field).invalidate();
        } else if (field instanceof EditText) {
            ((EditText) field).setTextColor(textColor);
            DrawableFactory.applyFocusTint((EditText) field, textColor, textColor);
        } else if (field instanceof TextView) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the same background drawable.
            Drawable textviewDrawable = field.getBackground();
            if (textviewDrawable != null) {
                textviewDrawable.mutate();
                textviewDrawable.setTint(textColor);
            }
            ((TextView) field).setTextColor(textColor);
        }
    }
}
