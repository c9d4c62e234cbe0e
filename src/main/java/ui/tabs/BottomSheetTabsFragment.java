/*
 * Shows a list of tabs as a grid of icons in a dialog styled with the bottom-sheet theme.
 * onCreateView builds the grid and a TabAdapter over the tabs list. onStart sizes and places the
 * dialog window from the tab count and the screen width. onDismiss hides a background view in the
 * hosting MenuActivity. The tabs list is handed to the adapter as it is, so both read the same
 * list.
 */
package ui.tabs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FragmentFactory;

public final class BottomSheetTabsFragment extends DialogFragment {
   public RecyclerView iconRecyclerView;
   /**
    * Its size decides the grid columns, whether nested scrolling is on, and the sheet height.
    */
   public final List<FragmentFactory> tabs;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Logs only when verbose logging is enabled for the FragmentManager tag.
      if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
         Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 2132017774");
      }
      // Style 0 is the normal dialog style, and the theme supplies the look. setStyle has to run
      // here, before the dialog is created.
      this.setStyle(0, R.style.Theme_Design_BottomSheetDialog);
   }



   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.bottom_sheet_fragment_tabs_labout, container, false);
      this.iconRecyclerView = (RecyclerView) view.findViewById(R.id.iconRecyclerView);
      // Nested scrolling is turned off for 12 or fewer tabs and left on for 13 or more, the same
      // split onStart uses for its tallest height tier.
      if (this.tabs.size() <= 12) {
         this.iconRecyclerView.setNestedScrollingEnabled(false);
      }

      GridLayoutManager layoutManager;
      // Exactly two tabs use two columns. Every other count uses three; for example, 5 tabs give
      // one row of 3 and one row of 2.
      if (this.tabs.size() == 2) {
         this.getContext();
         layoutManager = new GridLayoutManager(this.getContext(), 2);
      } else {
         this.getContext();
         layoutManager = new GridLayoutManager(this.getContext(), 3);
      }

      // Every item spans a single column.
      GridLayoutManager.SpanSizeLookup span = new SingleSpanLookup();
      layoutManager.setSpanSizeLookup(span);
      this.iconRecyclerView.setLayoutManager(layoutManager);
      Context context = this.getContext();
      TabAdapter adapter = new TabAdapter(context, this.tabs, this);
      this.iconRecyclerView.setAdapter(adapter);
      return view;
   }

   @Override
   public final void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            int bottomSheetHeight;

            List<FragmentFactory> tabList = this.tabs;
            // The height steps with the tab count: 0 to 3, 4 to 6, 7 to 9, 10 to 12, and 13 or
            // more each map to their own dimension. For example, 8 tabs get the third tier.
            if(tabList.size() <= 3) {

               bottomSheetHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_height_1_3);

            } else if(tabList.size() <=6) {

               bottomSheetHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_height_4_6);

            } else if(tabList.size() <=9) {

               bottomSheetHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_height_6_9);

            } else if(tabList.size() <=12) {

               bottomSheetHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_height_9_12);

            } else {

               bottomSheetHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_height_13);

            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = 81;
            // The vertical margin is applied as the window's y offset.
            params.y = this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_vertical_margin);
           int horizontalMargin = this.getResources().getDimensionPixelSize(R.dimen.bottom_sheet_horizontal_margin);


            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The width leaves the horizontal margin on both sides. On a 1080 px wide screen with
            // a 24 px margin, the sheet is 1032 px wide.
            window.setLayout(metrics.widthPixels - horizontalMargin * 2, bottomSheetHeight);
            window.setAttributes(params);
            // Colour 0 is fully transparent, so the window adds no background of its own behind
            // the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
         }
      }

   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      // Assumes the hosting context is a MenuActivity. With any other host this cast throws.
      MenuActivity activity = (MenuActivity)this.getContext();
      activity.findViewById(R.id.layout_grouped_black_background).setVisibility(View.GONE);
   }

   public BottomSheetTabsFragment() {
      // Used when the system recreates the fragment; the sheet then starts with no tabs.
      this.tabs = new ArrayList<>();
   }

   public BottomSheetTabsFragment(ArrayList tabs) {
      // The list is kept by reference, not copied.
      this.tabs = tabs;
   }
}
