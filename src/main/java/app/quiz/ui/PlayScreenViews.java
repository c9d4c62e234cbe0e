/*
 * Numbering restarts for each return type, so getImageView2 and getTextView2 are unrelated views.
 * Adding a getter of one type leaves the indexes of the other types alone. Views of a custom class
 * are returned as that class, so callers use them without casts.
 */
package app.quiz.ui;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.zenmeren.wikiquiz.custom.ZoomableImageView;
import com.zenmeren.wikiquiz.play.custom.CustomAnswersScrollView;

import java.util.ArrayList;

/**
 * Lookup of the play screen's views. The numbered getters differ only by index, so callers must
 * keep the mapping of each index to its layout view. Besides views it exposes a list,
 * releaseResources and onGameFinished.
 */
public interface PlayScreenViews {
  /**
   * The only accessor typed Button; the answer buttons come from getList instead.
   */
  Button getButton();

  View getView();

  ImageView getImageView();

  View getView2();

  TextView getTextView();

  ImageView getImageView2();

  View getView3();

  ViewGroup getViewGroup();

  ImageView getImageView3();

  ImageView getImageView4();

  ImageView getImageView5();

  ImageView getImageView6();

  View getView4();

  TextView getTextView2();

  ViewGroup getViewGroup2();

  ImageView getImageView7();

  /**
   * Returned as its custom class rather than as ImageView, so callers need no cast.
   */
  ZoomableImageView getZoomableImageView();

  ImageView getImageView8();

  View getView5();

  ImageView getImageView9();

  ViewGroup getViewGroup3();

  TextView getTextView3();

  ImageView getImageView10();

  ImageView getImageView11();

  /**
   * First of five plain ProgressBar accessors, getProgressBar to getProgressBar5, separate from
   * getCircularProgressBar.
   */
  ProgressBar getProgressBar();

  /**
   * The one CircularProgressBar, typed as its custom class.
   */
  CircularProgressBar getCircularProgressBar();

  ImageView getImageView12();

  /**
   * The only text-input view exposed here.
   */
  EditText getEditText();

  ImageView getImageView13();

  ImageView getImageView14();

  TextView getTextView4();

  ImageView getImageView15();

  ViewGroup getViewGroup4();

  ImageView getImageView16();

  /**
   * First of six LinearLayout accessors, getLinearLayout to getLinearLayout6.
   */
  LinearLayout getLinearLayout();

  ImageView getImageView17();

  ImageView getImageView18();

  ImageView getImageView19();

  ViewGroup getViewGroup5();

  ImageView getImageView20();

  LinearLayout getLinearLayout2();

  /**
   * Typed as the custom scroll class, so its own members are reachable without a cast.
   */
  CustomAnswersScrollView getCustomAnswersScrollView();

  /**
   * One of two PercentRelativeLayout accessors; the other is getPercentRelativeLayout2.
   */
  PercentRelativeLayout getPercentRelativeLayout();

  ProgressBar getProgressBar2();

  LinearLayout getLinearLayout3();

  ImageView getImageView21();

  ViewGroup getViewGroup6();

  ImageView getImageView22();

  ImageView getImageView23();

  TextView getTextView5();

  ImageView getImageView24();

  ImageView getImageView25();

  ImageView getImageView26();

  ImageView getImageView27();

  View getView6();

  ViewGroup getViewGroup7();

  /**
   * One of two RelativeLayout accessors, along with getRelativeLayout2.
   */
  RelativeLayout getRelativeLayout();

  View getView7();

  ViewGroup getViewGroup8();

  TextView getTextView6();

  View getView8();

  RelativeLayout getRelativeLayout2();

  ImageView getImageView28();

  ImageView getImageView29();

  /**
   * The answer buttons.
   */
  ArrayList<Button> getList();

  ViewGroup getViewGroup9();

  /**
   * One of two SeekBar accessors, along with getSeekBar2.
   */
  SeekBar getSeekBar();

  ImageView getImageView30();

  ViewGroup getViewGroup10();

  ProgressBar getProgressBar3();

  ProgressBar getProgressBar4();

  TextView getTextView7();

  ProgressBar getProgressBar5();

  /**
   * The only SurfaceView here; a SurfaceView draws on its own surface, apart from the rest of the
   * view tree.
   */
  SurfaceView getSurfaceView();

  ViewGroup getViewGroup11();

  ViewGroup getViewGroup12();

  ViewGroup getViewGroup13();

  ImageView getImageView31();

  View getView9();

  ImageView getImageView32();

  ViewGroup getViewGroup14();

  ImageView getImageView33();

  ImageView getImageView34();

  ViewGroup getViewGroup15();

  LinearLayout getLinearLayout4();

  ViewGroup getViewGroup16();

  ImageView getImageView35();

  ViewGroup getViewGroup17();

  TextView getTextView8();

  /**
   * Takes no arguments and returns nothing, so whatever it frees must be held by the implementer.
   */
  void releaseResources();

  ImageView getImageView36();

  /**
   * Called once the last question is answered, so that the play screen can submit the game.
   */
  void onGameFinished();

  ImageView getImageView37();

  TextView getTextView9();

  ImageView getImageView38();

  ImageView getImageView39();

  PercentRelativeLayout getPercentRelativeLayout2();

  ViewGroup getViewGroup18();

  ImageView getImageView40();

  /**
   * Typed as the custom RelativeScrollLayout so callers need no cast.
   */
  RelativeScrollLayout getRelativeScrollLayout();

  View getView10();

  ViewGroup getViewGroup19();

  ImageView getImageView41();

  ImageView getImageView42();

  LinearLayout getLinearLayout5();

  TextView getTextView10();

  ImageView getImageView43();

  LinearLayout getLinearLayout6();

  ImageView getImageView44();

  ImageView getImageView45();

  ImageView getImageView46();

  SeekBar getSeekBar2();
}
