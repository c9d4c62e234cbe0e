/*
 * Opens the sheet onto a chat for one document. It creates a new ChatFragment carrying the id
 * under DOCUMENT_ID, puts it into the settings container, shows the settings panel and retitles
 * the sheet. The sheet's context must be a BaseActivity.
 */
package app.upload;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.Strings;
import app.ui3.BaseActivity;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.parfois.linky.R;

public final class ShowChatRunnable implements Runnable {
    public final UploadSheet uploadSheet;
    public final long documentId;

    public ShowChatRunnable(UploadSheet sheet, long docId) {
      this.uploadSheet = sheet;
      this.documentId = docId;
    }

    @Override
    public void run() {
      UploadSheet ups = uploadSheet;
      ups.openBottomSheet();
      ups.chatFragment = new ChatFragment();
      FragmentManager fm = ((BaseActivity)ups.context).getSupportFragmentManager();
      FragmentTransaction tx = fm.beginTransaction();
      Bundle bundle = new Bundle();
      bundle.putLong("DOCUMENT_ID", documentId);
      ups.chatFragment.setArguments(bundle);
      tx.replace(R.id.fragment_settings, ups.chatFragment);
      tx.commit();
      ups.settingsPanel.setVisibility(View.VISIBLE);
      // 3 is the expanded sheet state
      if (ups.sheetBehavior.state != 3) {
        ups.sheetBehavior.setState(3);
        ups.listener.onSheetExpanded();
      }
      ups.uploadTitle.setText(Strings.getString(R.string.TR_COMPARTIR_CON));
    }
  }
