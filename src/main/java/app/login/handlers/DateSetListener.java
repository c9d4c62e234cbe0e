/*
 * Receives the date chosen in the picker, shows it in the field as dd/MM/yyyy and stores it as a
 * Date in the dialog's birthday.
 */
package app.login.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;


import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import com.zenmeren.wikiquiz.login.RegistryDialog;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final RegistryDialog loginDialog;
    public final TextView dateField;

    public DateSetListener(RegistryDialog loginDialog, TextView dateField) {
        this.loginDialog = loginDialog;
        this.dateField = dateField;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        // The picker's month is zero-based, so it is shifted for display: year 1990, month 2, day
        // 5 gives "05/03/1990".
        int monthNumber = month + 1;
        String monthStr = monthNumber < 10 ? "0" + monthNumber : String.valueOf(monthNumber);
        String yearStr = String.valueOf(year);
        String date = dayStr + "/" + monthStr + "/" + yearStr;
        this.dateField.setText(date);

        // Only the date fields are overwritten, so the stored Date keeps the current time of day.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        Date dateValue = calendar.getTime();

        this.loginDialog.birthday = dateValue;
    }
}
