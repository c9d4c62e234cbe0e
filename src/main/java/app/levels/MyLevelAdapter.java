/*
 * Feeds a RecyclerView with one header row followed by one row per entry of categories, so
 * position 0 is always the header and the item count is the list size plus one. onCreateViewHolder
 * builds a HeaderViewHolder for view type 0 and a CategoryViewHolder for any other type, and
 * onBindViewHolder casts the holder to the type that matches the position. The public fields
 * currentLevel, nextLevel, progress and categories are read only when a row is bound, so they must
 * be set before the list is notified. The header shows the current level with a circular progress
 * and then either the next level's requirements or a top-level message. Each category row compares
 * its answer count and correct ratio with nextLevel's minimums and picks an ok or a neutral
 * background for each value.
 */
package app.levels;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LevelsDialog;
import app.ui.ImageLoader;
import app.model.ColorEntity;
import app.progress.LevelInfo;
import app.progress.TopicProgress;
import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import text.StringUtils;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;

public final class MyLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Raw list whose elements are cast to TopicProgress during binding; element i is shown at
     * adapter position i + 1 because the header takes position 0. Null elements are bound too, as
     * a row with cleared requirement texts and neutral backgrounds.
     */
    public final ArrayList categories;
    /**
     * Level shown in the header; while it is null the header leaves the progress, icon, name and
     * number untouched.
     */
    public LevelInfo currentLevel;
    /**
     * Level to reach next; null selects the highest-level message in the header and makes every
     * non-null category row show the ok background for both values.
     */
    public LevelInfo nextLevel;
    /**
     * Fraction of the way to the next level; the header multiplies it by 100 and truncates, so
     * 0.756 shows as 75.
     */
    public double progress;
    public List<TopicProgress> categoryList;

    public MyLevelAdapter(Context context) {
        this.context = context;
        categories = new ArrayList<>();
        categoryList = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        // One extra slot for the header, so an empty categories list still yields a count of 1
        // with the header alone.
        return categories.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the first position is the header (type 0); every other position is a category row
        // (type 1), matching the two branches of onCreateViewHolder.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                HeaderViewHolder header = (HeaderViewHolder) viewHolder;
                double progress = this.progress;
                LevelInfo currentLevel = this.currentLevel;
                LevelInfo nextLevel = this.nextLevel;

                if (currentLevel != null) {
                    // The cast truncates rather than rounds: a progress of 0.429 sets the bar to
                    // 42.
                    header.progressBar.setProgress((int) (progress * 100));
                    ImageLoader.with(context).load(StringUtils.orEmpty(currentLevel.icon)).into(header.levelImage);
                    header.levelImage.setBackgroundColor(currentLevel.colour);
                    header.levelName.setText(currentLevel.name);
                    header.levelNumber.setText(String.valueOf(currentLevel.level));
                }

                if (nextLevel != null) {
                    header.nextLevelText.setText(StringUtils.orEmpty(nextLevel.name));
                    header.answersCount.setText(String.valueOf(nextLevel.minAnswer));
                    header.rateValue.setText(String.valueOf(nextLevel.minRatio));
                    // The image comes from a fixed key with the ic_interrogant placeholder rather
                    // than from nextLevel, so every next level shows the same image and only the
                    // stroked background below carries that level's colour.
                    ImageLoader2.loadImageWithPlaceholder("UNKNOWN_LEVEL_LIST", header.nextLevelImage, R.drawable.ic_interrogant);
                    header.nextLevelImage.setBackground(DrawableFactory.createStrokedSelector(nextLevel.colour, 20, 300));
                    // Both branches set the visibility of the conditions views because holders are
                    // recycled; a holder that last showed the highest-level state would otherwise
                    // keep them hidden.
                    header.conditionsTitle.setVisibility(View.VISIBLE);
                    header.conditionsData.setVisibility(View.VISIBLE);
                } else {
                    // No next level: show the highest-level message and the ic_last_level image in
                    // place of the requirements.
                    header.nextLevelText.setText(Strings.getString(R.string.TR_ESTAS_EN_EL_NIVEL_MAS_ALTO));
                    header.nextLevelImage.setImageResource(R.drawable.ic_last_level);
                    header.conditionsTitle.setVisibility(View.GONE);
                    header.conditionsData.setVisibility(View.GONE);
                }

                break;
            case 1:
                // Shift by one for the header: position 3 reads categories.get(2).
                TopicProgress category = (TopicProgress) categories.get(position - 1);
                CategoryViewHolder categoryHolder = (CategoryViewHolder) viewHolder;
                LevelInfo nextLevelObj = this.nextLevel;

                if(category != null) {
                    ImageLoader.with(context).load(category.iconList).into(categoryHolder.categoryIcon);
                    categoryHolder.categoryName.setText(category.name);
                    categoryHolder.rootView.setBackgroundColor(category.colour);
                    categoryHolder.answersCount.setText(String.valueOf(category.totalAnswers));
                    categoryHolder.correctRate.setText(String.valueOf(category.correctRatioProgress));
                }

                if (nextLevelObj != null && category != null) {
                    // Requirements are written as a slash suffix after the current value, so a
                    // minAnswer of 50 shows as "/50".
                    categoryHolder.answersRequired.setText(String.format("/%s", nextLevelObj.minAnswer));
                    categoryHolder.correctRateRequired.setText(String.format("/%s", nextLevelObj.minRatio));
                } else {
                    // Cleared in the else branch so a recycled holder does not keep the
                    // requirement texts of the row it showed before.
                    categoryHolder.answersRequired.setText("");
                    categoryHolder.correctRateRequired.setText("");
                }

                if(category != null && nextLevelObj != null){
                    // Each value is judged on its own with >=: totalAnswers 60 against minAnswer
                    // 50 gives ok, while correctRatioProgress 70 against minRatio 75 stays
                    // neutral, so one row can show one background of each kind.
                    categoryHolder.answersContainer.setBackground(category.totalAnswers >= nextLevelObj.minAnswer ?
                            categoryHolder.okBackground : categoryHolder.neutralBackground);
                    categoryHolder.correctRateContainer.setBackground(category.correctRatioProgress >= nextLevelObj.minRatio ?
                            categoryHolder.okBackground : categoryHolder.neutralBackground);
                }else if(category != null){
                    categoryHolder.answersContainer.setBackground(categoryHolder.okBackground);
                    categoryHolder.correctRateContainer.setBackground(categoryHolder.okBackground);
                }else{
                    categoryHolder.answersContainer.setBackground(categoryHolder.neutralBackground);
                    categoryHolder.correctRateContainer.setBackground(categoryHolder.neutralBackground);
                }

                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // The header is made square-ish relative to the screen: its height is 85% of the
                // display width, so a display 1080 px wide gives a header 918 px tall.
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = (int) (size.x * 0.85f);

                View view = d_2.e(parent, R.layout.item_my_level_header, parent, false);
                HeaderViewHolder header = new HeaderViewHolder(view);
                View rootView = header.rootView;
                // The layout params are fetched from the created root view, cast to
                // RecyclerView.LayoutParams, given the new height and set back so the height takes
                // effect.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
                layoutParams.height = width;
                rootView.setLayoutParams(layoutParams);
                return header;

            default:
                // Any view type other than 0 gets a category row.
                View view1 = d_2.e(parent, R.layout.item_my_level, parent, false);
                return new CategoryViewHolder(view1);
        }
    }


    /**
     * Holds the views of one category row together with two backgrounds that binding switches
     * between for the answers and correct-rate containers.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final StateListDrawable okBackground;
        public final StateListDrawable neutralBackground;
        public final View rootView;
        public final ImageView categoryIcon;
        public final TextView categoryName;
        public final ViewGroup answersContainer;
        public final TextView answersCount;
        public final TextView answersRequired;
        public final ViewGroup correctRateContainer;
        public final TextView correctRate;
        public final TextView correctRateRequired;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Both backgrounds are built once per holder and differ only in colour (colorOk versus
            // colorTextWhiteTrans), so binding only swaps references and creates no drawables.
            this.okBackground = DrawableFactory.createStrokedSelector(itemView.getContext().getResources().getColor(R.color.colorOk), 0, 300);
            this.neutralBackground = DrawableFactory.createStrokedSelector(itemView.getContext().getResources().getColor(R.color.colorTextWhiteTrans), 0, 300);
            this.categoryIcon = (ImageView) itemView.findViewById(R.id.img_item_my_level_category_icon);
            this.categoryName = (TextView) itemView.findViewById(R.id.tv_item_my_level_category_name);
            // Counts use the condensedBold face and their "/required" suffixes condensedRegular;
            // the category name uses condensedRegular.
            this.categoryName.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.answersContainer = (ViewGroup) itemView.findViewById(R.id.container_item_my_level_answers);
            this.answersCount = (TextView) itemView.findViewById(R.id.tv_item_my_level_answers);
            this.answersCount.setTypeface(TypefaceProvider.getInstance().condensedBold);
            this.answersRequired = (TextView) itemView.findViewById(R.id.tv_item_my_level_answers_required);
            this.answersRequired.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.correctRateContainer = (ViewGroup) itemView.findViewById(R.id.container_item_my_level_correct_rate);
            this.correctRate = (TextView) itemView.findViewById(R.id.tv_item_my_level_correct_rate);
            this.correctRate.setTypeface(TypefaceProvider.getInstance().condensedBold);
            this.correctRateRequired = (TextView) itemView.findViewById(R.id.tv_item_my_level_correct_rate_required);
            this.correctRateRequired.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.rootView = itemView;
        }
    }

    /**
     * Looks up the header's views and applies fixed labels, typefaces, the click handler and theme
     * colours once at creation; onBindViewHolder then only writes level data.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final CircularProgressBar progressBar;
        public final CircularImageView levelImage;
        public final TextView levelName;
        public final TextView levelNumber;
        public final ViewGroup nextLevelContainer;
        public final TextView nextLevelText;
        public final ImageView nextLevelImage;
        public final ViewGroup conditionsData;
        public final TextView conditionsTitle;
        public final TextView answersCount;
        public final TextView rateValue;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // findInstance may give null, which is checked before the theme colours are applied,
            // in which case the views keep the colours of the layout.
            ColorEntity themes = ColorEntity.findInstance();

            ViewGroup currentLevelContainer = (ViewGroup) itemView.findViewById(R.id.container_item_my_level_header_current_level);
            TextView currentLevelName = (TextView) itemView.findViewById(R.id.tv_item_my_level_header_level_title);
            currentLevelName.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            // Fixed labels are set once here because binding never changes them.
            currentLevelName.setText(Strings.getString(R.string.TR_NIVEL_ACTUAL));

            this.progressBar = (CircularProgressBar) itemView.findViewById(R.id.cpimg_item_my_level_header_level);

            this.levelImage = (CircularImageView) itemView.findViewById(R.id.iv_my_level);
            this.levelImage.setBorderWidth(0f);
            this.levelName = (TextView) itemView.findViewById(R.id.tv_item_my_level_header_level_name);
            this.levelName.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.levelNumber = (TextView) itemView.findViewById(R.id.tv_item_my_level_header_level);
            this.levelNumber.setTypeface(TypefaceProvider.getInstance().condensedBold);

            this.nextLevelContainer = (ViewGroup) itemView.findViewById(R.id.container_item_my_level_next_level);
            // Tapping the next-level area opens a LevelsDialog built with that container's
            // context.
            this.nextLevelContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LevelsDialog(HeaderViewHolder.this.nextLevelContainer.getContext()).show();
                }
            });
            TextView nextLevelTitle = (TextView) itemView.findViewById(R.id.tv_item_my_level_header_next_level_title);
            nextLevelTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            nextLevelTitle.setText(Strings.getString(R.string.TR_NIVEL_SIGUIENTE));
            this.nextLevelText = (TextView) itemView.findViewById(R.id.tv_item_my_level_header_next_level);
            this.nextLevelText.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.nextLevelImage = (ImageView) itemView.findViewById(R.id.img_item_my_level_header_next_level);
            // The same fixed-key image and placeholder are loaded at creation as well, so the
            // next-level image is filled before the first bind.
            ImageLoader2.loadImageWithPlaceholder("UNKNOWN_LEVEL_LIST", nextLevelImage, R.drawable.ic_interrogant);


            // conditionsContainer stays local because only its background colour is set, in the
            // themed block below.
            ViewGroup conditionsContainer = (ViewGroup) itemView.findViewById(R.id.container_item_my_level_conditions);
            this.conditionsData = (ViewGroup) itemView.findViewById(R.id.container_item_my_level_conditions_data);
            this.conditionsTitle = (TextView) itemView.findViewById(R.id.tv_item_my_level_conditions_title);
            this.conditionsTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            this.conditionsTitle.setText(Strings.getString(R.string.TR_CONDICIONES));
            TextView answersTitle = (TextView) itemView.findViewById(R.id.tv_item_my_level_conditions_answers_title);
            answersTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            answersTitle.setText(Strings.getString(R.string.TR_NUMERO_DE_RESPUESTAS));
            this.answersCount = (TextView) itemView.findViewById(R.id.tv_item_my_level_conditions_answers);
            this.answersCount.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            TextView rateTitle = (TextView) itemView.findViewById(R.id.tv_item_my_level_conditions_rate_title);
            rateTitle.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            rateTitle.setText(Strings.getString(R.string.TR_RATIO_DE_ACIERTOS));
            this.rateValue = (TextView) itemView.findViewById(R.id.tv_item_my_level_conditions_rate);
            this.rateValue.setTypeface(TypefaceProvider.getInstance().condensedRegular);
            TextView ratePercentage = (TextView) itemView.findViewById(R.id.tv_item_my_level_conditions_rate_percentaje);
            ratePercentage.setTypeface(TypefaceProvider.getInstance().condensedRegular);

            // Theme colour roles: the first colour for the current-level background and level
            // number, the third for the next-level selector, the alternate colour for the
            // conditions background, and the seventh for the label and value texts.
            if (themes != null) {
                currentLevelContainer.setBackgroundColor(themes.getFirstColorInt());
                currentLevelName.setTextColor(themes.getSeventhColorInt());
                this.levelName.setTextColor(themes.getSeventhColorInt());
                this.levelNumber.setTextColor(themes.getFirstColorInt());

                this.nextLevelContainer.setBackground(DrawableFactory.createStrokedSelector(themes.getThirdColorInt(), 0, 0));
                nextLevelTitle.setTextColor(themes.getSeventhColorInt());
                this.nextLevelText.setTextColor(themes.getSeventhColorInt());

                conditionsContainer.setBackgroundColor(themes.getAlternateColorInt());
                this.conditionsTitle.setTextColor(themes.getSeventhColorInt());
                answersTitle.setTextColor(themes.getSeventhColorInt());
                this.answersCount.setTextColor(themes.getSeventhColorInt());
                rateTitle.setTextColor(themes.getSeventhColorInt());
                this.rateValue.setTextColor(themes.getSeventhColorInt());
                ratePercentage.setTextColor(themes.getSeventhColorInt());
            }
            // rootView is the one view onCreateViewHolder resizes to set the header height.
            this.rootView = itemView;
        }


    }
}
