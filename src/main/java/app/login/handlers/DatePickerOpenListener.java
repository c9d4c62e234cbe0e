/*
 * Opens a themed date picker for a registry dialog and passes the result to a DateSetListener,
 * which writes the chosen date back into the given field and the dialog.
 */
package app.login.handlers;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import com.parfois.linky.R;

import java.util.Calendar;

import com.zenmeren.wikiquiz.login.RegistryDialog;

public final class DatePickerOpenListener implements View.OnClickListener {

    public final RegistryDialog loginDialog;
    public final TextView dateField;

    public DatePickerOpenListener(RegistryDialog loginDialog, TextView dateField) {
        this.loginDialog = loginDialog;
        this.dateField = dateField;
    }

    @Override
    public final void onClick(View v) {
        // Opens the picker on today's date
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January is 0), matching what DatePickerDialog expects, so
        // no adjustment is made here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        new DatePickerDialog(this.loginDialog.context, R.style.DatePickerTheme,
                new DateSetListener(this.loginDialog, this.dateField), year, month, day).show();
    }
}
