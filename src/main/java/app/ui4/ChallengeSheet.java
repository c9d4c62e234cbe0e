/*
 * Builds a four-row option sheet (S, M, L, XL) for one kind of choice, DIFFICULTY, SIZE or SHARE,
 * and tracks which row is highlighted. The constructor gathers each row's background, icon, size
 * label and time label into parallel lists. It paints every row as unselected and attaches an
 * ItemClickListener carrying the row index. It then fills the labels from the shared QuizSettings:
 * translated names with scores or durations from its files, or titles and icons from its share
 * levels. A click reports the chosen id to the SelectionListener, then calls highlight with that
 * index, then isEnabled.
 */
package app.ui4;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.QuizSettings;
import app.model.ChatRoomStore;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;

import keyboard.KeyboardUtils;

public final class ChallengeSheet
{
    /**
     * Parallel lists: index 0 to 3 is the S, M, L, XL row in every list and in ItemClickListener.
     */
    public ArrayList<ImageView> icons;
    public ArrayList<TextView> sizeLabels;
    public ArrayList<TextView> timeLabels;
    public ArrayList<View> backgrounds;
    public final QuizSettings session = QuizSettings.getInstance();
    public final ColorEntity profile = ColorEntity.findInstance();
    /**
     * Share levels read by row index for SHARE labels and clicks.
     */
    public final ArrayList<ChatRoomStore> items;
    /**
     * Told about each selection; ItemClickListener reads it straight from this field.
     */
    public final SelectionListener listener;

    public ChallengeSheet(Context context, View view, String kind, SelectionListener listener)
    {
        this.listener = listener;
        items = session.getShareLevels();
        // Sorting comes before any row is filled, so with ItemComparator row 0 holds the lowest
        // non-zero level when one exists and level 0 entries come last.
        Collections.sort(items, new ItemComparator());
        backgrounds = new ArrayList<>();
        View backgroundS = view.findViewById(R.id.view_background_s);
        View backgroundM = view.findViewById(R.id.view_background_m);
        View backgroundL = view.findViewById(R.id.view_background_l);
        View backgroundXl = view.findViewById(R.id.view_background_xL);
        backgrounds.add(backgroundS);
        backgrounds.add(backgroundM);
        backgrounds.add(backgroundL);
        backgrounds.add(backgroundXl);
        icons = new ArrayList<>();
        ImageView iconS = view.findViewById(R.id.iv_icon_s);
        icons.add(iconS);
        ImageView iconM = view.findViewById(R.id.iv_icon_m);
        icons.add(iconM);
        ImageView iconL = view.findViewById(R.id.iv_icon_l);
        icons.add(iconL);
        ImageView iconXl = view.findViewById(R.id.iv_icon_xL);
        icons.add(iconXl);
        sizeLabels = new ArrayList<>();
        TextView sizeS = view.findViewById(R.id.tv_bottom_sheet_size_s);
        sizeLabels.add(sizeS);
        sizeS.setTypeface(TypefaceProvider.getInstance().italic);
        TextView sizeM = view.findViewById(R.id.tv_bottom_sheet_size_m);
        sizeLabels.add(sizeM);
        sizeM.setTypeface(TypefaceProvider.getInstance().italic);
        TextView sizeL = view.findViewById(R.id.tv_bottom_sheet_size_l);
        sizeLabels.add(sizeL);
        sizeL.setTypeface(TypefaceProvider.getInstance().italic);
        TextView sizeXl = view.findViewById(R.id.tv_bottom_sheet_size_xl);
        sizeLabels.add(sizeXl);
        sizeXl.setTypeface(TypefaceProvider.getInstance().italic);
        timeLabels = new ArrayList<>();
        TextView timeS = view.findViewById(R.id.tv_bottom_sheet_time_s);
        timeS.setTypeface(TypefaceProvider.getInstance().italic);
        timeLabels.add(timeS);
        TextView timeM = view.findViewById(R.id.tv_bottom_sheet_time_m);
        timeM.setTypeface(TypefaceProvider.getInstance().italic);
        timeLabels.add(timeM);
        TextView timeL = view.findViewById(R.id.tv_bottom_sheet_time_l);
        timeL.setTypeface(TypefaceProvider.getInstance().italic);
        timeLabels.add(timeL);
        TextView timeXl = view.findViewById(R.id.tv_bottom_sheet_time_xl);
        timeXl.setTypeface(TypefaceProvider.getInstance().italic);
        timeLabels.add(timeXl);
        // The bound 4 matches the four rows added above; every row starts with the unselected
        // colour -7829368 and the plain selector, which highlight later restores.
        int i = 0;
        while(i < 4) {
            View background = backgrounds.get(i);
            backgrounds.get(i).setBackground(DrawableFactory.createSelector(-1, -7829368, 2, 25));
            // The listener keeps kind and i by value, so each row reports its own index.
            background.setOnClickListener(new ItemClickListener(this, kind, i));
            icons.get(i).setColorFilter(-7829368, PorterDuff.Mode.SRC_IN);
            sizeLabels.get(i).setTextColor(-7829368);
            timeLabels.get(i).setTextColor(-7829368);
            ++i;
        }
        // The hash code only narrows the candidate and equals confirms it, so a string that shares
        // a hash with a kind but is spelled differently leaves optionsCase at -1.
        int optionsCase = -1;
        switch(kind.hashCode()) {
            case -1980374085: // DIFFICULTY
                if (kind.equals("DIFFICULTY")) {
                    optionsCase = 0;
                }
                break;
            case 2545665: // SIZE
                if (kind.equals("SIZE")) {
                    optionsCase = 1;
                }
                break;
            case 78862271: // SHARE
                if (kind.equals("SHARE")) {
                    optionsCase = 2;
                }
                break;
            default:

        }
        // For any other kind, optionsCase stays -1 and all eight labels keep their layout text.
        switch(optionsCase) {
            case 0: // DIFFICULTY
                // Row names come from string resources passed through Strings.translate.
                sizeS.setText(Strings.translate(Strings.getString(R.string.TR_BASICO)));
                sizeM.setText(Strings.translate(Strings.getString(R.string.TR_MEDIO)));
                sizeL.setText(Strings.translate(Strings.getString(R.string.TR_DIFICIL)));
                sizeXl.setText(Strings.translate(Strings.getString(R.string.TR_EXTRA)));
                // This needs at least four Notification2 entries in session.getFiles(). The
                // score goes from long to String to double before formatting.
                timeS.setText(String.format(context.getResources().getConfiguration().locale, "%s", ScoreFormatter.formatScore(context, Double.parseDouble(Long.toString(session.getFiles().get(0).getScore())))));
                timeM.setText(String.format(context.getResources().getConfiguration().locale, "%s", ScoreFormatter.formatScore(context, Double.parseDouble(Long.toString(session.getFiles().get(1).getScore())))));
                timeL.setText(String.format(context.getResources().getConfiguration().locale, "%s", ScoreFormatter.formatScore(context, Double.parseDouble(Long.toString(session.getFiles().get(2).getScore())))));
                timeXl.setText(String.format(context.getResources().getConfiguration().locale, "%s", ScoreFormatter.formatScore(context, Double.parseDouble(Long.toString(session.getFiles().get(3).getScore())))));
                break;
            case 1: // SIZE
                sizeS.setText(Strings.translate(Strings.getString(R.string.TR_S)).toUpperCase());
                sizeM.setText(Strings.translate(Strings.getString(R.string.TR_M)).toUpperCase());
                sizeL.setText(Strings.translate(Strings.getString(R.string.TR_L).toUpperCase()));
                sizeXl.setText(Strings.translate(Strings.getString(R.string.TR_XL).toUpperCase()));
                // Second lines show each session file's time through KeyboardUtils.formatDuration,
                // so SIZE also needs four entries in getFiles.
                timeS.setText(KeyboardUtils.formatDuration(session.getFiles().get(0).getTime()));
                timeM.setText(KeyboardUtils.formatDuration(session.getFiles().get(1).getTime()));
                timeL.setText(KeyboardUtils.formatDuration(session.getFiles().get(2).getTime()));
                timeXl.setText(KeyboardUtils.formatDuration(session.getFiles().get(3).getTime()));
                break;
            case 2: // SHARE
                // Titles and icons come from the sorted share levels; with fewer than four entries
                // ArrayList.get throws IndexOutOfBoundsException here.
                sizeS.setText(items.get(0).getTitle());
                sizeM.setText(items.get(1).getTitle());
                sizeL.setText(items.get(2).getTitle());
                sizeXl.setText(items.get(3).getTitle());
                timeS.setText(items.get(0).getIcon());
                timeM.setText(items.get(1).getIcon());
                timeL.setText(items.get(2).getIcon());
                timeXl.setText(items.get(3).getIcon());
                break;
            default:
        }
    }

    /**
     * Walks every row. Only the row at index selected gets colour -1 and a stroked selector in the
     * profile colour, and the rest return to the unselected look. For example, highlight(2) marks
     * the L row and resets S, M and XL, while a value outside 0 to 3 resets all four rows.
     */
    public final void highlight(int selected)
    {
        int i = 0;
        while(i < backgrounds.size()) {
            if(i == selected) {
                icons.get(i).setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                sizeLabels.get(i).setTextColor(-1);
                timeLabels.get(i).setTextColor(-1);
                backgrounds.get(i).setBackground(DrawableFactory.createStrokedSelector(profile.getColorInt(), 15, 25));
            } else {
                icons.get(i).setColorFilter(-7829368, PorterDuff.Mode.SRC_IN);
                sizeLabels.get(i).setTextColor(-7829368);
                timeLabels.get(i).setTextColor(-7829368);
                backgrounds.get(i).setBackground(DrawableFactory.createSelector(-1, -7829368, 2, 25));
            }
            ++i;
        }
    }

    /**
     * onSelected receives a share level's parent id for SHARE and a session file id for the other
     * kinds, with the kind string passed through unchanged.
     */
    public interface SelectionListener
    {
        boolean isEnabled();

        void onSelected(Long id, String kind);
    }
}
