/*
 * Mirrors the hidden code input of a BannerViewHolder2 into its four visible slots and submits the
 * code once all four are filled. A slot showing "-" counts as empty. Each insertion writes the
 * last character of the text into the first empty slot. Filling the fourth slot sends an
 * ApiRequest with the current item's id and the whole hidden text, and the holder gets the result.
 * Deletions set the slots past the remaining text back to "-".
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import api.ApiRequest;
import api.ResponseParser;

import app.data.result.RequestExecutor;
import app.model.Document;

public final class CodeInputWatcher implements TextWatcher {
    public final BannerViewHolder2 holder;
    public CodeInputWatcher(BannerViewHolder2 holder) {this.holder = holder;}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // count > before means text was added. A paste of several characters still fills only one
        // slot, with the last character.
        if(s.length() > 0 && count > before) {
            var c = String.valueOf(s.charAt(s.length()-1));
            if(holder.codeView1.getText().equals("-")) {
                holder.codeView1.setText(c);
            }
            else {
                if(holder.codeView2.getText().equals("-")) {
                    holder.codeView2.setText(c);
                }
                else {
                    if(holder.codeView3.getText().equals("-")) {
                        holder.codeView3.setText(c);
                    }
                    else {
                        // If all four slots are already filled, more input changes no slot and
                        // sends nothing.
                        if(holder.codeView4.getText().equals("-")) {

                            holder.codeView4.setText(c);
                            Document doc = holder.currentItem;
                            if (doc != null) {
                                var parser = new ResponseParser(0);
                                // The request carries the full hidden text rather than the slot
                                // contents.
                                var request = new ApiRequest(doc.getId(),holder.hiddenCodeInput.getText().toString());
                                var executor = new RequestExecutor<>(parser);
                                executor.sendAsync(request, holder);
                            }
                        }
                    }

                }
            }
        } else if(count < before) {
            // A deletion puts "-" back in the slots past the remaining input, so the slots and
            // the hidden input stay in step.
            TextView[] slots = {holder.codeView1, holder.codeView2, holder.codeView3, holder.codeView4};
            // Example: the text shrinks from "123" to "12", so i starts at 2 and slots three and
            // four show "-" again. With four or more characters left, no slot changes.
            for(int i = s.length(); i < slots.length; i++) {
                slots[i].setText("-");
            }
        }

    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
