/*
 * Feeds a RecyclerView with two sections of challenge records, pending first and then history;
 * every row uses one layout that holds both a section header and a game card. getItemCount and
 * getItemViewType count an empty section as one row, so each header always has a row.
 * onBindViewHolder fetches the record for a position, then fills or hides the game card, sets the
 * action button from the section and the record's state, and shows the header only on each
 * section's first row. Button and row taps go to the listener classes in this package, which read
 * the adapter's public context, handler and QuizGate.
 */
package app.challenge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.a0_2;
import androidx.activity.result.d_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.AvatarViewHolder;

import app.challenges.ChallengesFragment;

import app.dialog.NetworkConnectionDialog;

import logging.Logger2;

import app.model.QuizSettings;
import app.model.ColorEntity;
import app.model.ColorGroup;
import app.model.ColorParser;
import app.model.DefaultTable;

import app.keys.DensityUtils;

import app.ui.quiz.QuizGate;

import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.ImageViewCallback;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.util2.ScoreFormatter;

import com.parfois.linky.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.squareup.picasso.Picasso;

public final class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * HEADER_A is position 0 and HEADER_B is the first history position, and both still carry that
     * section's first record when one exists. GAME_A rows follow in the pending section and GAME_B
     * rows in the history section.
     */
    private static final int TYPE_HEADER_A = 0, TYPE_HEADER_B = 1, TYPE_GAME_A = 2, TYPE_GAME_B = 3;

    public final Context context;
    public final ChallengeListener listener;
    /**
     * Runs the retry runnables that the accept and rematch listeners post when QuizGate blocks
     * joining.
     */
    public final Handler handler;

    /**
     * Supplies the theme colors for the points text, the count badge and enabled buttons.
     */
    public final ColorEntity session;
    /**
     * Counting and binding read pendingChallenges and historyChallenges. Nothing here adds to
     * them; a tap on a finished challenge only changes the checkedResume value of one record
     * inside them.
     */
    public final ArrayList<DefaultTable> pendingChallenges;
    public final ArrayList<DefaultTable> pendingItems;
    public final ArrayList<DefaultTable> historyChallenges;
    public final ArrayList<DefaultTable> historyItems;

    /**
     * Decides whether joining a game is allowed. Bind uses it to grey out the accept and rematch
     * buttons, and the click listeners check it again at tap time and ask it for the blocked
     * reason.
     */
    public final QuizGate actionGate;

    public ChallengeAdapter(FragmentActivity activity, ChallengeListener listener) {
        super();
        this.listener = listener;
        this.context = activity;
        // The no-argument Handler binds to the Looper of the constructing thread, so the adapter
        // must be built on a thread that has one, such as the main thread.
        this.handler = new Handler();
        this.session = ColorEntity.findInstance();
        QuizSettings settings = QuizSettings.getInstance();

        this.pendingChallenges = new ArrayList<DefaultTable>();
        this.pendingItems = new ArrayList<DefaultTable>();
        this.historyChallenges = new ArrayList<DefaultTable>();
        this.historyItems = new ArrayList<DefaultTable>();

        actionGate = new QuizGate(settings, a0_2.g());
    }

    @Override
    public final int getItemCount() {
        // An empty section still takes one row for its header. Example: 3 pending and 0 history
        // gives 3 + 1 = 4 rows.
        int pendingSize = pendingChallenges.size() > 0 ? pendingChallenges.size() : 1;
        int historySize = historyChallenges.size() > 0 ? historyChallenges.size() : 1;
        return pendingSize + historySize;
    }

    @Override
    public final int getItemViewType(int position) {
        int pendingSize = pendingChallenges.size() > 0 ? pendingChallenges.size() : 1;
        // Header checks run first, so position 0 is a header even though it also holds the first
        // pending record. Example with 3 pending: 0 is HEADER_A, 1 and 2 are GAME_A, 3 is
        // HEADER_B, and 4 onward are GAME_B.
        if (position == 0) return TYPE_HEADER_A;
        if (position == pendingSize) return TYPE_HEADER_B;
        if (position < pendingSize) return TYPE_GAME_A;
        return TYPE_GAME_B;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a ChallengeViewHolder, so this cast holds for every
        // type.
        ChallengeViewHolder viewHolder = (ChallengeViewHolder) holder;

        int pendingSize = pendingChallenges.size() > 0 ? pendingChallenges.size() : 1;
        int historySize = historyChallenges.size() > 0 ? historyChallenges.size() : 1;

        // Returns null for the placeholder row of an empty section, which leaves only the header
        // visible.
        DefaultTable gameRecord = getItemForPosition(position, pendingSize, pendingChallenges, position, historySize, historyChallenges);

        // GAME INFO
        if (gameRecord != null) {
            // Visibility and background are set again on every bind because a recycled holder may
            // have had its card hidden.
            viewHolder.gameContainer.setVisibility(View.VISIBLE);
            viewHolder.gameContainer.setBackgroundColor(Color.WHITE);

            String profile = gameRecord.getOpponent().getAvatarUrl();
            ColorParser avatar = gameRecord.getOpponent().getLevel();
            viewHolder.userImageHolder.bindAvatar(context, profile, avatar, true);

            // Formats the start date as day/month/two-digit year, then a dash and the 24-hour
            // time, in the configuration locale.
            java.text.DateFormat df = new SimpleDateFormat("dd/MM/yy - HH:mm", context.getResources().getConfiguration().locale);
            String datetime = df.format((Date) gameRecord.values.get(gameRecord.schema.startDateColumn));
            viewHolder.datetimeView.setText(datetime);

            String username = gameRecord.getOpponent().getUsername();
            viewHolder.usernameView.setText(username);

            ImageLoader.getInstance();
            ColorGroup imageCategory = gameRecord.getCategories().get(0);
            // The icon URL comes from the first category only; the record's other categories are
            // not shown.
            String catImage = (String) imageCategory.values.get(imageCategory.schema.iconColumn);
            Logger2.log("LOAD_IMAGE: " + catImage);

            // load the category image, taking it from the memory cache when it is already there
            ImageView categoryImage = viewHolder.categoryImage;
            ImageViewCallback target = new ImageViewCallback(categoryImage);
            // Picasso holds a Target only weakly, so the tag keeps the callback reachable until
            // the load ends.
            categoryImage.setTag(target);
            // Hidden until the bitmap arrives; Picasso hands a bitmap from its memory cache over at
            // once.
            categoryImage.setVisibility(View.GONE);
            Picasso.get().load(catImage).into(target);

            int catColor = gameRecord.getCategories().get(0).getPrimaryColor();
            viewHolder.categoryView.setTextColor(catColor);

            String catName = gameRecord.getCategories().get(0).getName();
            viewHolder.categoryView.setText(catName);

            ArrayList<ImageView> icons = new ArrayList<>();
            icons.add(viewHolder.betIcon1);
            icons.add(viewHolder.betIcon2);
            icons.add(viewHolder.betIcon3);

            // Each of the three bet icons stands for one star, and icon i is dimmed to half alpha
            // when i + 1 exceeds the bet stars value. Example: 2 stars leaves icons 1 and 2 opaque
            // and dims icon 3.
            for (int i = 0; i < 3; i++) {
                ImageLoader2.loadImage(icons.get(i), "BET_ICON");
                int value = i + 1;
                if (value > (Integer) gameRecord.values.get(gameRecord.schema.betStarsColumn)) {
                    icons.get(i).setAlpha(0.5f);
                }
            }

            // Default points text and theme color; the history branch below may overwrite both for
            // a viewed result.
            String points = String.format(context.getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(context, gameRecord.getPoints()));
            viewHolder.pointsView.setText(points);
            viewHolder.pointsView.setTextColor(session.getColorInt());

            // HANDLE PENDING CHALLENGES
            if (viewHolder.getItemViewType() == TYPE_HEADER_A || viewHolder.getItemViewType() == TYPE_GAME_A) {
                // A pending record whose creator id differs from d_2.a() gets an accept button.
                // Otherwise the row shows a disabled waiting label with no click listener.
                if (((Long) gameRecord.values.get(gameRecord.schema.creatorIdColumn)).longValue() != d_2.a()) {
                    viewHolder.actionButton.setText(Strings.getString(R.string.TR_ACEPTAR));
                    // A blocked gate only greys the button. The button stays clickable, and
                    // AcceptClickListener then shows the blocked reason.
                    if (actionGate.canJoinGame()) {
                        viewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(session.getColorInt(), 10, 300));
                    } else {
                        viewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorDisabled), 10, 300));
                    }
                    viewHolder.actionButton.setOnClickListener(new AcceptClickListener(this, gameRecord));
                } else {
                    viewHolder.actionButton.setText(Strings.getString(R.string.TR_ESPERANDO));
                    // Cleared because the holder may be recycled from a row that had a listener.
                    viewHolder.actionButton.setOnClickListener(null);
                    viewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorDisabled), 10, 300));
                }
            } else {
                // Maps the result values 1, 2 and 3 to the ok, tie and error colors. Any other
                // value leaves 0, which as an ARGB color is fully transparent.
                int resultColor = 0;
                if ((Integer) gameRecord.values.get(gameRecord.schema.gameResultColumn) == 1) {
                    resultColor = context.getResources().getColor(R.color.colorOk);
                } else if ((Integer) gameRecord.values.get(gameRecord.schema.gameResultColumn) == 2) {
                    resultColor = context.getResources().getColor(R.color.colorTie);
                } else if ((Integer) gameRecord.values.get(gameRecord.schema.gameResultColumn) == 3) {
                    resultColor = context.getResources().getColor(R.color.colorError);
                }

                // When checkedResume is true the row shows the bet points result tinted by
                // outcome; otherwise it keeps the record's points in the theme color.
                if ((Boolean) gameRecord.values.get(gameRecord.schema.checkedResumeColumn)) {
                    // Negative results already carry their minus sign; zero or positive ones get a
                    // leading plus, so 50 becomes "+" followed by the formatted points text.
                    if ((Integer) gameRecord.values.get(gameRecord.schema.betPointsResultColumn) < 0) {
                        String points2 = String.format(context.getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(context, (Integer) gameRecord.values.get(gameRecord.schema.betPointsResultColumn)));
                        viewHolder.pointsView.setText(points2);
                    } else {
                        String points2 = String.format(Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(context, (Integer) gameRecord.values.get(gameRecord.schema.betPointsResultColumn)));
                        String points3 = String.format("+%s", points2);
                        viewHolder.pointsView.setText(points3);
                    }
                    viewHolder.pointsView.setTextColor(resultColor);

                } else {
                    String points2 = String.format(context.getResources().getConfiguration().locale, Strings.getString(R.string.TR_X_PUNTOS), ScoreFormatter.format(context, gameRecord.getPoints()));
                    viewHolder.pointsView.setText(points2);
                    viewHolder.pointsView.setTextColor(session.getColorInt());
                }

                // HANDLE CHALLENGE BUTTON
                if ((Boolean) gameRecord.values.get(gameRecord.schema.checkedResumeColumn)) {
                    // Once the result has been viewed, the button offers a rematch, greyed when
                    // the gate blocks joining.
                    viewHolder.actionButton.setText(Strings.getString(R.string.TR_REVANCHA));
                    viewHolder.actionButton.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
                    viewHolder.actionButton.setOnClickListener(new RematchClickListener(this, gameRecord));
                    if (actionGate.canJoinGame()) {
                        viewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(resultColor, 10, 300));
                    } else {
                        viewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorDisabled), 10, 300));
                    }
                } else {
                    // Before the result is viewed, the button fetches it.
                    viewHolder.actionButton.setText(Strings.getString(R.string.TR_RESULTADO));
                    viewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(session.getColorInt(), 10, 300));
                    viewHolder.actionButton.setTextColor(session.getSeventhColorInt());
                    final DefaultTable finalGameRecord5 = gameRecord;
                    viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When online and a listener is present, this asks ChallengesFragment
                            // to fetch the game by id, then marks the record as checked so the
                            // next bind shows the rematch button. The listener must be a
                            // ChallengesFragment, or the cast throws.
                            if (DensityUtils.isOnline(context)) {
                                if (listener != null) {
                                    long gameId = finalGameRecord5.getGameId();
                                    ((ChallengesFragment) listener).fetchChallenge(gameId);
                                    finalGameRecord5.values.put(finalGameRecord5.schema.checkedResumeColumn, Boolean.TRUE);
                                }
                            } else {
                                String message = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
                                String buttonText = Strings.getString(R.string.TR_ACEPTAR);
                                NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, buttonText);
                                dialog.setCancelListener(new ResultErrorDismissListener(dialog));
                                dialog.show();
                            }
                        }
                    });
                }
            }
            // The whole card is tappable for history rows and for pending rows whose creator id
            // equals d_2.a(), and it runs the same fetch as the result button. Pending rows from
            // other creators react only through the accept button.
            if (!(viewHolder.getItemViewType() == TYPE_HEADER_A || viewHolder.getItemViewType() == TYPE_GAME_A) || ((Long) gameRecord.values.get(gameRecord.schema.creatorIdColumn)).longValue() == d_2.a()) {
                final DefaultTable finalGameRecord6 = gameRecord;
                viewHolder.gameContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DensityUtils.isOnline(context)) {
                            if (listener != null) {
                                long gameId = finalGameRecord6.getGameId();
                                ((ChallengesFragment) listener).fetchChallenge(gameId);
                                finalGameRecord6.values.put(finalGameRecord6.schema.checkedResumeColumn, Boolean.TRUE);
                            }
                        } else {
                            String message = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
                            String buttonText = Strings.getString(R.string.TR_ACEPTAR);
                            NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, buttonText);
                            dialog.setCancelListener(new ViewErrorDismissListener(dialog));
                            dialog.show();
                        }
                    }
                });
            } else {
                // Cleared so a recycled holder does not keep a listener from an earlier record.
                viewHolder.gameContainer.setOnClickListener(null);
            }
        } else {
            // Placeholder row of an empty section: only the header remains.
            viewHolder.gameContainer.setVisibility(View.GONE);
        }


        // HEADER INFO
        if (viewHolder.getItemViewType() == TYPE_HEADER_A || viewHolder.getItemViewType() == TYPE_HEADER_B) {
            // Only the two header types show the header part; game rows hide it.
            viewHolder.headerContainer.setVisibility(View.VISIBLE);
            viewHolder.headerContainer.setBackgroundColor(0x00000000);

            DrawableFactory.setBackgroundFill(viewHolder.countView, session.getColorInt());

            if (viewHolder.getItemViewType() == TYPE_HEADER_A) {
                viewHolder.titleView.setText(Strings.getString(R.string.TR_RETOS_PENDIENTES));
                // Counts show the real list sizes, so an empty section's header reads 0 even
                // though the section takes a row.
                viewHolder.countView.setText(String.valueOf(pendingChallenges.size()));

            } else {
                viewHolder.titleView.setText(Strings.getString(R.string.TR_HISTORICO_RETOS));
                viewHolder.countView.setText(String.valueOf(historyChallenges.size()));
            }
        } else {
            viewHolder.headerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every view type inflates the same layout; binding decides which of its header and game
        // parts show.
        View view = d_2.e(parent, R.layout.item_challenge, parent, false);
        return new ChallengeViewHolder(view);
    }

    /**
     * Maps an adapter position to a record. Position 0 is the first pending record, or null when
     * there is none. Positions below pendingSize index the pending list, and later positions
     * subtract pendingSize to index history, giving null when history is empty.
     */
    private DefaultTable getItemForPosition(int position, int pendingSize, ArrayList<DefaultTable> pendingList, int historyPosition, int historySize, ArrayList<DefaultTable> historyList) {
        if (position == 0) {
            return pendingList.size() > 0 ? pendingList.get(0) : null;
        } else if (position < pendingSize) {
            return pendingList.get(position);
        } else {
            // Example with 3 pending: position 3 maps to history index 0 and position 5 to index
            // 2.
            int correctedPosition = historyPosition - pendingSize;
            return correctedPosition < historySize && historyList.size() > 0 ? historyList.get(correctedPosition) : null;
        }
    }


    /**
     * Looks up every child view once and sets fixed typefaces; all content is filled in
     * onBindViewHolder.
     */
    public static final class ChallengeViewHolder extends RecyclerView.ViewHolder {

        public final ViewGroup headerContainer;
        public final TextView titleView;
        public final TextView countView;
        public final ViewGroup gameContainer;
        public final TextView datetimeView;
        public final AvatarViewHolder userImageHolder;
        public final TextView usernameView;
        public final ImageView categoryImage;
        public final TextView categoryView;
        public final ImageView betIcon1;
        public final ImageView betIcon2;
        public final ImageView betIcon3;
        public final TextView pointsView;
        public final Button actionButton;

        public ChallengeViewHolder(View itemView) {
            super(itemView);
            ColorEntity session = ColorEntity.findInstance();

            // HEADER CONTENT
            headerContainer = itemView.findViewById(R.id.container_challenge_header);
            {
                gameContainer = itemView.findViewById(R.id.container_challenge_game);

                datetimeView = itemView.findViewById(R.id.tv_challenge_datetime);
                datetimeView.setTypeface(TypefaceProvider.getInstance().lightItalic);

                // header info
                titleView = itemView.findViewById(R.id.tv_item_challenge_header_title);
                titleView.setTypeface(TypefaceProvider.getInstance().regular);

                countView = itemView.findViewById(R.id.tv_item_challenge_header_count);
                countView.setTypeface(TypefaceProvider.getInstance().regular);
            }


            // GAME CONTENT
            userImageHolder = new AvatarViewHolder(itemView.findViewById(R.id.container_challenge_user_image));

            usernameView = itemView.findViewById(R.id.tv_challenge_username);
            usernameView.setTypeface(TypefaceProvider.getInstance().medium);

            categoryImage = itemView.findViewById(R.id.img_challenge_category);

            categoryView = itemView.findViewById(R.id.tv_challenge_category);
            categoryView.setTypeface(TypefaceProvider.getInstance().regular);

            betIcon1 = itemView.findViewById(R.id.img_item_challenge_icon_1);
            betIcon2 = itemView.findViewById(R.id.img_item_challenge_icon_2);
            betIcon3 = itemView.findViewById(R.id.img_item_challenge_icon_3);

            pointsView = itemView.findViewById(R.id.tv_challenge_points);
            pointsView.setTypeface(TypefaceProvider.getInstance().italic);

            actionButton = itemView.findViewById(R.id.btn_challenge_action);
            actionButton.setTypeface(TypefaceProvider.getInstance().medium);
            // Starts white; the rematch and result paths in bind set their own text color.
            actionButton.setTextColor(Color.WHITE);


            // With no ColorEntity instance, the header text falls back to black.
            if (session != null) {
                titleView.setTextColor(session.getSeventhColorInt());
                countView.setTextColor(session.getSeventhColorInt());
            } else {
                titleView.setTextColor(Color.BLACK);
                countView.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Declares no methods. The adapter only null-checks the listener and casts it to
     * ChallengesFragment to fetch a challenge.
     */
    public interface ChallengeListener {

    }
}
