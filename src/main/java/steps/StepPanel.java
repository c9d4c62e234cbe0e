/*
 * Turns each child of a layout into a numbered option. The constructor tags child i with i + 1 and
 * listens for its clicks; a click reads the tag back, and showStep marks only that child selected,
 * passes the number as a long limit with the panel's type to the listener, then asks the listener
 * to validate its form. showStep can also be called directly to preselect an option.
 */
package steps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of options (one per child view of its layout, in order) of which one is chosen, e.g. the
 * document size or the difficulty of an upload. Choosing option n (1-based) tells the listener
 * the limit n for this panel's type, then lets it check its form again.
 */
public final class StepPanel implements View.OnClickListener {

    /** Hears the option chosen on a panel. */
    public interface FilterListener {
        void setLimit(Long limit, String limitType);

        boolean validateForm();
    }

    public final Context context;
    public final ViewGroup layout;
    /** SIZE or DIFFICULTY. */
    public final String type;
    public final FilterListener listener;
    public int step;

    public StepPanel(Context context, View layout, String type, FilterListener listener) {
        this.context = context;
        // The cast requires a ViewGroup; any other view throws ClassCastException here.
        this.layout = (ViewGroup) layout;
        this.type = type;
        this.listener = listener;
        // Tags are 1-based: a panel with three children tags them 1, 2 and 3, and onClick relies
        // on these Integer tags.
        for (int i = 0; i < this.layout.getChildCount(); i++) {
            View option = this.layout.getChildAt(i);
            option.setTag(i + 1);
            option.setOnClickListener(this);
        }
    }

    /** Marks option step (1-based) as chosen and reports it. */
    public void showStep(int step) {
        this.step = step;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Exactly one child is selected when step is in range; a step of 0 or above the child
            // count selects none but is still reported.
            layout.getChildAt(i).setSelected(i + 1 == step);
        }
        // setLimit runs before validateForm so the form is checked against the new limit; the
        // result of validateForm is ignored here.
        listener.setLimit((long) step, type);
        listener.validateForm();
    }

    @Override
    public void onClick(View view) {
        showStep((Integer) view.getTag());
    }
}
