/*
 * Builds a bottom-anchored dialog that cannot be dismissed by back or by touching outside, and
 * asks the user to pick a country. A "-1" placeholder entry is merged with the given map into a
 * TreeMap, and the spinner lists the values in the TreeMap's key order. The continue button is
 * themed from ColorEntity and delegates to ActionClickListener2 with this dialog.
 */
package app.challenges;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.parfois.linky.R;

import app.comments.ActionClickListener2;
import app.dialog.RoundBaseDialog;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public final class SelectCountryDialog extends RoundBaseDialog {

    /**
     * Keys sort as strings, and '-' sorts before digits and letters, so the "-1" placeholder comes
     * first whenever the other keys start with a letter or digit.
     */
    public final TreeMap<String, String> countries;
    public final Spinner countrySpinner;

    public SelectCountryDialog(final Context context, final HashMap<String, String> countries) {
        super(context, null, Gravity.BOTTOM, true);
        dialog.setCancelable(false);
        TextView titleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        TextView hintTextView = (TextView) contentView.findViewById(R.id.tv_select_country);
        Button continueButton = (Button) contentView.findViewById(R.id.bt_continue);
        titleTextView.setTypeface(TypefaceProvider.getInstance().black);
        hintTextView.setTypeface(TypefaceProvider.getInstance().regular);
        continueButton.setTypeface(TypefaceProvider.getInstance().getBold());
        titleTextView.setText(Strings.getString(R.string.TR_SELECCIONA_PAIS));
        hintTextView.setText(Strings.getString(R.string.TR_SELECCIONA_PAIS_ANTES_DE_ACCEDER));
        continueButton.setText(Strings.getString(R.string.TR_CONTINUAR));
        this.countries = new TreeMap<>();
        this.countries.put("-1", Strings.getString(R.string.TR_SELECCIONA_PAIS));
        // putAll runs after the placeholder is added, so a "-1" key in the argument replaces the
        // placeholder text.
        this.countries.putAll(countries);
        countrySpinner = (Spinner) contentView.findViewById(R.id.content_bs_spinner);
        // The check uses the argument map, not this.countries, so an empty argument leaves the
        // spinner with no adapter and the placeholder unshown.
        if(countries.size() > 0) {
            // Spinner positions follow TreeMap iteration order, so mapping a selected position
            // back to a key means walking countries' keys in that same order.
            ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, new ArrayList<String>(this.countries.values()));
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(countryAdapter);
        }
        continueButton.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
        continueButton.setBackground(DrawableFactory.createStrokedSelector(ColorEntity.findInstance().getColorInt(), 5, 300));
        continueButton.setOnClickListener(new ActionClickListener2(16, this));
        // The slide animation is applied only when the dialog already has a window.
        if(dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimationBottom;
        }
        // Cancellation is disabled both at the start and at the end of the constructor.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_select_country;
    }
}
