/*
 * Dialog for editing an existing comment's text, with support for @-mentions. The constructor
 * styles the title and buttons and loads the comment text. It then turns each @{id} token into a
 * mention, using the comment's map from id to name. While the user types, the tokenizer calls
 * onQueryReceived, which sends a user search; onSuccess posts a ShowRunnable with the response to
 * the handler. displaySuggestions shows or hides the popup list above the input, and picking an
 * entry calls onFriendSelected, which inserts the mention and closes the popup.
 */
package app.documents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.RoundBaseDialog;
import app.network.api.ResponseParser;
import app.network.request.ApiRequest;
import app.comments.ClickActionListener;
import app.comments.NavigationClickListener;
import app.obravex.listeners.ShowRunnable;
import app.data.result.ServiceResult;
import app.ui.ScreenUtils;
import app.ui.Strings;
import app.ui.DrawableFactory;
import app.ui.TypefaceProvider;
import app.ui.social.FriendListAdapter;
import app.ui.social.FriendSelectListener;
import app.model.ColorEntity;
import app.model.Comment;
import app.model.UserWorld;
import app.model.ColorParser;

public final class EditCommentDialog extends RoundBaseDialog
    implements QueryTokenReceiver,
        SuggestionsVisibilityManager,
        FriendSelectListener {
  public static final int ZERO_INDEX = 0;
  public final MentionsEditText commentInput;
  public RecyclerView suggestionsList;
  public View suggestionsContainer;
  public PopupWindow suggestionsPopup;

  public EditCommentDialog(Context context, Comment comment) {
    super(context, null, Gravity.BOTTOM, true);
    TextView titleDialog = contentView.findViewById(R.id.tv_title);
    titleDialog.setTypeface(TypefaceProvider.getInstance().black);
    titleDialog.setText(Strings.getString(R.string.TR_EDITAR_COMENTARIO));

    commentInput = contentView.findViewById(R.id.edit_comment);

    Button editSave = contentView.findViewById(R.id.btn_edit_save);
    editSave.setTypeface(TypefaceProvider.getInstance().getBold());
    editSave.setText(Strings.getString(R.string.TR_GUARDAR));
    editSave.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
    editSave.setOnClickListener(
        new ClickActionListener(
            this, 1, comment));
    editSave.setBackground(
        DrawableFactory.createStrokedSelector(
            ColorEntity.findInstance().getColorInt(), Color.TRANSPARENT, 300));

    commentInput.setTypeface(TypefaceProvider.getInstance().regular);
    // The save button stays disabled and half transparent while the input is empty.
    commentInput.addTextChangedListener(new ButtonStateWatcher(editSave));

    Button editCancel = contentView.findViewById(R.id.btn_edit_cancel);
    editCancel.setTypeface(TypefaceProvider.getInstance().getBold());
    editCancel.setBackground(
        DrawableFactory.createSelector(
            Color.TRANSPARENT,
            context.getResources().getColor(R.color.colorAnotherGray),
            5,
            300));
    editCancel.setText(Strings.getString(R.string.TR_DESCARTAR_CAMBIOS));
    editCancel.setOnClickListener(
        new NavigationClickListener(
            7, this));

    LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popupUserSuggestionsLayout =
        layoutInflater.inflate(R.layout.item_pop_up_user_suggestion, null);

    // The popup is the screen width less 132 dp, so 1080 px minus the dp conversion of 132.
    int width = ScreenUtils.getScreenWidth(context);
    int dpToPx = 132;
    suggestionsPopup =
        new PopupWindow(popupUserSuggestionsLayout, width - ColorParser.dpToPx(dpToPx), LayoutParams.WRAP_CONTENT);

    suggestionsPopup.setContentView(popupUserSuggestionsLayout);
    suggestionsPopup.setElevation(10);
    suggestionsPopup.setOutsideTouchable(true);
    // A popup that cannot take focus leaves focus with the input, so typing continues while
    // suggestions are open.
    suggestionsPopup.setFocusable(false);
    suggestionsPopup.setTouchable(true);
    suggestionsPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    TextView txtSuggestions = popupUserSuggestionsLayout.findViewById(R.id.tv_suggestions);
    txtSuggestions.setText(Strings.getString(R.string.TR_SUGERENCIAS));
    txtSuggestions.setTypeface(TypefaceProvider.getInstance().medium);

    suggestionsList = popupUserSuggestionsLayout.findViewById(R.id.rv_mentions);
    suggestionsContainer =
        popupUserSuggestionsLayout.findViewById(R.id.container_suggestions);
    // The list starts empty. It is filled later from search results, and this dialog is the
    // listener for the selected friend.
    RecyclerView.Adapter adapter = new FriendListAdapter(context, new ArrayList<>(), this);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
    suggestionsList.setLayoutManager(layoutManager);
    suggestionsList.setAdapter(adapter);
    commentInput.setTokenizer(new WordTokenizer(DocumentActionBar.mentionTokenizerConfig));
    commentInput.setMentionSpanConfig(DocumentActionBar.mentionSpanConfig);
    commentInput.setQueryTokenReceiver(this);
    commentInput.setSuggestionsVisibilityManager(this);
    String defaultTexto = comment.getText();
    // Mention tokens in stored text have the form "@{digits}". The matcher keeps walking this
    // original string even though defaultTexto is reassigned below.
    Pattern p = Pattern.compile("@\\{[0-9]+\\}");
    Matcher m = p.matcher(defaultTexto);
    // The raw text, tokens included, is set first; the loop then places the cursor at each token's
    // position and inserts a mention there.
    commentInput.setText(defaultTexto);
    int previousEndIndex = 0;
    int addedCharacters = 0;
    while (m.find()) {
      // Strips the leading "@{" and trailing "}", so "@{12}" yields "12".
      String uId = m.group().substring(2, m.group().length() - 1);
      String uUserName = comment.mentions.get(Long.valueOf(uId));
      // The position is searched in the string with earlier tokens already removed.
      // addedCharacters then adds back the length of the names inserted before it. For "@{12} hi
      // @{34}" with name "Ana", the second token is at 4 in " hi @{34}", so the cursor goes to 4 +
      // 3 = 7.
      int startIndex = defaultTexto.indexOf(m.group(), previousEndIndex);
      defaultTexto = defaultTexto.replaceFirst("@\\{" + uId + "\\}", "");
      previousEndIndex = m.group().length();
      UserWorld friend = new UserWorld();
      friend.setChallengeId(Long.valueOf(uId));
      friend.setName(uUserName);
      commentInput.setSelection(startIndex + addedCharacters);
      commentInput.insertMention(friend);
      // A missing name in the mentions map adds nothing to the offset.
      addedCharacters += uUserName == null ? 0 : uUserName.length();
    }
    if (dialog.getWindow() != null) {
      dialog.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimationBottom;
    }
    // Back presses and outside taps do not close the dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
  }

  @Override
  public void onFriendSelected(UserWorld friend) {
    commentInput.insertMention(friend);
    // Swaps in an empty adapter, so old results are gone when the popup next opens. The new
    // adapter's listener is the hosting context, not this dialog.
    suggestionsList.setAdapter(
        new FriendListAdapter(context, new ArrayList<>(), (FriendSelectListener) context));
    displaySuggestions(false);
    commentInput.clearFocus();
    // Dropping and re-requesting focus puts the input back in focus after the popup closes.
    commentInput.requestFocus();
  }

  @Override
  public List<String> onQueryReceived(QueryToken queryToken) {
    List<String> buckets = Collections.singletonList("people-network");
    // For an explicit token, the first character is dropped before the "@" check below.
    String query =
            queryToken.getExplicitChar() != 0
                    ? queryToken.getTokenString().substring(1)
                    : queryToken.getTokenString();
    query = query.toLowerCase();
    // A search is sent only if the lowercased query still starts with "@". With no explicit char,
    // "@Ana" becomes "ana" and is sent. With an explicit char, "@Ana" becomes "ana" before the
    // check, and nothing is sent. The single bucket is returned either way.
    if (query.startsWith("@")) {
      query = query.substring(1);
      ApiRequest request = new ApiRequest(query, 5, 0);
      sendRequest(request, new ResponseParser(4), this);
    }
    return buckets;
  }

  @Override
  public boolean isDisplayingSuggestions() {
    // Reads the list's visibility, while displaySuggestions toggles the container and the popup.
    return suggestionsList.getVisibility() == View.VISIBLE;
  }

  @Override
  public void displaySuggestions(boolean visible) {
    if (visible) {
      // The y offset moves the popup above the input: the input height plus an estimate of 10 + 93
      // per item + 68 dp. For 2 items that is 264 dp.
      suggestionsPopup.showAsDropDown(
          commentInput,
          0,
          -commentInput.getHeight()
              - ColorParser.dpToPx(10 + (Objects.requireNonNull(suggestionsList.getAdapter()).getItemCount() * 93 + 68)),
          Gravity.BOTTOM);
      suggestionsContainer.setVisibility(View.VISIBLE);
    } else {
      suggestionsContainer.setVisibility(View.GONE);
      suggestionsPopup.dismiss();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_edit_comment;
  }

  @Override
  public void onSuccess(ServiceResult response, String request) {
    try {
      // Any exception from the base handling is caught and printed, so the ShowRunnable is still
      // posted.
      super.onSuccess(response, request);
    } catch( Exception e) {
      e.printStackTrace();
    }
    ShowRunnable showRunnable = new ShowRunnable(this, response, request, 5);
    handler.post(showRunnable);
  }
}
