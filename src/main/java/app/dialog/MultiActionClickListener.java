/*
 * Serves as one click handler for three unrelated actions chosen by type, with first and second
 * cast to the objects each action needs. Type 0 checks the consent boxes in a GdprDialog before
 * reporting consent to a MenuActivity. Type 1 redraws a course card's favourite icon after logging
 * the click. Any other type opens a document's location in the maps app.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import app.keys.DensityUtils;
import app.json.Callback;
import app.login.handlers.ConsentCallback;
import app.model.ColorEntity;
import model2.Content;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui2.CourseCardViewHolder;
import app.ui2.DocumentViewHolder2;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0, 1, or any other value for the maps action. The caller must
     * pass first and second of the types that branch casts to.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        Object second = this.second;
        switch (this.type) {
            case 0:
                GdprDialog dialog = (GdprDialog) this.first;
                ConsentCallback callback = (ConsentCallback) second;
                StringBuilder sb = new StringBuilder();
                // A box blocks consent only when it is both visible and unchecked. For example,
                // with both boxes visible and only checkGdpr ticked, the message holds one dash
                // line for the usage policy and consent is not reported.
                if (!dialog.checkGdpr.isChecked() && dialog.checkGdpr.getVisibility() == View.VISIBLE) {
                    sb.append("\n\n- ");
                    sb.append(Strings.getString(R.string.TR_ACEPTAR_POLITICA));
                }
                if (!dialog.checkGdprUserData.isChecked() && dialog.checkGdprUserData.getVisibility() == View.VISIBLE) {
                    sb.append("\n\n- ");
                    sb.append(Strings.getString(R.string.TR_ACEPTAR_POLITICA_DE_USO));
                }
                if (sb.length() > 0) {
                    DialogUtils.showMessageDialog(dialog.context, sb.toString());
                    return;
                }
                Callback listener = dialog.listener;
                if (listener != null) {
                    listener.onDone();
                }
                dialog.close();
                ((MenuActivity) callback).onConsentSelected(true, dialog.checkGdpr.getVisibility() == View.VISIBLE, dialog.checkGdprUserData.getVisibility() == View.VISIBLE);
                return;
            case 1:
                CourseCardViewHolder viewHolder = (CourseCardViewHolder) this.first;
                Content item2 = (Content) second;
                String message = viewHolder.course.getCode();
                DensityUtils.sendClickIndex(3, viewHolder.context, message);
                // The icon mirrors the pinned flag as it reads now; this branch does not change
                // that flag itself.
                boolean favourite = item2.getIsPinned();
                if (favourite) {
                    viewHolder.favoriteIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                    viewHolder.favoriteIcon.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
                } else {
                    viewHolder.favoriteIcon.setImageResource(R.drawable.ic_favourite_32);
                    viewHolder.favoriteIcon.setColorFilter(null);
                }
                viewHolder.favoriteIcon.performHapticFeedback(16, 2);
                return;
            default:
                DocumentViewHolder2 viewHolder2 = (DocumentViewHolder2) this.first;
                Context context = (Context) second;
                // The latitude is used in the maps query, paired with the longitude
                // column.
                Double score = viewHolder2.document.getLatitude();
                Content document = viewHolder2.document;
                // A null latitude or longitude is concatenated as the text null. With latitude
                // 40.0, longitude -3.5 and subtitle Park, the query reads loc:40.0,-3.5 (Park).
                Double longitude = (Double) document.values.get(document.keys.lonColumn);
                String uri = "http://maps.google.com/maps?q=loc:" + score + "," + longitude + " (" + viewHolder2.document.getSubtitle() + ")";
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                // Setting the class name sends the intent to that maps activity only, rather than
                // letting the system pick a viewer.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                context.startActivity(intent);
                return;
        }
    }
}
