/*
 * Builds a catalogue screen of design-system views. It inflates task_card_ds, finds parent_layout
 * and appends groups of sample widgets, one group per widget kind, each followed by a dashed
 * TextView divider. Each group is generated by looping over an enum's values or over the int
 * arrays from ShortcutType.values or n_2._values, so a new enum constant adds a sample to its
 * group. All samples are added with one shared LayoutParams object.
 */
package com.zenmeren.wikiquiz.ds;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.n_2;

import app.ui3.BaseActivity;

import com.parfois.linky.R;

import app.ui.cards.AvatarType;
import designsystem.ButtonStyle;
import designsystem.ButtonView;
import app.documents.DocumentPageFragment;
import designsystem.EntryType;
import designsystem.InputFieldView;
import app.ui.cards.InputState;
import designsystem.ItemCardView;
import designsystem.LabelStyle;
import designsystem.LabelView;
import app.profile.dialogs.PasswordChangeSheet;
import designsystem.RequirementState;
import designsystem.ReviewerView;
import app.ui.cards.StatusTone;
import designsystem.TaskStatusView;

import app.async2.ShortcutType;

import app.keys.DensityUtils;

public class MainActivityDS
extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.task_card_ds);
        // Every sample below goes into this LinearLayout, so the inflated layout must contain a
        // LinearLayout with id parent_layout. Otherwise the cast, or the first addView on a null
        // view, throws.
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.parent_layout);
        // One params object is passed to every sample's addView, so all samples share it and any
        // later change to it would affect them all; -2 is wrap_content for both dimensions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // 12dp above and below each sample and none at the sides, which is 36px each at density 3.
        params.setMargins(DensityUtils.dpToPx((Context)this, (int)0), DensityUtils.dpToPx((Context)this, (int)12), DensityUtils.dpToPx((Context)this, (int)0), DensityUtils.dpToPx((Context)this, (int)12));
        TextView divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        // Adds one StatusTagDS for each pair of a tone and a value from ShortcutType.values(3),
        // each given the text SUCCESS whatever its tone.
        for (StatusTone state : StatusTone.values()) {
            for (int nButton : ShortcutType.values(3)) {
                StatusTagDS tag = new StatusTagDS((Context)this);
                tag.applyStyle(nButton, "SUCCESS", state);
                layout.addView((View)tag, (ViewGroup.LayoutParams)params);
            }
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        // Dividers are added without the shared params, so they get no margins.
        layout.addView((View)divider);
        // Adds one TaskStatusView for each pair of a value from n_2._values and a value from
        // ShortcutType.values(2). The first switch sets tone, icon and label from the state's
        // ordinal, and the second decides whether the tag shows its icon or its text.
        for (int state : n_2._values()) {
            for (int nButton : ShortcutType.values(2)) {
                TaskStatusView tag = new TaskStatusView((Context)this);
                // Ordinals 0–1 give SILVER, 2–3 WARNING, 5–6 SUCCESS, and 4, 7 and 8 ERROR, all
                // with the same icon_trash drawable. Any other ordinal leaves the view's defaults,
                // since there is no default case.
                switch (ShortcutType.ordinal(state)) {
                    case 0: {
                        tag.statusTag.setState(StatusTone.SILVER);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "HOLD";
                        break;
                    }
                    case 1: {
                        tag.statusTag.setState(StatusTone.SILVER);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "PENDING";
                        break;
                    }
                    case 2: {
                        tag.statusTag.setState(StatusTone.WARNING);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "IN PROGRESS";
                        break;
                    }
                    case 3: {
                        tag.statusTag.setState(StatusTone.WARNING);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "UNDER REVIEW";
                        break;
                    }
                    case 4: {
                        tag.statusTag.setState(StatusTone.ERROR);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "REJECTED";
                        break;
                    }
                    case 5: {
                        tag.statusTag.setState(StatusTone.SUCCESS);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "COMPLETED";
                        break;
                    }
                    case 6: {
                        tag.statusTag.setState(StatusTone.SUCCESS);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "APROVED";
                        break;
                    }
                    case 7: {
                        tag.statusTag.setState(StatusTone.ERROR);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "INCIDENCE";
                        break;
                    }
                    case 8: {
                        tag.statusTag.setState(StatusTone.ERROR);
                        tag.iconRes = R.drawable.icon_trash;
                        tag.label = "OVERDUE";
                        break;
                    }
                }
                // Ordinal 1 shows only the stored icon with an empty label, and ordinal 0 only the
                // label with icon id 0. Other ordinals leave statusTag as the first switch left
                // it.
                switch (ShortcutType.ordinal(nButton)) {
                    case 1: {
                        tag.statusTag.setIconLeft(tag.iconRes);
                        tag.statusTag.setLabel("");
                        break;
                    }
                    case 0: {
                        tag.statusTag.setIconLeft(0);
                        tag.statusTag.setLabel(tag.label);
                        break;
                    }
                }
                layout.addView((View)tag, (ViewGroup.LayoutParams)params);
            }
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // One PasswordChangeSheet per RequirementState, configured only through setState.
        for (RequirementState state : RequirementState.values()) {
            PasswordChangeSheet reqItem = new PasswordChangeSheet((Context)this);
            reqItem.setState(state);
            layout.addView((View)reqItem, (ViewGroup.LayoutParams)params);
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // One LabelView per LabelStyle, set up by setProperties.
        for (LabelStyle state : LabelStyle.values()) {
            LabelView label = new LabelView((Context)this);
            label.setProperties(state);
            layout.addView((View)label, (ViewGroup.LayoutParams)params);
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // One ButtonView per ButtonStyle, set up by setProperties.
        for (ButtonStyle state : ButtonStyle.values()) {
            ButtonView btn = new ButtonView((Context)this);
            btn.setProperties(state);
            layout.addView((View)btn, (ViewGroup.LayoutParams)params);
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // Each int from ShortcutType.values(6) goes straight to AvatarDS.setSize, giving one
        // avatar per value.
        for (int nButton : ShortcutType.values(6)) {
            AvatarDS btn = new AvatarDS((Context)this);
            btn.setSize(nButton);
            layout.addView((View)btn, (ViewGroup.LayoutParams)params);
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // Adds one DocumentPageFragment for each pair of a value i from ShortcutType.values(2) and
        // an EntryType. i is stored as checkState and picks the icon: 2 gives the filled check,
        // and any other value the outlined one.
        for (int i : ShortcutType.values(2)) {
            for (EntryType state : EntryType.values()) {
                DocumentPageFragment tag = new DocumentPageFragment((Context)this);
                tag.checkState = i;
                if (i == 2) {
                    tag.checkIcon.setImageDrawable(tag.getResources().getDrawable(R.drawable.square_rounded_check_filled));
                } else {
                    tag.checkIcon.setImageDrawable(tag.getResources().getDrawable(R.drawable.square_rounded_check));
                }
                // refresh is called once, after checkState and the icon are assigned and before
                // the type and texts are set.
                tag.refresh();
                tag.setType(state);
                // Every entry gets the same sample label, user name and date text.
                tag.setLabel("Instruction");
                tag.setUser("Jamie Fields");
                tag.setDate("Yesterday 13:00");
                layout.addView((View)tag, (ViewGroup.LayoutParams)params);
            }
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // One ReviewerView per value from ShortcutType.values(3). i picks the status text: 3 gives
        // Reviewing, 2 a time, and any other value Waiting for submission.
        for (int i : ShortcutType.values(3)) {
            ReviewerView tag = new ReviewerView((Context)this);
            tag.nameView.setText((CharSequence)"Jamie Fields");
            // Only the value 2 shows the indicator, next to a time.
            if (i == 3) {
                tag.statusView.setText((CharSequence)"Reviewing");
                tag.indicator.setVisibility(View.GONE);
            } else if (i == 2) {
                tag.statusView.setText((CharSequence)"Yesterday 18:00");
                tag.indicator.setVisibility(View.VISIBLE);
            } else {
                tag.statusView.setText((CharSequence)"Waiting for submission");
                tag.indicator.setVisibility(View.GONE);
            }
            // Each reviewer's avatar gets size 3 and the TEXT type before its image URL is set.
            tag.avatar.setSize(3);
            tag.avatar.setType(AvatarType.TEXT);
            tag.avatar.setImageUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTr3OJZT4HMgcIzRD-j3R5dh-RcZ61JN62jxWvJJutw5_zVLdQ2TDaUr-Axn3SAcwMWaVQ&usqp=CAU");
            layout.addView((View)tag, (ViewGroup.LayoutParams)params);
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // Adds ItemCardView instances with their default content, one per pair of values from the
        // two arrays.
        for (int i : ShortcutType.values(3)) {
            for (int j : ShortcutType.values(2)) {
                ItemCardView btn = new ItemCardView((Context)this);
                layout.addView((View)btn, (ViewGroup.LayoutParams)params);
            }
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        layout.addView((View)divider);
        // One InputFieldView per InputState; only the state differs, while the flags and sample
        // input text are the same for all.
        for (InputState state : InputState.values()) {
            InputFieldView item = new InputFieldView((Context)this);
            item.setState(state);
            item.setFilled(false);
            item.setShowTitle(false);
            item.setRemovable(false);
            item.setInput("Frontline Coaching and Mentoring Skills");
            item.setShowFormatOptions(false);
            layout.addView((View)item, (ViewGroup.LayoutParams)params);
        }
        divider = new TextView((Context)this);
        divider.setText((CharSequence)"--------------------------------------------------------");
        // A closing divider follows the last group.
        layout.addView((View)divider);
    }
}
