/*
 * Builds the level-up alert. It inflates the layout, styles the title, subtitle, level texts and
 * accept button with the app's typefaces and theme colour, and wraps the view in an AlertDialog.
 * The close icon and the accept button both dismiss the dialog and then notify callback if one is
 * set. The constructor only builds the dialog; callers show it through the dialog field and may
 * assign callback before the user taps.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import app.json.Callback;
import app.model.ColorEntity;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class LevelUpDialog {
    /**
     * Non-final so it can be set after construction. While it is null, closing only dismisses the
     * dialog.
     */
    public Callback callback;
    public final AlertDialog dialog;
    public final ViewGroup containerTop;
    public final TextView levelNameView;
    public final TextView levelView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewGroup containerCenter;
    public final CircularImageView levelImage;
    public final Button acceptButton;

    public LevelUpDialog(MenuActivity menuActivity) {
        LayoutInflater layoutInflater = LayoutInflater.from(menuActivity);
        // Inflated with no parent, so the root's layout_ attributes are not applied here.
        View view = layoutInflater.inflate(R.layout.dialog_level_up, null);

        ImageView closeImageView = view.findViewById(R.id.img_dialog_level_up_close);
        closeImageView.setOnClickListener(new CloseDialogListener(this));

        containerTop = view.findViewById(R.id.container_dialog_level_up_top);

        ColorEntity theme = ColorEntity.findInstance();
        // Without a theme instance the colour falls back to 0, which as an ARGB int is fully
        // transparent.
        int seventhColorInt = theme != null ? theme.getSeventhColorInt() : 0;

        titleView = view.findViewById(R.id.tv_dialog_level_up_title);
        titleView.setTypeface(TypefaceProvider.getInstance().medium);
        titleView.setTextColor(seventhColorInt);

        subtitleView = view.findViewById(R.id.tv_dialog_level_up_subtitle);
        subtitleView.setTypeface(TypefaceProvider.getInstance().light);
        subtitleView.setTextColor(seventhColorInt);

        containerCenter = view.findViewById(R.id.container_dialog_level_up_center);
        levelImage = view.findViewById(R.id.img_dialog_level_up_level);
        levelImage.setBorder(false);

        levelNameView = view.findViewById(R.id.tv_dialog_level_up_level_name);
        levelNameView.setTypeface(TypefaceProvider.getInstance().condensedBold);

        levelView = view.findViewById(R.id.tv_dialog_level_up_level);
        levelView.setTypeface(TypefaceProvider.getInstance().condensedBold);

        acceptButton = view.findViewById(R.id.btn_dialog_level_up_accept);
        acceptButton.setTypeface(TypefaceProvider.getInstance().medium);
        String acceptText = Strings.getString(R.string.TR_ACEPTAR);
        acceptButton.setText(acceptText);
        acceptButton.setTextColor(seventhColorInt);
        acceptButton.setOnClickListener(new CloseDialogButtonListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(menuActivity, R.style.AlertDialogTheme);
        // Custom content view of the dialog
        builder.setView(view);
        // create() builds the dialog but does not show it.
        dialog = builder.create();
    }
}
