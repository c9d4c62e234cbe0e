/*
 * Record over LevelTable columns whose accessors read and write the inherited values map, bundled
 * with stateless static helpers for colour parsing, dp-to-pixel conversion, tablet and login
 * checks, keyboard hiding, network state and hex digests. Many static methods only forward to one
 * implementation, so a change to dp, isNetworkAvailable or isWifi changes every alias that calls
 * it.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.parfois.linky.R;

import app.ui.SessionManager;
import graphics.ColorUtils;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import text.StringUtils;

public final class ColorParser extends ItemRecord {

	/**
	 * Stored colours lack the leading '#', which is added before parsing: a stored "ff8800" is
	 * parsed as "#ff8800". A value that StringUtils.isEmpty reports as empty yields 0 without
	 * calling ColorUtils.
	 */
	public final int parseColor() {
		final HashMap values = this.values;
		final LevelTable typedRecord = this.table;
		return StringUtils.isEmpty((String)values.get(typedRecord.colorColumn)) ? 0 : ColorUtils.parse("#" + (String)values.get(typedRecord.colorColumn));
	}

	// Static helpers merged into this class: colours, density, network state, hashing.

	/** "#rrggbb" or "#aarrggbb" to a colour int. */
	public static int parseColor(String color) {
		return ColorUtils.parse(color);
	}

	public static int parse(String color) {
		return ColorUtils.parse(color);
	}

	/** Density-independent pixels to pixels on this device's screen. */
	public static int dp(int dp) {
		// Uses the system-wide display density and rounds to the nearest pixel: at density 2.0, 16
		// becomes 32, and at density 1.5, 3 gives 4.5, which rounds to 5.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int dpToPx(int dp) {
		return dp(dp);
	}

	public static int dpToPx(Context context, int dp) {
		// Reads the density from the given context's resources rather than the system's, which
		// matters only where the two metrics differ.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int toPixels(int dp) {
		return dp(dp);
	}

	public static int toPx(int dp) {
		return dp(dp);
	}

	public static int getPixelSize(int dp) {
		return dp(dp);
	}

	public static boolean isTablet(Context context) {
		// The boolean comes from resources, so the configuration Android selects for the device
		// decides the answer.
		return context.getResources().getBoolean(R.bool.isTablet);
	}

	public static void hideKeyboard(Context context) {
		// Does nothing for a non-Activity context or when no view holds focus, since the window
		// token comes from the focused view.
		if (context instanceof Activity) {
			View focus = ((Activity) context).getCurrentFocus();
			if (focus != null) {
				InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
	}

	public static boolean isLoggedIn(Context context) {
		// The context is ignored; the answer comes from SessionManager alone.
		return SessionManager.isLoggedIn();
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when the connectivity service is unavailable or no network is active; both
		// callers below treat null as offline.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** True while some network is connected. */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * isOnline, isConnected, isNetworkConnected, isActive, supports and needsRefresh each return
	 * isNetworkAvailable unchanged.
	 */
	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isActive(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean supports(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean needsRefresh(Context context) {
		return isNetworkAvailable(context);
	}

	/** True while the connected network is Wi-Fi. */
	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isOnWifi(Context context) {
		return isWifi(context);
	}

	public static boolean isWifiConnected(Context context) {
		return isWifi(context);
	}

	/** Lower-case hex digest of the text: SHA-256 when sha256 holds, SHA-1 otherwise. */
	public static String hash(String text, boolean sha256) {
		try {
			MessageDigest digest = MessageDigest.getInstance(sha256 ? "SHA-256" : "SHA-1");
			byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// The %02x format keeps two digits per byte and prints negative bytes as unsigned,
				// so 0x0a becomes "0a" and -1 becomes "ff"; a SHA-256 digest therefore gives 64
				// characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must provide both SHA-1 and SHA-256, so this path is not expected;
			// wrapping the exception keeps callers free of the checked exception.
			throw new IllegalStateException(e);
		}
	}

	public static String hashPassword(String password, boolean sha256) {
		return hash(password, sha256);
	}

	/**
	 * Responses carrying an "encrypt" field: the tree holds neither the cipher nor its key, so
	 * such a response is refused.
	 */
	public static String decrypt(String body) {
		throw new IllegalStateException("encrypted responses are not supported");
	}

	// Read by the level screens under these names.
	public final Integer getLevelNumber() { return (Integer) values.get(table.levelRankColumn); }
	public final void setLevelRank(Integer rank) { values.put(table.levelRankColumn, rank); }
	public final String getName() { return (String) values.get(table.nameColumn); }
	public final void setLevelText(String name) { values.put(table.nameColumn, name); }
	public final String getLevelName() { return getName(); }
	public final String getImageUrl() { return (String) values.get(table.iconColumn); }
	public final String getImage() { return getImageUrl(); }
	public final void setIcon(String icon) { values.put(table.iconColumn, icon); }
	public final void setColor(String color) { values.put(table.colorColumn, color); }
	public final int getColor() { return parseColor(); }
	/**
	 * Unlike the setters above, this goes through setValue instead of writing the values map
	 * directly.
	 */
	public final void setId(long id) { setValue(table.idColumn21, id); }
	/** Hook to drop what is cached for the level, as UserWorld has; the level caches nothing. */
	public final void invalidate() { }
}
