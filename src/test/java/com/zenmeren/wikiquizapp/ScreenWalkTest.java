/*
 * Walks the early screens with real touches and, on each one, checks every visible view for a
 * problem that would stop a user. The test only navigates and calls look. look draws the window,
 * and visit then walks the view tree, writing each view's place and asking fault for a reason.
 * fault combines sizes, the pixels of the drawn bitmap and a probe touch through reached. Problems
 * gather in the shared faults list, which is asserted empty at the end so that one run reports
 * them all. tap refuses a view that a touch cannot reach, so navigating checks reachability too.
 */
package com.zenmeren.wikiquizapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Walks from the launcher by touch on a phone of 360 by 740 dp: the world form, the login (a wrong
 * password's message), the menu, each of its tabs, the play tab's categories, the screens that its
 * top bar opens and the chat list's first room. Each
 * screen is drawn to target/screens/walk-NAME.png with its views' places in walk-NAME.txt; a
 * control or text that shows with 0 px, off the screen, not reached by a touch at its middle, with
 * no word or picture, or in the colour of what lies behind it fails the walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * One line per problem, in the form "screen: Class#id "text" reason". JUnit makes a new
     * instance for each test, so the list starts empty.
     */
    final List<String> faults = new ArrayList<>();

    @Test
    public void screensNearTheStartShowTheirControlsOnAPhone() throws Exception {
        Host.launch();
        Activity activity = Host.follow(15000);
        look(activity, "splash");
        // When the splash passes on to something other than the world form, one more follow is
        // taken to reach it.
        if (!(activity instanceof WorldFormActivity)) {
            activity = Host.follow(15000);
        }
        WorldFormActivity form = (WorldFormActivity) activity;
        look(form, "world-form");
        // Each field is tapped before its text is set, so the tap checks that a touch reaches it.
        tap(form.tokenInput);
        form.tokenInput.setText("demo");
        tap(form.findViewById(R.id.btn_world_form_accept));
        RegistryActivity login = Host.follow(15000);
        look(login, "login");
        tap(login.usernameField);
        login.usernameField.setText("ana");
        tap(login.passwordField);
        login.passwordField.setText("wrong");
        tap(login.findViewById(R.id.btn_login));
        // The wait for the wrong-password message is not asserted; the next line takes whichever
        // dialog is latest.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog message = ShadowDialog.getLatestDialog();
        look(message.getWindow().getDecorView(), "login-wrong-password");
        message.dismiss();
        login.passwordField.setText("secret1");
        tap(login.findViewById(R.id.btn_login));
        MenuActivity menu = Host.follow(15000);
        Host.idle(2000);
        look(menu, "menu");
        // Covers every bar tab, including the grouped one that opens a sheet.
        for (int i = 0; i < MenuActivity.tabLayout.getTabCount(); i++) {
            tap(MenuActivity.tabLayout.getTabAt(i).view);
            Host.idle(1500);
            Dialog sheet = ShadowDialog.getLatestDialog();
            // A sheet counts only while it is showing, because getLatestDialog can return a dialog
            // already closed.
            if (sheet != null && sheet.isShowing()) {
                look(sheet.getWindow().getDecorView(), "menu-tab-" + i);
                sheet.dismiss();
                Host.idle(300);
            } else {
                look(menu, "menu-tab-" + i);
            }
        }
        // The play tab's button opens the categories.
        tap(MenuActivity.tabLayout.getTabAt(0).view);
        Host.idle(1000);
        tap(menu.findViewById(R.id.relative_fragment_play_play));
        Activity categories = Host.follow(5000);
        look(categories, "play");
        // Finishing each opened screen returns the taps to the menu underneath.
        categories.finish();
        int[] top = {R.id.activity_menu_profile, R.id.activity_menu_chat, R.id.activity_menu_search, R.id.activity_menu_notifications};
        for (int id : top) {
            tap(menu.findViewById(id));
            Activity opened = Host.follow(5000);
            Host.idle(1500);
            look(opened, "menu-" + menu.getResources().getResourceEntryName(id));
            if (id == R.id.activity_menu_chat) {
                // The first room of the chat list, and its message field.
                RecyclerView rooms = opened.findViewById(R.id.recycler_fragment_chat);
                // The list's first child is its first room.
                tap(rooms.getChildAt(0));
                Activity room = Host.follow(5000);
                Host.idle(1500);
                look(room, "chat-room");
                tap(room.findViewById(R.id.et_dialog_add_comment));
                room.finish();
            }
            opened.finish();
        }
        assertEquals(new ArrayList<String>(), faults);
    }

    /** Draws the activity's window and checks its controls. */
    void look(Activity activity, String name) throws Exception {
        // The file name joins the given name and the activity's class, for example
        // "walk-menu-MenuActivity".
        look(activity.getWindow().getDecorView(), name + "-" + activity.getClass().getSimpleName());
    }

    /** Draws the window and its views' places, and notes each control that can't be used. */
    void look(View window, String name) throws Exception {
        // The pause lets pending layout and loads settle before drawing.
        Host.idle(300);
        Host.shoot(window, "walk-" + name);
        // fault reads pixels from this bitmap, whose coordinates match getGlobalVisibleRect's in
        // the window.
        Bitmap drawn = Host.paint(window);
        File places = new File("target/screens/walk-" + name + ".txt");
        try (PrintWriter out = new PrintWriter(places)) {
            visit(window, drawn, window, name, "", out);
        }
    }

    /**
     * Views that are not VISIBLE are skipped with their whole subtree. Each level indents two more
     * spaces, and newlines in text are replaced so each view keeps to one line.
     */
    private void visit(View window, Bitmap drawn, View view, String screen, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        String label = view.getClass().getSimpleName() + "#" + idName(view);
        out.println(indent + label + " " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                + (text.isEmpty() ? "" : " \"" + text + "\""));
        String fault = fault(window, drawn, view, text);
        if (fault != null) {
            faults.add(screen + ": " + label + (text.isEmpty() ? "" : " \"" + text + "\"") + " " + fault);
            out.println(indent + "  ^ " + fault);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visit(window, drawn, ((ViewGroup) view).getChildAt(i), screen, indent + "  ", out);
            }
        }
    }

    /** What keeps a shown control or text from being used, or null. */
    private static String fault(View window, Bitmap drawn, View view, String text) {
        // A clickable wrapper that draws no background and has children is not a control here,
        // because what it shows comes from its children.
        boolean control = view.isClickable() && view.isEnabled() && !(view instanceof android.widget.AdapterView)
                && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && view.getBackground() == null);
        // These cases are judged by what draws them or by their sheet, so they are not counted.
        if (!view.isShown() || drawnByCollapsingBar(view) || inHiddenSheet(window, view)) {
            return null;
        }
        // A zero-sized view is a problem only when it should show something: a control, a text, a
        // picture or a list with items.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // A picture or a filled list that the code shows takes room as well (not a page: the
            // test's WebView is never laid out).
            boolean content = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                    || view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
            return control || !text.isEmpty() || content ? "is 0 px" : null;
        }
        // From here on only controls and texts are checked.
        if (!(control || !text.isEmpty())) {
            return null;
        }
        Rect shown = new Rect();
        boolean any = view.getGlobalVisibleRect(shown);
        // A view is cut when less than half of its width or height shows; a 100 by 40 button
        // showing 100 by 15 fails, since 15 < 20. Views under a scrolling ancestor are spared,
        // because they can be scrolled in.
        if (!scrolls(view) && (!any || shown.width() < view.getWidth() / 2 || shown.height() < view.getHeight() / 2)) {
            return "is off the screen or cut (shows " + (any ? shown.toShortString() : "nothing") + ")";
        }
        // A view inside a scroller with no part shown has nothing left to check.
        if (!any) {
            return null;
        }
        // A control with no text that draws nothing of its own over a one-coloured area gives the
        // user nothing to see.
        if (control && text.isEmpty() && !drawsSomething(view) && plain(drawn, shown)) {
            return "has no word or picture";
        }
        // When the probe touch misses, taker finds the view on top. A taker with the same click
        // listener does the same thing and is not counted.
        if (control && !reached(window, view, shown)) {
            View taker = taker(window, view, shown.exactCenterX(), shown.exactCenterY());
            if (taker == null || drawsSomething(taker) && listener(taker) != listener(view)) {
                return "is not reached by a touch at its middle" + (taker == null ? "" : " (" + taker.getClass().getSimpleName() + "#" + idName(taker) + " takes it)");
            }
        }
        // A text colour of 0, fully transparent, is skipped, and any contrast under 1.5 counts as
        // matching the background.
        if (!text.isEmpty() && ((TextView) view).getCurrentTextColor() != 0 && Host.contrast((TextView) view) < 1.5) {
            return "is in the colour of what lies behind it";
        }
        return null;
    }

    /** A toolbar's own title under a collapsing bar, which draws the title itself. */
    private static boolean drawnByCollapsingBar(View view) {
        return view.getParent() instanceof androidx.appcompat.widget.Toolbar
                && ((View) view.getParent()).getParent() instanceof com.google.android.material.appbar.CollapsingToolbarLayout;
    }

    /** Whether the view lies in a sheet that its behaviour has slid below the window. */
    private static boolean inHiddenSheet(View window, View view) {
        // Climbs from the view through its ancestors. A sheet is an ancestor whose
        // CoordinatorLayout params carry a behaviour and whose top lies at or below the window's
        // bottom.
        for (Object p = view; p instanceof View; p = ((View) p).getParent()) {
            ViewGroup.LayoutParams params = ((View) p).getLayoutParams();
            int[] at = new int[2];
            ((View) p).getLocationInWindow(at);
            if (params instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
                    && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) params).getBehavior() != null
                    && at[1] >= window.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the drawn window shows one colour over the whole area. */
    private static boolean plain(Bitmap drawn, Rect area) {
        // All bounds are clamped to the bitmap, so parts of the area outside the window are not
        // read.
        int first = drawn.getPixel(Math.max(0, area.left), Math.max(0, area.top));
        for (int y = Math.max(0, area.top); y < Math.min(drawn.getHeight(), area.bottom); y++) {
            for (int x = Math.max(0, area.left); x < Math.min(drawn.getWidth(), area.right); x++) {
                if (drawn.getPixel(x, y) != first) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads View's private ListenerInfo and its click listener by reflection.
     */
    private static Object listener(View view) {
        Object info = ReflectionHelpers.callInstanceMethod(view, "getListenerInfo");
        return ReflectionHelpers.getField(info, "mOnClickListener");
    }

    /** The last drawn shown control, other than the view and those around it, under the point. */
    private static View taker(View root, View view, float x, float y) {
        // Goes depth first, with later children replacing earlier finds, which follows drawing
        // order, so the last match is the view drawn on top. Ancestors and descendants of the view
        // are left out.
        View found = null;
        if (root != view && root.isShown() && root.isClickable()) {
            Rect r = new Rect();
            if (root.getGlobalVisibleRect(r) && r.contains((int) x, (int) y) && !around(root, view)) {
                found = root;
            }
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View inner = taker(((ViewGroup) root).getChildAt(i), view, x, y);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }

    /**
     * True when a shown child under the point is clickable or holds such a child deeper down.
     */
    private static boolean inner(View group, float x, float y) {
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
            View child = ((ViewGroup) group).getChildAt(i);
            Rect r = new Rect();
            if (child.isShown() && child.getGlobalVisibleRect(r) && r.contains((int) x, (int) y)
                    && (child.isClickable() || child instanceof ViewGroup && inner(child, x, y))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when either view is an ancestor of the other, or they are the same view.
     */
    private static boolean around(View a, View b) {
        for (Object p = b; p instanceof View; p = ((View) p).getParent()) {
            if (p == a) {
                return true;
            }
        }
        for (Object p = a; p instanceof View; p = ((View) p).getParent()) {
            if (p == b) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any ViewGroup, or any subclass of plain View, is taken to draw something of its own.
     */
    private static boolean drawsSomething(View view) {
        if (view.getBackground() != null) {
            return true;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        if (view instanceof TextView) {
            for (android.graphics.drawable.Drawable d : ((TextView) view).getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            return false;
        }
        return view instanceof ViewGroup || view.getClass() != View.class;
    }

    /** Whether an ancestor scrolls, so that a view out of sight can be brought in. */
    private static boolean scrolls(View view) {
        // A view under one of these containers can be moved into sight.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager
                    || p instanceof androidx.viewpager2.widget.ViewPager2) {
                return true;
            }
        }
        return false;
    }

    /** Whether a touch at the middle of the shown part (in the window) reaches the view. */
    private static boolean reached(View window, View view, Rect shown) {
        // The view's own touch listener is wrapped so that the probe notes the touch's arrival and
        // still hands it on, leaving the behaviour unchanged.
        Object info = ReflectionHelpers.callInstanceMethod(view, "getListenerInfo");
        View.OnTouchListener own = ReflectionHelpers.getField(info, "mOnTouchListener");
        boolean[] got = new boolean[1];
        view.setOnTouchListener((v, e) -> {
            got[0] = true;
            return own != null && own.onTouch(v, e);
        });
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and then cancel rather than up, so the probe never fires a click.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        // setOnTouchListener replaced the field, so the original listener, or null, is put back
        // directly.
        ReflectionHelpers.setField(info, "mOnTouchListener", own);
        // A touch that lands on a control inside it reaches it too.
        return got[0] || view instanceof ViewGroup && inner(view, x, y);
    }

    /** Taps the view in the middle of its shown part as a finger does; a view out of reach fails. */
    void tap(View target) {
        // The root view serves as the window, so the touch goes through normal routing.
        View window = target.getRootView();
        Rect shown = new Rect();
        if (!target.isShown() || !target.getGlobalVisibleRect(shown)) {
            throw new AssertionError(idName(target) + " is not shown");
        }
        if (!reached(window, target, shown)) {
            throw new AssertionError(idName(target) + " is not reached by a touch");
        }
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The pause lets the tap's result run before the next step.
        Host.idle(300);
    }

    /**
     * Gives an empty name for views without an id, and the number when the id has no resource name
     * and the lookup throws.
     */
    static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception none) {
            return String.valueOf(view.getId());
        }
    }
}
