/*
 * Runs the share-link panel for one document. It binds the panel's views and sets up a time
 * selector, a link-name field and a list of shared links. If the document is shared it asks the
 * server for the document's links; otherwise it opens an empty form for a new link. showLink and
 * fillLinkDetails load a ShareLink, or the defaults, into the form and record its id in linkId,
 * and validateInput then enables or disables the update button according to the name.
 * selectedTimeId holds the chosen share-time id, and shareLink hands a URL to the system share
 * chooser.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SharedLinksAdapter;
import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.db.Column;
import app.selector.TimeSelector;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui3.BaseActivity;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ColorEntity;
import model2.Content;
import app.model.QuizSettings;
import app.model.ShareLink;
import app.model.SharedDocLinkTable;

/**
 * Acts as the TimeSelector's listener, receiving choices in onTimeSelected, and as the
 * SharedLinksAdapter's listener; validateInput overrides a method from one of these interfaces.
 */
public final class ShareLinkController implements TimeSelector.OnTimeSelectedListener, SharedLinksAdapter.SharedLinkListener {
    public final Context context;
    /**
     * Theme colours from ColorEntity.findInstance, used for the name field's tint and for the
     * update and add-link button backgrounds.
     */
    public final ColorEntity preferences;
    public final Content document;
    public final ShareHost listener;
    public View linkContainer;
    public View linkListContainer;
    public TextView updateLinkButton;
    public View creatingLinkLayout;
    public TextView creatingLinkText;
    public View statisticsContainer;
    public TextView visitsText;
    public TextView daysLeftText;
    public TimeSelector timeSelector;
    public EditText linkNameInput;
    /**
     * Id of the chosen share-time option from QuizSettings.getShareTimes(); the constructor and
     * the null path of fillLinkDetails default it to index 1.
     */
    public Long selectedTimeId;
    /**
     * Id of the link shown in the form, or null when the form describes a new link.
     */
    public Long linkId;
    public SharedLinksAdapter linksAdapter;
    public ArrayList<ShareLink> links;
    public boolean linkLoaded;
    public long lastUpdate;

    public ShareLinkController(Context context, View view, Content document, ShareHost shareHost) {
        this.context = context;
        this.preferences = ColorEntity.findInstance();
        this.document = document;
        this.listener = shareHost;

        this.linkContainer = view.findViewById(R.id.view_share_document_link);
        this.linkListContainer = view.findViewById(R.id.view_share_document_list);
        this.updateLinkButton = (TextView) view.findViewById(R.id.update_link);
        this.creatingLinkLayout = view.findViewById(R.id.layout_text_creating_link);
        this.creatingLinkText = (TextView) view.findViewById(R.id.tv_creating_link);
        this.statisticsContainer = view.findViewById(R.id.container_share_statistics);
        this.visitsText = (TextView) view.findViewById(R.id.tv_doc_number_visits);
        this.daysLeftText = (TextView) view.findViewById(R.id.tv_doc_number_days_left);

        // This controller is passed as the selector's listener, so each choice arrives in
        // onTimeSelected.
        this.timeSelector = new TimeSelector(context, view.findViewById(R.id.view_select_time), "SHARE", this);

        this.linkNameInput = (EditText) view.findViewById(R.id.et_dialog_add_link_name);
        TextView addLinkButton = (TextView) view.findViewById(R.id.tv_add_link);
        TextView sharedLinksLabel = (TextView) view.findViewById(R.id.tv_text_add_link);
        RecyclerView linksRecycler = (RecyclerView) view.findViewById(R.id.recyclerview_doc_links);

        // All four panels start hidden; only the unshared path below reveals the link form,
        // through showLink.
        this.linkContainer.setVisibility(View.GONE);
        this.linkListContainer.setVisibility(View.GONE);
        this.creatingLinkLayout.setVisibility(View.GONE);
        this.statisticsContainer.setVisibility(View.GONE);
        // select(1) and get(1) use the same index, so the selector and selectedTimeId agree; the
        // share-time list needs at least two entries.
        this.timeSelector.select(1);
        this.selectedTimeId = QuizSettings.getInstance().getShareTimes().get(1).getId();
        this.linkNameInput.setHint(Strings.getString(R.string.TR_ESCRIBE_NOMBRE_ENLACE));
        this.linkNameInput.addTextChangedListener(new ShareLinkNameWatcher(this));
        this.updateLinkButton.setText(Strings.getString(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
        this.updateLinkButton.setOnClickListener(new SaveShareLinkClickListener(this));
        this.creatingLinkText.setText(Strings.getString(R.string.TR_CREANDO_ENLACE));
        addLinkButton.setText(Strings.getString(R.string.TR_AÑADIR_ENLACE));
        sharedLinksLabel.setText(Strings.getString(R.string.TR_ENLACES_COMPARTIDOS));
        addLinkButton.setOnClickListener(new ResetLinkClickListener(this));
        linksRecycler.setHasFixedSize(true);
        // A vertical list.
        linksRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the shared flag once, at construction, with this controller as its
        // listener.
        this.linksAdapter = new SharedLinksAdapter(context, document.isShared(), this);
        linksRecycler.setAdapter(this.linksAdapter);
        this.visitsText.setBackground(DrawableFactory.createStrokedSelector(Color.GRAY, 10, 300));
        this.visitsText.setTypeface(TypefaceProvider.getInstance().medium);
        this.daysLeftText.setTypeface(TypefaceProvider.getInstance().medium);
        this.updateLinkButton.setBackground(DrawableFactory.createStrokedSelector(this.preferences.getColorInt(), 10, 300));
        this.updateLinkButton.setTypeface(TypefaceProvider.getInstance().medium);
        addLinkButton.setBackground(DrawableFactory.createStrokedSelector(this.preferences.getColorInt(), 10, 300));
        addLinkButton.setTypeface(TypefaceProvider.getInstance().medium);
        this.links = new ArrayList<>();

        // A shared document requests its links through the BaseActivity, which also receives the
        // response, so context must be a BaseActivity here. An unshared document opens the empty
        // form at once.
        if (document.isShared()) {
            BaseActivity activity = (BaseActivity) context;
            activity.executeRequest(new DocumentRequest(document.getId().longValue()), new ResponseParser(3), activity);
        } else {
            this.linkLoaded = false;
            this.showLink(null);
        }
    }

    /**
     * Switches from the link list to the single-link form. A null link clears the name and
     * restores the default time; otherwise the link's values fill the form. validateInput runs
     * last so the button matches the name just written.
     */
    public final void showLink(ShareLink link) {
        this.linkContainer.setVisibility(View.VISIBLE);
        this.linkListContainer.setVisibility(View.GONE);
        if (link != null) {
            this.fillLinkDetails(link);
            this.linkId = link.getId();
        } else {
            this.fillLinkDetails(null);
            this.linkId = null;
        }
        this.validateInput();
    }

    /**
     * Returns whether the name is acceptable, and restyles both the name field and the update
     * button to match.
     */
    @Override
    public final boolean validateInput() {
        boolean isValid;
        // An empty link name marks the input as invalid and disables the button
        if (androidx.activity.a0_2.c(this.linkNameInput) == 0) {
            isValid = false;
            DrawableFactory.applyFocusTint(this.linkNameInput, context.getResources().getColor(R.color.colorError), context.getResources().getColor(R.color.colorError));
            this.linkNameInput.getBackground().setColorFilter(context.getResources().getColor(R.color.colorError), PorterDuff.Mode.SRC_ATOP);
        } else {
            // A valid name restores black text and tints the field with the theme's primary and
            // alternate colours.
            isValid = true;
            this.linkNameInput.setTextColor(Color.BLACK);
            this.linkNameInput.getBackground().setColorFilter(preferences.getColorInt(), PorterDuff.Mode.SRC_ATOP);
            DrawableFactory.applyFocusTint(this.linkNameInput, this.preferences.getAlternateColorInt(), this.preferences.getColorInt());
        }

        // When the input is invalid, the update button is disabled and given a light grey
        // background; otherwise it gets the theme colour and is enabled.
        if (!isValid) {
            this.updateLinkButton.setEnabled(false);
            this.updateLinkButton.setBackground(DrawableFactory.createStrokedSelector(Color.LTGRAY, 15, 300));
        } else {
            this.updateLinkButton.setBackground(DrawableFactory.createStrokedSelector(preferences.getColorInt(), 15, 300));
            updateLinkButton.setEnabled(true);
        }

        return isValid;
    }

    /**
     * Writes a ShareLink's name, visit count and expiry into the form, or resets the name and time
     * when the link is null.
     */
    public final void fillLinkDetails(ShareLink linkRecord) {
        if (linkRecord != null) {
            this.linkNameInput.setText(linkRecord.getName());
            TextView visitsText = this.visitsText;
            String visitsString = Strings.getString(R.string.TR_VISITAS);
            Object[] args = new Object[1];
            HashMap<Column, Object> data = linkRecord.values;
            SharedDocLinkTable table = linkRecord.schema;
            // The view count is read from the link's values map under the schema's
            // shareLinkViewsColumn and must be a non-null Integer; for example, 12 becomes "12"
            // before it is formatted into the TR_VISITAS text.
            args[0] = ((Integer) data.get(table.shareLinkViewsColumn)).toString();
            visitsText.setText(String.format(visitsString, args));
            TextView daysLeftText = this.daysLeftText;
            daysLeftText.setText(linkRecord.getExpiryText(this.context));
            daysLeftText.setTextColor(Color.WHITE);
            daysLeftText.setGravity(17);
            visitsText.setGravity(17);
            daysLeftText.setBackground(DrawableFactory.createStrokedSelector(linkRecord.getExpiryColor(this.context), 10, 300));

            // Selects the time option matching the link's stored time
            for (int i = 0; i < 4; ++i) {
                if (QuizSettings.getInstance().getShareTimes().get(i).getId().intValue() == ((Integer) data.get(table.shareLinkTimeColumn)).intValue()) {
                    this.timeSelector.select(i);
                    this.selectedTimeId = QuizSettings.getInstance().getShareTimes().get(i).getId();
                    return;
                }
            }
        } else {
            this.linkNameInput.setText("");
            this.timeSelector.select(1);
            this.selectedTimeId = QuizSettings.getInstance().getShareTimes().get(1).getId();
        }
    }

    @Override
    public final void onTimeSelected(Long timeId, String timeLabel) {
        this.selectedTimeId = timeId;
    }

    /**
     * Declares no methods; it only types the listener passed to the constructor.
     */
    public interface ShareHost {
    }

    /**
     * Sends the URL as plain text through an ACTION_SEND chooser with an empty title, started for
     * a result with request code 1500; context must be an Activity.
     */
    public final void shareLink(String shareUrl) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", shareUrl);
        Activity activity = (Activity) this.context;
        activity.startActivityForResult(Intent.createChooser(intent, ""), 1500);
    }
}
