/*
 * Shows a list of achievement records in a RecyclerView, one row per record with a name, a
 * description and an icon. Each record is a DefaultRecord whose values map is read with keys taken
 * from its schema. Binding hides the icon, tags the row's image view with the record's icon value
 * and starts an image load. The load's callback, AchievementImageCallback, shows the icon again
 * only if that tag still matches.
 */
package app.achievements;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.app.TranslatedApplication;
import app.model.DefaultRecord;
import app.session.SocketHelper;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.util.ArrayList;

import text.StringUtils;

public final class AchievementAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order. Nothing in this class adds to the list, so whoever fills it must also
     * notify the adapter before the RecyclerView shows the change.
     */
    public final ArrayList items;
    public final Context context;

    public AchievementAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AchievementViewHolder viewHolder = (AchievementViewHolder) holder;
        DefaultRecord item = (DefaultRecord) items.get(position);

        viewHolder.nameView.setText((String) item.values.get(item.schema.name));
        viewHolder.descriptionView.setText((String) item.values.get(item.schema.text));

        // The icon stays hidden until the image callback succeeds, so a recycled row never shows
        // the previous record's icon while the new one loads.
        viewHolder.imageView.setVisibility(View.GONE);
        SocketHelper socket = WikiQuizApplication.serviceLocator;
        // The raw icon value is turned into a full URL for loading, but the tag set below keeps
        // the raw value, because that is what the callback compares against.
        String url = StringUtils.toImageUrl((String) item.values.get(item.schema.icon));
        // The row's icon, so that a callback of an earlier bind for another icon leaves the row alone.
        viewHolder.imageView.setTag(item.values.get(item.schema.icon));

        ((WikiQuizApplication) TranslatedApplication.instance).imageLoader
                .load(url, new AchievementImageCallback(this, item, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AchievementViewHolder(d_2.e(parent, R.layout.item_achievement, parent, false));
    }

    public static final class AchievementViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public final ImageView imageView;
        public final TextView nameView;

        /**
         * The three views are looked up once per inflated row and their typefaces are set here, so
         * each bind only sets text and starts the image load.
         */
        public AchievementViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.cimg_item_achievement_img);
            nameView = (TextView) view.findViewById(R.id.tv_item_achievement_name);
            nameView.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            descriptionView = (TextView) view.findViewById(R.id.tv_item_achievement_description);
            descriptionView.setTypeface(TypefaceProvider.getInstance().condensedLight);
        }
    }
}
