/*
 * Serves as the base ArrayAdapter for spinners and treats every item as a Folder. Item ids come
 * from Folder.getId, and labels are shown with a " \t - " prefix. The closed view reuses the
 * platform simple_spinner_item row with its text replaced. Drop-down rows are built in code as a
 * FrameLayout holding one TextView, and the row at the spinner's selected position is highlighted.
 * The spinner field is captured from the parent the first time a drop-down row is drawn.
 */
package app.challenges;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.parfois.linky.R;

import java.util.List;

import app.model.Folder;
import app.ui.TypefaceProvider;

public abstract class ItemSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * Spinner que contiene al adapator
     */
    public Spinner spinner;

    /**
     * Constructor, pasando los parametros a super.
     * @param context the current context
     * @param objects a list...
     */
    public ItemSpinnerAdapter(Context context, List<T> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
        setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    }

    @Override
    public final long getItemId(int position) {
        try {
            return ((Folder) getItem(position)).getId();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Position -1 returns a null view without calling super.
        if(position != -1) {
            view = super.getView(position, convertView, parent);
            if(view instanceof TextView) {
                TextView text = (TextView) view;
                text.setText(" \t - " + ((Folder) getItem(position)).getLabel());
            }
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        ViewGroup layout;
        TextView text;
        // Until a drop-down row has been drawn with a Spinner parent, spinner stays null and no
        // row is highlighted.
        if(parent instanceof Spinner) {
            spinner = (Spinner) parent;
        }
        // A new row is built only when there is nothing to recycle; a recycled view is assumed to
        // be one of these FrameLayouts with the TextView at child 0.
        if (convertView == null) {
            layout = new FrameLayout(getContext());
            convertView = layout;
            // The padding values are raw pixels and are not scaled by density.
            layout.setPadding(0,5,0,5);
            layout.setBackgroundColor(0xfffafafa);
            text = new TextView(getContext());
            text.setPadding(20,7,20,7);
            text.setTypeface(TypefaceProvider.getInstance().regular);
            // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the resource size
            // without scaling it a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_14pt));
            layout.addView(text);
        } else {
            layout = (ViewGroup) convertView;
            text = (TextView) layout.getChildAt(0);
        }
        text.setText(" \t - " + ((Folder) getItem(position)).getLabel());
        // The background is set on every bind, so a recycled row that was highlighted before is
        // reset to transparent when it no longer matches the selection.
        layout.getChildAt(0).setBackgroundColor(spinner != null && spinner.getSelectedItemPosition() == position
                ? getContext().getResources().getColor(R.color.colorGray) : Color.TRANSPARENT);
        return layout;
    }
}
