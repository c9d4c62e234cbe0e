/*
 * Endpoint URLs under ApiConfig.apiUrl for the remind-later and update-check calls, built once
 * when the class loads.
 */
package app.data.result;

import androidx.activity.l_2;
import androidx.activity.n_2;

public final class UpdateUrls {

	public static final String REMIND_ME_LATER_URL;
	public static final String FORCE_UPDATE_URL;

	static {
		REMIND_ME_LATER_URL = l_2.n(new StringBuilder(), ApiConfig.apiUrl, "/user/update/later");
		FORCE_UPDATE_URL = n_2.f(ApiConfig.apiUrl, "/user/update/check");
	}
}
