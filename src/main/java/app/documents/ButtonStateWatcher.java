/*
 * Enables the button at full opacity while the watched text has any characters, and disables it at
 * half opacity when the text is empty.
 */
package app.documents;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

public final class ButtonStateWatcher implements TextWatcher {
  public final Button button;

  public ButtonStateWatcher(Button button) {
    this.button = button;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Empty
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Empty
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Only this callback acts, so every edit re-checks the state.
    float buttonAlpha = editable.length() > 0 ? 1F : 0.5F;
    button.setAlpha(buttonAlpha);
    button.setEnabled(editable.length() > 0);
  }
}
