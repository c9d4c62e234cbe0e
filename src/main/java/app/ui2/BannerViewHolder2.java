/*
 * Binds a banner row that shows an image and a four-slot code entry, and takes asynchronous
 * service results as a ServiceCallback. The constructor finds the views, tints the decorator from
 * a style string and attaches a CodeInputWatcher, which copies typed characters from the hidden
 * input into the four slots. onSuccess branches on the parser tag. A banner state result posts an
 * ImageLoadRunnable to the decorator view. A code result turns the slots green or red, then after
 * one second resets the form and either reloads the data or loads a transparent image. context
 * must be set before a code result arrives.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.SettingsResponse;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import model2.Content;
import app.model.MediaResource;
import app.model.ColorParser;
import app.state.BlockMap;

public final class BannerViewHolder2 extends RecyclerView.ViewHolder implements ServiceCallback {
    public final ImageView bannerImage;
    public final View decoratorView;
    /**
     * Holds only bannerImage once the constructor has run.
     */
    public final ArrayList<ImageView> bannerImages;
    public final View dividerView;
    public final TextView codeView1;
    public final TextView codeView2;
    public final TextView codeView3;
    public final TextView codeView4;
    public final EditText hiddenCodeInput;
    /**
     * Not assigned in the constructor; onSuccess reads its main looper for code results, so
     * whoever binds the holder must set it first.
     */
    public Context context;
    /**
     * CodeInputWatcher reads this when the fourth slot fills; while it is null, no code request is
     * sent.
     */
    public Content currentItem;


    public final DocumentViewHolder.ActionListener callback;

    //region "constructors"
    public BannerViewHolder2(@NonNull View itemView, String styleClasses, DocumentViewHolder.ActionListener callback) {
        super(itemView);

        this.bannerImage = itemView.findViewById(R.id.iv_item_decorator_banner1);
        this.hiddenCodeInput = itemView.findViewById(R.id.editTextHideInputCode);
        this.codeView1 = itemView.findViewById(R.id.textviewCode1);
        this.codeView2 = itemView.findViewById(R.id.textviewCode2);
        this.codeView3 = itemView.findViewById(R.id.textviewCode3);
        this.codeView4 = itemView.findViewById(R.id.textviewCode4);
        hiddenCodeInput.addTextChangedListener(new CodeInputWatcher(this));

        this.bannerImages = new ArrayList<>();
        this.bannerImages.add(bannerImage);

        this.decoratorView = itemView.findViewById(R.id.item_decorator);
        int color = Color.WHITE;
        // styleClasses must be non-null; an empty string keeps the decorator white, and any other
        // value goes to ColorParser.
        if(!styleClasses.equals(""))
            color = ColorParser.parseColor(styleClasses);
        decoratorView.setBackgroundColor(color);

        this.dividerView = itemView.findViewById(R.id.view_extended_divider);

        this.callback = callback;
    }
    //endregion

    //region "overriding"
    @Override
    public final void onSuccess(ServiceResult result, String parser) throws Exception{
        // Any tag other than the two handled here is ignored, and a failed banner state result
        // changes nothing.
        if (parser.equals("BANNER_STATE")){
            if (!result.success) return;
            // The cast relies on a banner state result always being a SettingsResponse.
            SettingsResponse response = (SettingsResponse) result;
            ImageLoadRunnable runnable = new ImageLoadRunnable(this,response);
            decoratorView.post(runnable);
        }
        else {
            if(parser.equals("BANNER_SAFE_SET_CODE")) {
                if(result.success) {
                    setCodeBackground(R.drawable.box_outlined_banner_safe_code_green);
                    // The green outline stays for about one second before the form reset and the
                    // reload run on the main thread.
                    new Handler(context.getMainLooper()).postDelayed(new ResetFormRunnable(this),1000);
                    new Handler(context.getMainLooper()).postDelayed(new LoadDataRunnable(this),1000);
                } else {
                    // A rejected code shows red for the same second, then the form resets and a
                    // transparent image is loaded instead of the data.
                    setCodeBackground(R.drawable.box_outlined_banner_safe_code_red);
                    new Handler(context.getMainLooper()).postDelayed(new ResetFormRunnable(this),1000);
                    new Handler(context.getMainLooper()).postDelayed(new LoadTransparentImageRunnable(this),1000);
                }
            }
        }
    }

    /**
     * Errors are ignored, so the slots keep whatever they showed.
     */
    @Override
    public final void onError(l_2 error) {
    }
    //endregion

    //region "public"
    public final boolean isBlocked(Content item, MediaResource resource, HashMap map) {
        try {
            BlockMap imagesState = (BlockMap) map.get(item.getId().toString());
            if(imagesState != null) {
                String state = (String) imagesState.get(resource.getName().toString());
                if(state.equals("blocked")) {
                    return true;
                }
            }
            return false;
        }
        catch(Exception ex) {
            return false;
        }
    }

    /**
     * Gives all four slots the same drawable, used for the neutral, green and red outlines.
     */
    public final void setCodeBackground(int id) {
        this.codeView1.setBackgroundResource(id);
        this.codeView2.setBackgroundResource(id);
        this.codeView3.setBackgroundResource(id);
        this.codeView4.setBackgroundResource(id);
    }
    //endregion

}
