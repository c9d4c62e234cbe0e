/*
 * An OkHttp interceptor. While SessionManager reports a logged-in user, it rebuilds each outgoing
 * request with an X-WSSE header from SessionManager.buildWsseHeader before passing it on. Requests
 * made while logged out pass unchanged.
 */
package app.ui;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs the image loader's downloads as the service requests are signed: with the user's X-WSSE
 * header once a session is stored.
 */
public final class ImageRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (SessionManager.isLoggedIn()) {
            request = request.newBuilder().header("X-WSSE", SessionManager.buildWsseHeader()).build();
        }
        return chain.proceed(request);
    }
}
