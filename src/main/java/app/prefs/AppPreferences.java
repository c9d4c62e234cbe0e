/*
 * Wraps the app's private SharedPreferences file, and the constructor stores itself in the static
 * instance, so the most recently built object is the one shared there. Getters return null for an
 * absent key instead of a default value. Setters remove the key when given null, and every write
 * commits synchronously. Downloaded document ids are kept as one comma-joined string.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;

public class AppPreferences
{
	public static AppPreferences instance = null;

	public AppPreferences(WikiQuizApplication application)
	{
		this.context = application;
		this.preferences = application.getSharedPreferences("APPLICATION_PREFERENCES", 0);
		instance = this;
	}

	public final String getLanguage()
	{
		SharedPreferences kp = this.preferences;
		if (!(kp.contains("LANGUAGE")))
		{
			return null;
		}

		return kp.getString("LANGUAGE", null);
	}

	public final Long getLong(String str)
	{
		SharedPreferences kp = this.preferences;
		if (!(kp.contains(str)))
		{
			return null;
		}

		// Because absence is checked first, the Long.MIN_VALUE default is never returned for a
		// missing key; a stored MIN_VALUE is returned as it is.
		return Long.valueOf(kp.getLong(str, Long.MIN_VALUE));
	}

	public final ArrayList<Long> getDownloadedDocumentIds()
	{
		// An absent key gives null, while an empty stored string gives an empty list. Empty
		// segments are skipped, so "3,,7" yields [3, 7]. A segment that is not a number throws
		// NumberFormatException.
		String string = getString("KEY_DOWNLOADED_DOCUMENTS");
		if (string == null)
		{
			return null;
		}

		ArrayList<Long> arrayList = new ArrayList<Long>();
		if (string.length() > 0)
		{
			for (String str : string.split(","))
			{
				if (str.length() != 0)
				{
					arrayList.add(Long.valueOf(str));
				}
			}
		}

		return arrayList;
	}

	public final String getString(String str)
	{
		SharedPreferences kp = this.preferences;
		if (!(kp.contains(str)))
		{
			return null;
		}

		return kp.getString(str, null);
	}

	public final void remove(String str)
	{
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove(str);
		edit.commit();
	}

	public final void setBoolean(String str, Boolean bool)
	{
		if (bool == null)
		{
			remove(str);
		}
		else
		{
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean(str, bool.booleanValue());
			edit.commit();
		}
	}

	/**
	 * Takes the value before the key, the reverse of putString.
	 */
	public final void setLong(Long l, String str)
	{
		if (l == null)
		{
			remove(str);
		}
		else
		{
			SharedPreferences.Editor edit = preferences.edit();
			edit.putLong(str, l.longValue());
			edit.commit();
		}
	}

	/**
	 * Joins the ids with commas and no trailing comma, so [3, 7] becomes "3,7". An empty list
	 * stores "", which reads back as an empty list, not null.
	 */
	public final void saveDownloadedDocumentIds(ArrayList<Long> arrayList)
	{
		SharedPreferences.Editor editor = this.preferences.edit();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arrayList.size(); i++)
		{
			sb.append(String.valueOf(arrayList.get(i)));
			if (i < arrayList.size() - 1)
			{
				sb.append(",");
			}
		}

		editor.putString("KEY_DOWNLOADED_DOCUMENTS", sb.toString());
		editor.commit();
	}

	public final void putString(String str, String value)
	{
		if (value == null)
		{
			remove(str);
		}
		else
		{
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString(str, value);
			edit.commit();
		}
	}

	public final Context context;
	public final SharedPreferences preferences;
}
