/*
 * Exposes service base URLs that a static initializer copies once from the application instance.
 * That instance must already exist when this class first loads.
 */
package app.data.result;

import androidx.activity.n_2;

import app.app.TranslatedApplication;
import app.session.SocketHelper;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class ApiConfig {
	public static final String baseUrl;
	public static final String apiUrl;
	public static final String webUrl;
	public static final String mediaUrl;

	static {
		SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
		TranslatedApplication app = TranslatedApplication.instance;
		baseUrl = ((WikiQuizApplication) app).webservicesUrl;
		mediaUrl = ((WikiQuizApplication) app).socketUrl;
		webUrl = ((WikiQuizApplication) app).webservicesUrlFallback;
		// Derived by n_2.f from baseUrl and the "/api/v3" suffix; UpdateUrls builds on it.
		apiUrl = n_2.f(baseUrl, "/api/v3");
	}
}
