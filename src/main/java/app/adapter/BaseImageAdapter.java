/*
 * Shared base for the image-list adapters. It holds the context, a display mode that subclasses
 * pass on when opening links, and a mutable item list whose size getItemCount reports. Subclasses
 * bind the items through ImageHolder views.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;

public abstract class BaseImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static class ImageHolder extends RecyclerView.ViewHolder
    {

        public final ImageView imageView;
        public final View startSpacer;
        public final View endSpacer;

        public ImageHolder(View view)
        {
            super(view);
            imageView = (ImageView)view.findViewById(R.id.img_gallery);
            startSpacer = view.findViewById(R.id.view_gallery_start);
            endSpacer = view.findViewById(R.id.view_gallery_end);
        }
    }


    public final Context context;
    /**
     * Raw list. Subclasses cast its entries to MediaResource, and sortItems needs them to be
     * comparable by IndexComparator.
     */
    public final ArrayList items;
    public final int displayMode;

    public BaseImageAdapter(Context context1, int i)
    {
        context = context1;
        items = new ArrayList<>();
        displayMode = i;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    public final void sortItems()
    {
        Collections.sort(items, new IndexComparator());
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so a redraw needs sortItems or an explicit notify afterwards.
     */
    public final void replaceItems(ArrayList arraylist)
    {
        ArrayList arraylist1 = items;
        arraylist1.clear();
        arraylist1.addAll(arraylist);
    }
}
