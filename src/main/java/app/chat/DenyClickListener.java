/*
 * A click listener that dispatches on a type code to one of three actions. It can open a user
 * document from a chat message in an image, media or web viewer chosen by the document type. It
 * can close the consent dialog and report a false choice to the menu screen. Or it can open a list
 * item's comment action. Target and data are stored at construction and cast only when clicked, so
 * one class serves three unrelated callers.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.content.type.ContentType;
import app.dialog.GdprDialog;
import app.imagedetail.ImageDetailActivityCompanion;
import app.json.Callback;
import app.login.handlers.ConsentCallback;
import model2.Content;
import app.model.DocTypeInfo;
import app.smartlist.SmartListAdapter;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui2.DocumentViewHolder;
import app.ui2.DocumentViewHolder3;
import app.keys.DensityUtils;

import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

public final class DenyClickListener
        implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public DenyClickListener(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * type selects the casts. 0: ChatMessageAdapter and DocTypeInfo. 1: GdprDialog and
     * ConsentCallback. Any other value: DocumentViewHolder.ActionListener and Content. A mismatched pair
     * throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        int n;

        n = this.type;

        switch (n) {
            case 0:
                ChatMessageAdapter chatMessageAdapter;
                chatMessageAdapter = (ChatMessageAdapter) this.target;
                DocTypeInfo doc;
                doc = (DocTypeInfo) this.data;
                chatMessageAdapter.getClass();

                int type;
                type = doc.type;

                Context ctx;
                ctx = chatMessageAdapter.context;
                String url;
                url = doc.url;

                Intent intent;

                // Document type 1 opens the image viewer, 2 the media viewer with the document's
                // icon, and 3 or 4 the web viewer; any other type shows a not-accessible message.
                // Each viewer intent carries the URL and the user-document flag.
                switch (type) {
                    case 1:
                        ImageDetailActivityCompanion companion;
                        companion = ImageDetailActivity.Companion;

                        intent = new Intent(ctx, ImageDetailActivity.class);
                        intent.putExtra("USER_DOCUMENT_IMAGE_URL", url);
                        intent.putExtra("IS_USER_DOCUMENT", true);
                        ctx.startActivity(intent);

                        break;

                    case 2:
                        int res;
                        res = MediaDetailActivity.DEFAULT_VALUE;

                        intent = new Intent(ctx, MediaDetailActivity.class);
                        intent.putExtra("URL", url);
                        intent.putExtra("URL_ICON", doc.icon);
                        intent.putExtra("IS_USER_DOCUMENT", true);

                        ctx.startActivity(intent);

                        break;

                    case 3:
                    case 4:
                        // Web documents need a connection: when DensityUtils.isOnline is false, a
                        // message saying the document is unavailable offline is shown and no
                        // activity starts.
                        if(!DensityUtils.isOnline(ctx)) {
                            DialogUtils.showMessageDialog(ctx,
                                    Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));

                        } else {
                            ContentType type2;

                            int defaultValue;

                            defaultValue = WebDetailActivity.DEFAULT_VALUE;

                            intent = new Intent(ctx, WebDetailActivity.class);
                            intent.putExtra("TARGET_URL", url);

                            // Type 3 is sent as ContentType.PDF and type 4 as ContentType.DOC,
                            // along with FULLSCREEN true and LOCAL false.
                            if(doc.type == 3) {
                                type2 = ContentType.PDF;

                            } else {
                                type2 = ContentType.DOC;
                            }

                            intent.putExtra("DOCS_TYPE", type2);
                            intent.putExtra("FULLSCREEN", true);
                            intent.putExtra("LOCAL", false);
                            intent.putExtra("IS_USER_DOCUMENT", true);

                            ctx.startActivity(intent);
                        }

                        break;

                    default:
                        DialogUtils.showMessageDialog(ctx, Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                }

                break;

            case 1:
                GdprDialog outer;
                outer = (GdprDialog) this.target;
                ConsentCallback callback;
                callback = (ConsentCallback) this.data;
                Callback dialogCallback;

                // The dialog's listener is optional; when present, it is told the dialog is done
                // before the dialog closes.
                dialogCallback = outer.listener;

                if(dialogCallback != null) {
                    dialogCallback.onDone();
                }

                outer.close();
                boolean gdprVisible, userDataVisible;
                // This records which consent checkboxes were shown,
                // and is read after close.
                gdprVisible = outer.checkGdpr.getVisibility() == View.VISIBLE;
                // Both visibility flags go to the callback together with false as the choice, and
                // the callback must be a MenuActivity for the cast to succeed.
                userDataVisible = outer.checkGdprUserData.getVisibility() == View.VISIBLE;
                ((MenuActivity) callback).onConsentSelected(false, gdprVisible, userDataVisible);
                break;

            default:
                DocumentViewHolder.ActionListener itemListener;
                itemListener = (DocumentViewHolder.ActionListener) this.target;
                Content content;
                content = (Content) this.data;
                int viewType;
                // The listener is cast to SmartListAdapter at the call, so any other
                // ActionListener implementation throws. The item is opened with the arguments 0
                // and 0 and the MAKE_COMMENT action.
                viewType = DocumentViewHolder3.VIEW_TYPE_DOCUMENT;
                ((SmartListAdapter) itemListener).openItemAt(content, 0, Integer.valueOf(0), "MAKE_COMMENT");
                break;
        }
    }
}
