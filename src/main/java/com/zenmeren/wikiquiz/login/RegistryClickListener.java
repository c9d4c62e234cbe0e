/*
 * Validates the registration form when its button is clicked and, if it passes, builds the account
 * data and hands it to the dialog's callback. A first pass over the dialog's field map recolors
 * each field and collects error lines. The two policy checkboxes are checked after that pass. If
 * any error was collected it is shown in a message dialog. Otherwise a second pass over the same
 * map sorts the field values into a UserWorld, the accepted-policy flags, the checked extra
 * checkbox names and the chosen subcategory ids, and passes all of them to
 * RegistryDialog.clickListener.
 */
package com.zenmeren.wikiquiz.login;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui.PasswordValidator;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Pattern;

import app.async2.ShortcutType;

import app.model.QuizSettings;
import app.model.RelationSpec;
import app.model.SubcategoryField;
import app.model.UserTable;
import app.model.UserWorld;

import app.db.Column;

/**
 * Reads all its state from the RegistryDialog passed in, so it must be created after that dialog
 * has set fieldViews, policies, the checkboxes and the tint lists.
 */
public final class RegistryClickListener implements View.OnClickListener {

    public final RegistryDialog dialog;

    public RegistryClickListener(RegistryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Each error line is prefixed with a blank line and a dash. isFirstError makes sure the
        // shared "fill in the marked fields" line is added once, however many required fields are
        // empty.
        StringBuilder errorMessage = new StringBuilder();
        boolean validatedForm = true, isFirstError = false;

        // fieldViews is a HashMap, so the order of the error lines, and of the ids gathered later,
        // follows hash order rather than the order of the fields on screen.
        for (RelationSpec field : this.dialog.fieldViews.keySet()) {
            View fieldView = this.dialog.fieldViews.get(field);
            // Uses the same three tests as the error branches below: a non-empty field whose kind
            // passes hasKind(kind, 5) and fails PasswordValidator, a username containing a space,
            // or an email that fails the pattern. The pattern is compiled with flag 2,
            // Pattern.CASE_INSENSITIVE. Only those fields get the error tint; checkboxes are reset
            // with a black label and the rest with textColor.
            if (ShortcutType.hasKind(field.kind, 5) && !RegistryDialog.isEmptyField(fieldView) && !PasswordValidator.isValid(((EditText) fieldView).getText().toString()) || field.name.equals("username") && !RegistryDialog.isEmptyField(fieldView) && ((EditText) fieldView).getText().toString().contains(" ") || field.name.equals("email") && !RegistryDialog.isEmptyField(fieldView) && !Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", 2).matcher(((EditText) fieldView).getText().toString()).matches()) {
                RegistryDialog.applyTint(fieldView, this.dialog.errorColor, this.dialog.errorTint);
            } else if (fieldView instanceof CheckBox) {
                RegistryDialog.applyTint(fieldView, Color.BLACK, this.dialog.checkedTint);
            } else {
                RegistryDialog.applyTint(fieldView, this.dialog.textColor, this.dialog.checkedTint);
            }

            // The required-and-empty test comes first in the chain. An empty required field
            // therefore only adds the shared message, and the format checks below run only on
            // non-empty fields.
            if (field.targetType && RegistryDialog.isEmptyField(fieldView)) {
                validatedForm = false;
                // The "fill in the marked fields" message is only added once
                if (!isFirstError) {
                    errorMessage.append("\n\n- ").append(Strings.getString(R.string.TR_DEBES_RELLENAR_LOS_CAMPOS_MARCADOS));
                    isFirstError = true;
                }
            } else if (ShortcutType.hasKind(field.kind, 5) && !RegistryDialog.isEmptyField(fieldView) && !PasswordValidator.isValid(((EditText) fieldView).getText().toString())) {
                validatedForm = false;
                errorMessage.append("\n\n- ").append(Strings.getString(R.string.TR_CONTRASENA)).append(": ").append(Strings.getString(R.string.TR_REQUISITOS_CONTRASENYA));
            } else if (field.name.equals("username") && !RegistryDialog.isEmptyField(fieldView) && ((EditText) fieldView).getText().toString().contains(" ")) {
                validatedForm = false;
                errorMessage.append("\n\n- ").append(Strings.getString(R.string.TR_DEBE_INTRODUCIR_UN_USUARIO_CORRECTO));
            } else if (field.name.equals("email") && !RegistryDialog.isEmptyField(fieldView) && !Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$", 2).matcher(((EditText) fieldView).getText().toString()).matches()) {
                validatedForm = false;
                errorMessage.append("\n\n- ").append(Strings.getString(R.string.TR_DEBE_INTRODUCIR_UN_EMAIL_CORRECTO));
            }
        }

        QuizSettings policies = this.dialog.policies;
        // A required policy box that is unchecked blocks submission even when every field in the
        // map is valid.
        if (policies.isPrivacyPolicyRequired() && !this.dialog.gdprCheckBox.isChecked()) {
            validatedForm = false;
            errorMessage.append("\n\n- ").append(Strings.getString(R.string.TR_ACEPTAR_POLITICA));
        }

        if (policies.isUsePolicyRequired() && !this.dialog.gdprUserDataCheckBox.isChecked()) {
            validatedForm = false;
            errorMessage.append("\n\n- ").append(Strings.getString(R.string.TR_ACEPTAR_POLITICA_DE_USO));
        }

        // Every collected problem is shown together in one message dialog, so the user sees all
        // errors from a single click.
        if (errorMessage.length() > 0) {
            DialogUtils.showMessageDialog(this.dialog.context, errorMessage.toString());
            validatedForm = false;
        }

        // Without a callback, a valid form is accepted but nothing is submitted.
        if (validatedForm && this.dialog.clickListener != null) {
            UserWorld user = new UserWorld();
            ArrayList<String> checkboxIds = new ArrayList<>();
            ArrayList<String> preferenceIds = new ArrayList<>();
            boolean hasAcceptedConditions = false, hasAcceptedUserData = false;

            for (RelationSpec spec : this.dialog.fieldViews.keySet()) {
                View view = this.dialog.fieldViews.get(spec);
                // isEmptyField treats an unchecked checkbox as empty, so this branch only ever
                // sees checked boxes. AppCompatCheckBox is a TextView subclass, so this test must
                // stay ahead of the TextView branch, or checkboxes would be read as text.
                if (!RegistryDialog.isEmptyField(view) && view instanceof AppCompatCheckBox) {
                    if (spec.name.equals("privacy_policy") && ((AppCompatCheckBox) view).isChecked()) {
                        hasAcceptedConditions = true;
                    } else if (spec.name.equals("use_policy") && ((AppCompatCheckBox) view).isChecked()) {
                        hasAcceptedUserData = true;
                    } else if (((AppCompatCheckBox) view).isChecked()) {
                        checkboxIds.add(spec.name);
                    }
                } else if (!RegistryDialog.isEmptyField(view) && view instanceof AppCompatSpinner) {
                    // The spinner shows subcategory names, so the selected label is matched back
                    // to its id by string equality. Every id whose name equals the label is added,
                    // so two subcategories with the same name both end up in preferenceIds.
                    SubcategoryField subcategoryField = (SubcategoryField) spec;
                    for (Long subcategoryId : (Set<Long>) subcategoryField.subcategories.keySet()) {
                        if (subcategoryField.subcategories.get(subcategoryId) != null && ((String) subcategoryField.subcategories.get(subcategoryId)).equals(((AppCompatSpinner) view).getSelectedItem())) {
                            preferenceIds.add(subcategoryId.toString());
                        }
                    }
                } else if (!RegistryDialog.isEmptyField(view) && view instanceof TextView) {
                    String text = ((TextView) view).getText().toString();
                    UserTable table = user.schema;
                    HashMap<Column, Object> values = user.values;
                    switch (spec.name) {
                        case "username":
                            user.setUsername(text);
                            // In modes where hasKind(mode, 1) holds, the username is also written
                            // to the loginUsername column, besides being set through setUsername.
                            if (ShortcutType.hasKind(this.dialog.mode, 1)) {
                                values.put(table.loginUsername, text);
                            }
                            break;
                        case "password":
                            values.put(table.password, text);
                            break;
                        case "email":
                            user.setEmail(text);
                            break;
                        case "birthday":
                            // Stored in seconds
                            Long millis = this.dialog.birthday.getTime() / 1000L;
                            values.put(table.birthdate, millis);
                            break;
                        case "name":
                            user.setName(text);
                            break;
                        case "last_name":
                            user.setLastName(text);
                            break;
                        case "telephone":
                            user.setTelephone(text);
                    }
                }
            }

            // The two policy names are passed as flags rather than in checkboxIds. Every other
            // checked box goes by its spec name.
            this.dialog.clickListener.submit(user, hasAcceptedConditions, hasAcceptedUserData, checkboxIds, preferenceIds);
        }
    }
}
