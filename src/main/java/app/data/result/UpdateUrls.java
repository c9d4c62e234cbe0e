package app.data.result;

import androidx.activity.l_2;
import androidx.activity.n_2;

/**
 * Both URLs are built from ApiConfig.apiUrl, so loading this class also initialises ApiConfig.
 */
public final class UpdateUrls {

	public static final String laterUrl;
	public static final String checkUrl;

	static {
		laterUrl = l_2.n(new StringBuilder(), ApiConfig.apiUrl, "/user/update/later");
		checkUrl = n_2.f(ApiConfig.apiUrl, "/user/update/check");
	}
}
