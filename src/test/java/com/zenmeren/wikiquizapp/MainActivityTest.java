package com.zenmeren.wikiquizapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FragmentFactory;
import app.ui.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.parfois.linky.R;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;

import ui.tabs.BottomSheetTabsFragment;
import ui.tabs.TabAdapter;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The launcher: the real Application starts and the launcher hands over to the splash. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    @Test
    public void launcherStartsSplashAndFinishes() {
        WikiQuizApplication app = (WikiQuizApplication) RuntimeEnvironment.getApplication();
        assertEquals("https://127.0.0.1:" + System.getProperty("standin.port", "8443"), app.webservicesUrl);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Job 1: launcher, splash (an older version is offered the update, put off), world form
     * ("demo"), login ("forgot password" opens the world's page; a start again before logging in
     * comes back to this login), then the menu with the world's tabs, each with its icon; a second start with the stored session, the app still running, goes straight to
     * the menu and its first section, whose tabs each open their screen (the last tab groups the
     * others in a sheet, each with its icon, opened by a tap on its name).
     */
    @Test
    @Config(qualifiers = "es-w411dp-h891dp")
    public void launcherLeadsThroughWorldFormAndLoginToMenu() throws Exception {
        // An installed version older than the world's last one (not below its least one) is offered
        // the update: the sheet's buttons show as the dialog sets them, and "remind me later" goes
        // on to the world form; the stand-in keeps the reminder, so the next start asks no more.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.95";
        Host.launch();
        Host.follow(15000);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog update = ShadowDialog.getLatestDialog();
        Host.idle(500);
        Host.shoot(update.getWindow().getDecorView(), "start-update");
        for (int id : new int[] {R.id.btn_update, R.id.btn_later}) {
            Button button = update.findViewById(id);
            assertEquals(((GradientDrawable) button.getBackground()).getColor().getDefaultColor(), shownColour(button));
        }
        assertEquals(Color.BLACK, ((Button) update.findViewById(R.id.btn_later)).getCurrentTextColor());
        // The device is Spanish: the sheet reads in Spanish, the world's title and description (the
        // stand-in answers in the app's language) and the app's buttons (no world stored yet).
        for (String text : new String[] {"Nueva versión", "Actualiza la app, por favor", "Actualizar", "Recuérdamelo más tarde"}) {
            assertTrue(text, Host.withText(update.getWindow().getDecorView(), text) != null);
        }
        update.findViewById(R.id.btn_later).performClick();
        assertTrue(Host.nextStarted(15000).getComponent().getClassName().equals(WorldFormActivity.class.getName()));

        RegistryActivity login = (RegistryActivity) Host.toLogin();
        // The reminder's answer was read: no request of the app failed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("APP_TAG")) {
            assertFalse(item.msg, item.msg.startsWith("BaseService: run_catch"));
        }
        login.findViewById(R.id.tv_login_remember_password).performClick();
        Intent chooser = Host.nextStarted(1000);
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://127.0.0.1:" + System.getProperty("standin.port", "8443") + "/reset-password", page.getDataString());

        MenuActivity first = (MenuActivity) Host.toMenu("ana", "secret1");
        // Each of the tab bar's sections shows its icon.
        assertTrue(Host.idleUntil(() -> {
            for (int i = 0; i < MenuActivity.tabLayout.getTabCount() - 1; i++) {
                ImageView icon = MenuActivity.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.icon);
                if (!icon.isShown() || !(icon.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        }, 10000));
        Host.idle(1000);
        Host.shoot(first, "start-menu");
        // Ana's language is Spanish: the menu reads in it, the app's texts and the world's tab names
        // (the world's es texts) alike.
        for (String text : new String[] {"Perfil", "Notificaciones", "Mis puntos", "Retar", "Jugar", "Retos", "Más"}) {
            assertTrue(text, Host.withText(first.getWindow().getDecorView(), text) != null);
        }
        // The stand-in's world has one tab of each kind: all of them are offered.
        assertEquals(14, first.tabs.size());

        Host.launch();
        Host.follow(15000);
        MenuActivity menu = Host.follow(15000);
        Host.idle(1000);
        assertEquals(menu.tabs.get(0).createFragment().getClass(),
                menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());

        int shown = MenuActivity.tabLayout.getTabCount() - 1;
        List<String> notOpened = new ArrayList<>();
        for (int i = 0; i < menu.tabs.size(); i++) {
            FragmentFactory section = menu.tabs.get(i);
            try {
                if (i < shown) {
                    menu.showTabAt(i);
                } else {
                    MenuActivity.tabLayout.getTabAt(0).select();
                    Host.idle(300);
                    MenuActivity.tabLayout.getTabAt(shown).select();
                    Host.idle(300);
                    BottomSheetTabsFragment sheet = (BottomSheetTabsFragment) menu.getSupportFragmentManager().findFragmentByTag("GROUPED_TABS");
                    View window = sheet.getDialog().getWindow().getDecorView();
                    Host.idleUntil(() -> iconsShown(sheet), 5000);
                    Host.shoot(window, "start-sheet");
                    // Every grouped section shows in the sheet with its icon.
                    assertTrue(iconsShown(sheet));
                    tap(window, Host.withText(window, section.getName().toUpperCase(Locale.ROOT)));
                }
                Host.idle(500);
                Fragment open = menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                assertEquals(section.createFragment().getClass(), open.getClass());
                // The selected tab is the section's own, or the grouped one for a grouped section.
                assertEquals(Math.min(i, shown), MenuActivity.tabLayout.getSelectedTabPosition());
                Host.shoot(menu, "start-tab-" + section.getType());
            } catch (Throwable t) {
                notOpened.add(section.getName() + ": " + t);
            }
        }
        assertEquals(new ArrayList<String>(), notOpened);
        // The grouped tab's sheet closed with "back" leaves selected the tab whose section shows.
        MenuActivity.tabLayout.getTabAt(0).select();
        Host.idle(300);
        MenuActivity.tabLayout.getTabAt(shown).select();
        Host.idle(300);
        ((BottomSheetTabsFragment) menu.getSupportFragmentManager().findFragmentByTag("GROUPED_TABS")).getDialog().onBackPressed();
        Host.idle(500);
        assertEquals(0, MenuActivity.tabLayout.getSelectedTabPosition());
        Host.shoot(menu, "start-sheet-closed");
        // Turned while the sheet shows, the menu is made again with it.
        ActivityController<MenuActivity> turned = Robolectric.buildActivity(MenuActivity.class, menu.getIntent()).setup();
        Host.idle(1000);
        MenuActivity.tabLayout.getTabAt(shown).select();
        Host.idle(300);
        turned.recreate();
        Host.idle(500);
        BottomSheetTabsFragment kept = (BottomSheetTabsFragment) turned.get().getSupportFragmentManager().findFragmentByTag("GROUPED_TABS");
        Host.shoot(kept.getDialog().getWindow().getDecorView(), "start-sheet-turned");
    }

    /** Job 1, the sheet: a row bound again while its earlier section's icon still loads keeps its last icon. */
    @Test
    public void sheetRowBoundAgainKeepsItsLastIcon() throws Exception {
        MenuActivity menu = (MenuActivity) Host.toMenu("ana", "secret1");
        int shown = MenuActivity.tabLayout.getTabCount() - 1;
        MenuActivity.tabLayout.getTabAt(0).select();
        Host.idle(300);
        MenuActivity.tabLayout.getTabAt(shown).select();
        Host.idle(300);
        BottomSheetTabsFragment sheet = (BottomSheetTabsFragment) menu.getSupportFragmentManager().findFragmentByTag("GROUPED_TABS");
        assertTrue(Host.idleUntil(() -> iconsShown(sheet), 10000));
        TabAdapter.TabViewHolder row = (TabAdapter.TabViewHolder) sheet.iconRecyclerView.findViewHolderForAdapterPosition(0);
        // The tab bar's first section has no icon loaded for a sheet row yet; the sheet's first has.
        TabAdapter adapter = new TabAdapter(menu, java.util.Arrays.asList(menu.tabs.get(0), sheet.tabs.get(0)), sheet);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        Drawable icon = row.iconView.getDrawable();
        Host.idle(3000);
        assertSame(icon, row.iconView.getDrawable());
    }

    /**
     * Job 1, welcome: a user whose password expired is sent from the menu to the welcome form; the
     * new password goes to the stand-in, which ends the expiry, so a second start with it stays in
     * the menu.
     */
    @Test
    public void expiredPasswordIsRenewedInTheWelcomeForm() throws Exception {
        MenuActivity first = (MenuActivity) Host.toMenu("dora", "secret4");
        WelcomeActivity welcome = Host.follow(15000);
        Host.shoot(welcome, "start-welcome");
        assertTrue("the theme tints the welcome's accept", !(welcome.acceptButton instanceof com.google.android.material.button.MaterialButton)
                && Host.contrast(welcome.acceptButton) >= 4.5);
        assertTrue(welcome.passwordExpired);
        welcome.newPasswordInput.setText("Secret#2025");
        welcome.repeatPasswordInput.setText("Secret#2025");
        welcome.acceptButton.performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 15000));
        Host.shoot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "start-welcome-done");
        // The stored user keeps no plain new password.
        assertNotEquals("Secret#2025", SessionManager.getCurrentUser().getPassword());
        // The menu and its section each had an expired answer: one form was opened.
        for (Intent next = Host.nextStarted(2000); next != null; next = Host.nextStarted(1000)) {
            assertNotEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        }
        // Its "Aceptar" closes the form, and the menu under it shows its first section.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(welcome::isFinishing, 2000));
        shadowOf(first).receiveResult(welcome.getIntent(), shadowOf(welcome).getResultCode(), shadowOf(welcome).getResultIntent());
        Host.idle(1000);
        assertEquals(0, MenuActivity.tabLayout.getSelectedTabPosition());
        assertEquals(first.tabs.get(0).createFragment().getClass(), first.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        Host.shoot(first, "start-welcome-menu");

        Host.launch();
        Host.follow(15000);
        assertTrue(Host.follow(15000) instanceof MenuActivity);
        Intent next = Host.nextStarted(5000);
        assertTrue(next == null || !WelcomeActivity.class.getName().equals(next.getComponent().getClassName()));
        // Her socket, connected since the first start, has logged in by itself.
        assertTrue(Host.socketLogsIn(15000));
    }

    /**
     * Job 1, GDPR: eva has not accepted the world's last privacy policy, so over the menu the GDPR
     * dialog shows the world's two texts, one a page; she ticks their boxes and accepts, and neither
     * a second start nor a new login (the stand-in's user keeps the version) asks again.
     */
    @Test
    public void gdprDialogAsksOnceForTheWorldsLastPrivacyPolicy() throws Exception {
        Host.toMenu("eva", "secret5");
        assertTrue(Host.idleUntil(() -> gdprDialog() != null
                && ((TextView) gdprDialog().findViewById(R.id.check_gdpr)).getText().length() > 0
                && ((TextView) gdprDialog().findViewById(R.id.check_gdpr_user_data)).getText().length() > 0, 15000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View gdpr = gdprDialog();
        Host.shoot(gdpr, "start-gdpr");
        assertEquals("Siguiente", ((TextView) gdpr.findViewById(R.id.btn_dialog_legal_next)).getText().toString());
        assertEquals("Acepto la política de privacidad", ((TextView) gdpr.findViewById(R.id.check_gdpr)).getText().toString());
        // Accepting with its boxes unticked gets the app's message, and the dialog stays.
        gdpr.findViewById(R.id.btn_dialog_legal_accept).performClick();
        Host.idle(500);
        assertTrue(dialog.isShowing() && ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ((CheckBox) gdpr.findViewById(R.id.check_gdpr)).setChecked(true);
        gdpr.findViewById(R.id.btn_dialog_legal_next).performClick();
        Host.idle(300);
        ((CheckBox) gdpr.findViewById(R.id.check_gdpr_user_data)).setChecked(true);
        Host.shoot(gdpr, "start-gdpr-2");
        gdpr.findViewById(R.id.btn_dialog_legal_accept).performClick();
        assertTrue(!dialog.isShowing());
        // The acceptance reaches the stand-in.
        Host.idle(2000);

        Host.launch();
        Host.follow(15000);
        assertTrue(Host.follow(15000) instanceof MenuActivity);
        Host.idle(2000);
        assertNull(gdprDialog());

        // Logged in anew, eva is the stand-in's: it kept the version she accepted.
        SessionManager.clearAllData(RuntimeEnvironment.getApplication());
        Host.toMenu("eva", "secret5");
        Host.idle(2000);
        assertEquals(1, SessionManager.getCurrentUser().getAcceptedVersionPrivacyPolicy());
        assertNull(gdprDialog());
    }

    /** True when each of the sheet's sections shows its name and its loaded icon. */
    private static boolean iconsShown(BottomSheetTabsFragment sheet) {
        RecyclerView list = sheet.iconRecyclerView;
        for (int j = 0; j < sheet.tabs.size(); j++) {
            TabAdapter.TabViewHolder holder = (TabAdapter.TabViewHolder) list.findViewHolderForAdapterPosition(j);
            if (holder == null || !holder.nameView.isShown() || !(holder.iconView.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return true;
    }

    /** The colour that the view shows near its top middle, as drawn. */
    private static int shownColour(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 8);
    }

    /** Taps the view where it is shown, as a finger does: the touch goes to the window. */
    private static void tap(View window, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The window of the GDPR dialog shown, or null. */
    private static View gdprDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.check_gdpr) != null
                ? dialog.getWindow().getDecorView() : null;
    }
}
