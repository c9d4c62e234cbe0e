/*
 * Holds the shared view set of a game result dialog. The constructor inflates one layout, looks up
 * the header, title, progress ring, category image, text, label, value and icon views, and applies
 * the theme colours and typefaces to them. It then wraps the view in an AlertDialog. It does not
 * show the dialog or fill in any results; subclasses and callers reach the views through the
 * public fields. The close icon and the accept button hand this object to ActionClickListener and
 * CancelClickListener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import app.comments.ActionClickListener;
import app.json.Callback;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

/**
 * Abstract, so it is only instantiated through a subclass.
 */
public abstract class GameResultDialog {
    public final AlertDialog dialog;
    public final View view;
    public final Context context;
    public final ColorEntity settings;

    @SuppressLint("InflateParams")
    public GameResultDialog(IndividualGameActivity context) {

        this.context                = context;
        // The theme singleton is used without a null check, so findInstance must return an
        // instance by the time this dialog is built; its colour getters are called further down.
        this.settings               = ColorEntity.findInstance();
        // Inflating with a null parent is what the InflateParams suppression covers, since the
        // layout is handed to the AlertDialog builder rather than attached to a parent here.
        this.view                   = LayoutInflater.from(context).inflate(R.layout.dialog_generic_result, null);

        ImageView closeIcon         = this.view.findViewById(R.id.img_dialog_generic_result_close);
        this.header                 = this.view.findViewById(R.id.container_dialog_header);
        this.titleView              = this.view.findViewById(R.id.tv_dialog_generic_result_title);
        this.subtitleView           = this.view.findViewById(R.id.tv_dialog_generic_result_subtitle);
        this.progressBar            = this.view.findViewById(R.id.circular_progress_generic_result_resume);
        this.centerContainer        = this.view.findViewById(R.id.container_dialog_generic_result_center);
        this.categoryImage          = this.view.findViewById(R.id.img_dialog_generic_result_category);
        TextView categoryName       = this.view.findViewById(R.id.tv_dialog_generic_result_category_name);
        this.text1View              = this.view.findViewById(R.id.tv_dialog_generic_result_text1);
        this.text2View              = this.view.findViewById(R.id.tv_dialog_generic_result_text2);

        this.label1View             = this.view.findViewById(R.id.tv_dialog_generic_result_label1);
        this.label2View             = this.view.findViewById(R.id.tv_dialog_generic_result_label2);
        this.label3View             = this.view.findViewById(R.id.tv_dialog_generic_result_label3);
        this.label4View             = this.view.findViewById(R.id.tv_dialog_generic_result_label4);

        TextView value1View         = this.view.findViewById(R.id.tv_dialog_generic_result_value1);
        TextView value2View         = this.view.findViewById(R.id.tv_dialog_generic_result_value2);
        TextView value3View         = this.view.findViewById(R.id.tv_dialog_generic_result_value3);
        TextView value4View         = this.view.findViewById(R.id.tv_dialog_generic_result_value4);

        // The four value views are kept in a list so they can be styled by index 0 to 3. The list
        // is typed Object, so each entry needs a cast to TextView.
        this.valueViews             = new ArrayList<>();
        this.valueViews.add(value1View);
        this.valueViews.add(value2View);
        this.valueViews.add(value3View);
        this.valueViews.add(value4View);

        this.icon1                  = this.view.findViewById(R.id.img_dialog_generic_result_icon1);
        this.icon2                  = this.view.findViewById(R.id.img_dialog_generic_result_icon2);
        this.icon3                  = this.view.findViewById(R.id.img_dialog_generic_result_icon3);
        this.icon4                  = this.view.findViewById(R.id.img_dialog_generic_result_icon4);

        this.acceptButton           = this.view.findViewById(R.id.btn_dialog_individual_game_resume_accept);

        // The close icon's handler is an ActionClickListener built with action code 4 and this
        // dialog as its target.
        closeIcon.setOnClickListener(new ActionClickListener(4, this));

        this.titleView.setTypeface(TypefaceProvider.getInstance().medium);
        this.titleView.setTextColor(this.settings.getSeventhColorInt());

        this.subtitleView.setTypeface(TypefaceProvider.getInstance().light);
        this.subtitleView.setTextColor(this.settings.getSeventhColorInt());

        categoryName.setTypeface(TypefaceProvider.getInstance().condensedRegular);

        this.text1View.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        this.text2View.setTypeface(TypefaceProvider.getInstance().condensedRegular);

        this.label1View.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        this.label2View.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        this.label3View.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        this.label4View.setTypeface(TypefaceProvider.getInstance().condensedRegular);

        for (int i = 0; i < this.valueViews.size(); i++) {
            ((TextView)this.valueViews.get(i)).setTypeface(TypefaceProvider.getInstance().condensedRegular);
        }

        this.acceptButton.setTypeface(TypefaceProvider.getInstance().medium);
        this.acceptButton.setText(Strings.getString(R.string.TR_ACEPTAR));
        this.acceptButton.setBackground(DrawableFactory.createStrokedSelector(this.settings.getColorInt(), 10, 300));

        this.acceptButton.setOnClickListener(new CancelClickListener(this));

        this.header.setBackgroundColor(this.settings.getColorInt());

        // The ring's background track, secondary progress and main progress are drawn in the
        // error, tie and ok colours respectively.
        this.progressBar.setBackgroundProgressColor(context.getResources().getColor(R.color.colorError));
        this.progressBar.setSecondaryProgressColor(context.getResources().getColor(R.color.colorTie));
        this.progressBar.setProgressColor(context.getResources().getColor(R.color.colorOk));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setView(this.view);

        // create builds the dialog without showing it, so the caller must call show on dialog. An
        // outside touch does not cancel it. The back button still can, because setCancelable is
        // left at its AlertDialog default.
        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Public and unset here; callers assign it after construction.
     */
    public Callback listener;

    public Button acceptButton;
    public ViewGroup header;
    public TextView  titleView;
    public TextView  subtitleView;
    public CircularProgressBar progressBar;
    public ViewGroup centerContainer;
    public ImageView categoryImage;
    public TextView  text1View;
    public TextView  text2View;
    public TextView label1View;
    public TextView label2View;
    public TextView label3View;
    public TextView label4View;

    /**
     * Holds value1 to value4 in that order, matching label1View to label4View.
     */
    public ArrayList<Object> valueViews;

    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
}
