/*
 * Forwards a CalendarView date change to the owning PublishBottomSheet.
 */
package app.api.parsers;

import android.widget.CalendarView;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {

    public final PublishBottomSheet owner;

    public CalendarDateListener(PublishBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
        PublishBottomSheet sheet = owner;
        // Arguments are passed in day, month, year order, and month stays zero-based as
        // CalendarView reports it.
        sheet.selectDate(day, month, year);
    }
}
