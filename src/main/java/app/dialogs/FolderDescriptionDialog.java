/*
 * Shows a folder's title, an optional image and an HTML body in a scrollable dialog. The image
 * path is the folder's getModifiedDate value. When DocumentationManager finds it cached, Picasso
 * loads the file of that name from the app's images directory; otherwise ImageLoader loads the
 * path as given. After layout, ScrollToTopListener moves the scroll view back to the top.
 */
package app.dialogs;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.app.TranslatedApplication;
import app.dialog.RoundBaseDialog;
import app.documentation.download.DocumentationManager;
import app.documentation.download.FilePathUtils;
import app.model.Folder;
import app.ui.ImageLoader;
import app.ui.TypefaceProvider;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;
import logging.Logger2;
import text.StringUtils;

import java.io.File;

public final class FolderDescriptionDialog extends RoundBaseDialog {

    /**
     * Kept as a field so ScrollToTopListener can reach it after layout.
     */
    public ScrollView scrollView;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_folder_description;
    }

    public FolderDescriptionDialog(final Context context, final Folder folder) {
        super(context, null);

        ImageView ivDialogFolderDescriptionCloseHeader = contentView.findViewById(R.id.img_header_dialog_folder_description_icon_close);
        ivDialogFolderDescriptionCloseHeader.setOnClickListener(new FolderDescriptionCloseListener(this));

        TextView tvDescriptionTitle = contentView.findViewById(R.id.tv_dialog_folder_description_title);
        tvDescriptionTitle.setTypeface(TypefaceProvider.getInstance().light);
        // Title text is the folder's name (getDescription), while the HTML body below is its
        // description (getName).
        tvDescriptionTitle.setText(folder.getDescription());

        ImageView ivDescriptionImage = contentView.findViewById(R.id.img_dialog_folder_description_image);
        // Has an image
        if (folder.getModifiedDate() != null) {
            if (DocumentationManager.isFileInCache(folder.getModifiedDate())) {
                // Image stored in the app's images folder
                ImageLoader.getInstance();
                String imagePath = folder.getModifiedDate();
                Logger2.log("LOAD_IMAGE: " + imagePath);
                // A blank path loads nothing and leaves the image view unchanged.
                if (!StringUtils.isBlank(imagePath)) {
                    com.squareup.picasso.Picasso imageManager = com.squareup.picasso.Picasso.get();
                    String fileUrl = "file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getFileName(imagePath);
                    com.squareup.picasso.RequestCreator request = imageManager.load(new File(fileUrl).getPath());
                    request.centerCrop();
                    // fit defers the request until the view has been measured, and together with
                    // centerCrop the image fills the view with the excess cropped.
                    request.fit();
                    request.into(ivDescriptionImage);
                }
            } else {
                ImageLoader.load(ivDescriptionImage, folder.getModifiedDate());
            }
        }

        WebView tvDialogFolderDescriptionText = contentView.findViewById(R.id.tv_dialog_folder_description_text);
        tvDialogFolderDescriptionText.getSettings().setDefaultTextEncodingName("utf-8");

        // With a null base URL, relative links or images inside the HTML have nothing to resolve
        // against.
        tvDialogFolderDescriptionText.loadDataWithBaseURL(null, folder.getName(), "text/html", "utf-8", null);

        scrollView = contentView.findViewById(R.id.container_dialog_folder_description_body);

        scrollView.setFocusableInTouchMode(true);

        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        // ScrollToTopListener does not unregister itself, so the reset runs on every global layout
        // pass, not only the first.
        vto.addOnGlobalLayoutListener(new ScrollToTopListener(this));
    }
}
