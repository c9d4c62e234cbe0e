/*
 * Binds one ItemList section into a header row whose views belong to three alternative layouts.
 * The course row has a progress bar and a dropdown arrow, the expanded row has a centred title,
 * and the steps row has a rombo marker and is used when displayMode is 8. bindSection stores the
 * section, listener, expanded flag and display mode in fields and then lays the row out.
 * bindSectionWithClick repeats the same layout from those stored fields, so bindSection must have
 * been called first. Compact holders and sections without a header collapse to zero height and
 * GONE, and clicks go to the listener, which must be a SmartListAdapter, to toggle the section by
 * key.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.RomboView;
import com.parfois.linky.R;

import app.app.TranslatedApplication;
import app.model.ItemList;
import app.smartlist.SmartListAdapter;
import app.ui.DrawableFactory;
import text.StringUtils;

public final class CourseSectionViewHolder extends RecyclerView.ViewHolder {
    public final ImageView arrowDropdownCenter;
    public final TextView sectionNameCenter;
    public final ImageView stepsCompletenessIcon;
    public final RomboView stepsProgressRombo;
    public final TextView sectionNameSteps;
    public final View stepsContainer;
    public final ProgressBar progressBar;
    public final View expressContainer;
    public final View courseContainer;
    public final TextView courseNumber;

    public final ImageView arrowViewAll;
    /**
     * Fixed at construction; when true, every bind collapses the row whatever the section holds.
     */
    public final boolean compact;
    public final TextView sectionName;
    public final ImageView arrowDropdown;
    public final TextView expressNumber;
    public final ImageView completenessIcon;
    public final ImageView completenessMiniIcon;
    /**
     * Boxed and compared with 8 through unboxing in both bind methods, so it must not be null when
     * they run.
     */
    public Integer displayMode;
    /**
     * Holds the state passed to the last bindSection. The click handler in bindSectionWithClick
     * reads it to choose which arrow to update, and clicks do not change it.
     */
    public boolean expanded;
    public DocumentViewHolder.ActionListener listener;
    public final View loadingView;

    /**
     * Null until bindSection runs; bindSectionWithClick and the click handlers read it without a
     * check.
     */
    public ItemList section;

    public CourseSectionViewHolder(Context context, View parent, boolean compact) {
        super(parent);
        this.compact = compact;
        courseContainer = parent.findViewById(R.id.container_course);
        expressContainer = parent.findViewById(R.id.container_express);
        stepsContainer = parent.findViewById(R.id.container_steps);
        stepsCompletenessIcon = parent.findViewById(R.id.iv_completeness_steps);
        stepsProgressRombo = parent.findViewById(R.id.progress_rombo_steps);
        sectionName = parent.findViewById(R.id.tv_section_name);
        sectionNameCenter = parent.findViewById(R.id.tv_section_name_center);
        sectionNameSteps = parent.findViewById(R.id.tv_section_name_steps);
        courseNumber = parent.findViewById(R.id.tv_number_course);
        expressNumber = parent.findViewById(R.id.tv_number_express);
        loadingView = parent.findViewById(R.id.view_progress_bar_loading);
        completenessIcon = parent.findViewById(R.id.iv_completeness);
        completenessMiniIcon = parent.findViewById(R.id.iv_completeness_mini);
        parent.findViewById(R.id.container_section);
        progressBar = parent.findViewById(R.id.determinateBar);
        parent.findViewById(R.id.divider1);
        parent.findViewById(R.id.divider2);
        // Built once per holder, so every later bind only changes the max and progress of this
        // same drawable.
        progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(90,  context.getResources().getColor(R.color.colorTextGrayLight), context.getResources().getColor(R.color.colorOk), Color.WHITE));
        arrowDropdown = parent.findViewById(R.id.iv_arrow_dropdown);
        arrowDropdownCenter = parent.findViewById(R.id.iv_arrow_dropdown_center);

        // SRC_IN keeps each arrow's shape (its alpha) and paints it solid black, whatever colours
        // the icon resources carry.
        arrowDropdown.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        arrowDropdownCenter.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));

        arrowViewAll = parent.findViewById(R.id.iv_arrow_view_all);
    }

    public final void bindSection(Context context, ItemList section, DocumentViewHolder.ActionListener listener, boolean expanded, Integer displayMode) {
        this.expanded = expanded;
        this.listener = listener;
        this.section = section;
        this.displayMode = displayMode;

        // Register this holder in the shared list once
        if (!DocumentViewHolder.sEmptyList.contains(this)) {
            // Nothing here removes the entry, so a holder recycled for another section still
            // appears only once.
            DocumentViewHolder.sEmptyList.add(this);
        }

        View itemView = this.itemView;
        // Each branch edits this same params object and it is written back at the end, so the
        // height chosen below takes effect.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (compact) {
            itemView.setVisibility(View.GONE);
            params.height = 0;
        } else  {
            if(section.hasHeader) {

                if(expanded) {

                    // Completion has three states, checked in order: completed count at least the
                    // item count is done; no active and no completed items is not attempted;
                    // anything else is in process. With 5 items, 5 completed is done, 0 completed
                    // with 0 active is not attempted, and 2 completed is in process. An empty
                    // section counts as done, since 0 >= 0.
                    if(section.countCompletedItems() >= section.getItems().size()) {
                        completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                        completenessMiniIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorOk), PorterDuff.Mode.SRC_IN));
                    } else if(section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                        // Clearing the filter matters on recycled holders: without it, a view
                        // tinted colorOk by an earlier bind in the first branch would stay tinted.
                        completenessMiniIcon.setColorFilter(null);
                    } else {
                        completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                        completenessMiniIcon.setColorFilter(null);
                    }

                    completenessMiniIcon.setVisibility(View.VISIBLE);
                } else if(StringUtils.isEmpty(section.getName()) && StringUtils.isEmpty(section.getSubtitle()) && section.getFlag()) {

                    // Reached only when the row is collapsed and the section has no name and no
                    // subtitle but its flag is set. The same three-state rule picks the larger
                    // icon, with no tint applied.
                    if(section.countCompletedItems() >= section.getItems().size()) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                    } else if(section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    } else {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    }

                    completenessIcon.setVisibility(View.VISIBLE);
                }

                sectionName.setText(section.getTitle());
                sectionName.setVisibility(StringUtils.isEmpty(section.getTitle()) ? View.GONE : View.VISIBLE);

                // Both counters show the item total as plain text, for example "12" for twelve
                // items.
                courseNumber.setText(String.format("%s", section.getItems().size()));
                expressNumber.setText(String.format("%s", section.getItems().size()));

                // The expanded branch below overrides this and hides the loading view regardless.
                loadingView.setVisibility(section.getLoading() ? View.VISIBLE : View.GONE);

                progressBar.setMax(100);
                // Float division avoids integer truncation to 0: 2 of 5 completed gives 0.4 * 100,
                // which is 40. With no items, 0/0f is NaN and the int cast turns it into 0.
                progressBar.setProgress((int)((section.countCompletedItems() / (float)(section.getItems().size()))*100));

                // Steps rows (mode 8) are not clickable, and setting null removes a listener left
                // by an earlier bind of this recycled view.
                if (displayMode != 8) {
                    // The lambda reads this.listener and this.section at click time, not at bind
                    // time, so a later bind changes which section a click toggles.
                    itemView.setOnClickListener(view -> {
                        ((SmartListAdapter) this.listener).toggleSection(this.section.getKey());
                    });
                } else {
                    itemView.setOnClickListener(null);
                }

                // Restores normal height after an earlier bind of this holder may have collapsed
                // it to 0.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);

                // Hidden first, so only the expanded branch shows the express layout.
                expressContainer.setVisibility(View.GONE);
                if (expanded) {

                    // Views hidden here are made visible again only where the course branch
                    // needs them.
                    expressContainer.setVisibility(View.VISIBLE);

                    loadingView.setVisibility(View.GONE);
                    arrowDropdown.setVisibility(View.GONE);
                    arrowViewAll.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    arrowDropdownCenter.setVisibility(View.VISIBLE);
                    sectionName.setVisibility(View.GONE);
                    sectionNameCenter.setText(section.getTitle());
                    sectionNameCenter.setVisibility(View.VISIBLE);

                } else if(displayMode == 8) {

                    // In steps mode the title is hidden when empty, and the icon and rombo colours
                    // follow the same three completion states.
                    sectionNameSteps.setText(section.getTitle());
                    sectionNameSteps.setVisibility(StringUtils.isEmpty(section.getTitle()) ? View.GONE : View.VISIBLE);
                    stepsContainer.setVisibility(View.VISIBLE);

                    if(section.countCompletedItems() >= section.getItems().size()) {
                        stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_ux_checkpoint_64));
                        // Done fills the rombo, while the other two states set the stroke and
                        // clear the fill.
                        stepsProgressRombo.setFillColor(context.getResources().getColor(R.color.green_progres));
                    } else if(section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                        stepsProgressRombo.setFillColor(Color.TRANSPARENT);
                        stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.gray_progress));
                    } else {
                        stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                        stepsProgressRombo.setFillColor(Color.TRANSPARENT);
                        stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.orange_progress));
                    }

                } else {

                    // Collapsed rows outside mode 8 use the course layout: progress bar, view-all
                    // arrow and side dropdown arrow shown, centred arrow hidden.
                    courseContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    arrowViewAll.setVisibility(View.VISIBLE);
                    arrowDropdownCenter.setVisibility(View.GONE);

                    if(section.countCompletedItems() >= section.getItems().size()) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                    } else if(section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    } else {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    }

                    arrowDropdown.setVisibility(View.VISIBLE);

                }

            } else {
                // A section with no header gets no visible row; GONE plus zero height keeps it
                // from taking space in the list.
                itemView.setVisibility(View.GONE);
                params.height = 0;
            }
        }
        // setLayoutParams requests a new layout, so the height change applies; editing the params
        // object alone would not trigger one.
        itemView.setLayoutParams(params);
    }



    /**
     * Lays the row out as bindSection does, but from the fields that call stored, and it does not
     * add the holder to sEmptyList. Only the click handler differs: it also passes a chevron for
     * the visible arrow.
     */
    public final void bindSectionWithClick(Context context) {

        View itemView = this.itemView;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (compact) {
            itemView.setVisibility(View.GONE);
            params.height = 0;
        } else  {
            if(section.hasHeader) {

                if(expanded) {

                    if(section.countCompletedItems() >= section.getItems().size()) {
                        completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                        completenessMiniIcon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorOk), PorterDuff.Mode.SRC_IN));
                    } else if( section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                        completenessMiniIcon.setColorFilter(null);
                    } else {
                        completenessMiniIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                        completenessMiniIcon.setColorFilter(null);
                    }

                    completenessMiniIcon.setVisibility(View.VISIBLE);
                } else if(StringUtils.isEmpty(section.getName()) && StringUtils.isEmpty(section.getSubtitle()) && section.getFlag()) {

                    if(section.countCompletedItems() >= section.getItems().size()) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                    } else if(section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    } else {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    }

                    completenessIcon.setVisibility(View.VISIBLE);
                }

                sectionName.setText(section.getTitle());
                sectionName.setVisibility(StringUtils.isEmpty(section.getTitle()) ? View.GONE : View.VISIBLE);

                courseNumber.setText(String.format("%s", section.getItems().size()));
                expressNumber.setText(String.format("%s", section.getItems().size()));

                loadingView.setVisibility(section.getLoading() ? View.VISIBLE : View.GONE);

                progressBar.setMax(100);
                progressBar.setProgress((int)((section.countCompletedItems() / (float)(section.getItems().size()))*100));

                if (displayMode != 8) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The boolean returned by toggleSection picks the down chevron when
                            // true and the right chevron when false.
                            boolean nowExpanded = ((SmartListAdapter) listener).toggleSection(section.getKey());
                            // The arrow that is shown depends on how the row was bound: collapsed
                            // rows show arrowDropdown and expanded rows show arrowDropdownCenter,
                            // so that view is the one passed. TranslatedApplication.instance must
                            // be a WikiQuizApplication, or the cast throws.
                            if(!expanded) {
                                if(nowExpanded) {
                                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_down_32, arrowDropdown);
                                } else {
                                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_right_32, arrowDropdown);
                                }
                            } else {
                                if(nowExpanded) {
                                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_down_32, arrowDropdownCenter);
                                } else {
                                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_ux_chevron_right_32, arrowDropdownCenter);
                                }
                            }
                        }
                    });
                } else {
                    itemView.setOnClickListener(null);
                }

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);

                expressContainer.setVisibility(View.GONE);
                if (expanded) {

                    expressContainer.setVisibility(View.VISIBLE);

                    loadingView.setVisibility(View.GONE);
                    arrowDropdown.setVisibility(View.GONE);
                    arrowViewAll.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    arrowDropdownCenter.setVisibility(View.VISIBLE);
                    sectionName.setVisibility(View.GONE);
                    sectionNameCenter.setText(section.getTitle());
                    sectionNameCenter.setVisibility(View.VISIBLE);

                } else if(displayMode == 8) {

                    sectionNameSteps.setText(section.getTitle());
                    sectionNameSteps.setVisibility(StringUtils.isEmpty(section.getTitle()) ? View.GONE : View.VISIBLE);
                    stepsContainer.setVisibility(View.VISIBLE);

                    if(section.countCompletedItems() >= section.getItems().size()) {
                        stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_ux_checkpoint_64));
                        stepsProgressRombo.setFillColor(context.getResources().getColor(R.color.green_progres));
                    } else if(section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                        stepsProgressRombo.setFillColor(Color.TRANSPARENT);
                        stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.gray_progress));
                    } else {
                        stepsCompletenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                        stepsProgressRombo.setFillColor(Color.TRANSPARENT);
                        stepsProgressRombo.setStrokeColor(context.getResources().getColor(R.color.orange_progress));
                    }

                } else {

                    courseContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    arrowViewAll.setVisibility(View.VISIBLE);
                    arrowDropdownCenter.setVisibility(View.GONE);

                    if(section.countCompletedItems() >= section.getItems().size()) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                    } else if(section.countActiveItems() < 1 && section.countCompletedItems() < 1) {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    } else {
                        completenessIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    }

                    arrowDropdown.setVisibility(View.VISIBLE);

                }

            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
            }
        }
        // As in bindSection, writing the params back is what applies the chosen height.
        itemView.setLayoutParams(params);
    }

}
