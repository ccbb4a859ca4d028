/*
 * Decorates each outgoing request with a bearer token, a user agent and an Accept-Language value,
 * adding each one only when the request lacks it. It then sends the request on and rewrites the
 * response's Cache-Control according to current connectivity. Set-Cookie values from the response
 * are copied into the WebView cookie store before the response is returned. The three static add
 * helpers write into one shared Request.Builder made from the original request, and each reports
 * whether it added anything. intercept is synchronized, so requests through one instance pass
 * through it one at a time, and the user agent is first built under that lock.
 */
package com.pelbetra.base.network;

import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.CookieManager;

import com.pelbetra.base.R;
import com.pelbetra.base.app.BasePotatoApplication;
import com.pelbetra.base.models.AccessToken;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.utils.NetworkUtils;
import com.pelbetra.base.utils.TextUtils;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PotatoInterceptor implements Interceptor {
  private static final String HEADER_CACHE_CONTROL = "Cache-Control";
  private static final String HEADER_SET_COOKIE = "Set-Cookie";
  private static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
  private static final String HEADER_USER_AGENT = "User-Agent";

  /**
   * Matches any single character other than an ASCII letter or digit; each match in the app name
   * becomes a space.
   */
  private static final String REGEX_SPECIAL_CHAR = "[^a-zA-Z0-9]";

  // how long a fetch is valid when network connectivity is available (in seconds)
  private static final long NETWORK_AVAILABLE_AGE = 60;

  // how long a fetch is valid when network connectivity is not available (in seconds)
  private static final long NETWORK_UNAVAILABLE_AGE = 60 * 60 * 24 * 28;

  /**
   * Built on the first request and reused after that; null until then.
   */
  private String userAgent;

  private ConnectivityManager connectivityManager;
  private BasePotatoApplication application;

  public PotatoInterceptor(ConnectivityManager connectivityManager, BasePotatoApplication application) {
    this.connectivityManager = connectivityManager;
    this.application = application;
  }

  @Override
  public synchronized Response intercept(Chain chain) throws IOException {
    Request.Builder requestBuilder = chain.request().newBuilder();

    // Read anew for every request, so a changed or cleared token applies from the next call.
    AccessToken token = getUserAccessToken();
    Request originalRequest = chain.request();
    addAuthIfNecessary(token, originalRequest, requestBuilder);

    String userAgent = getUserAgent();
    addUserAgent(userAgent, originalRequest, requestBuilder);

    Locale language = getLanguage();
    addAcceptLanguage(language, originalRequest, requestBuilder);

    Request request = requestBuilder.build();
    Response originalResponse = chain.proceed(request);

    Response modifiedResponse;
    // With a connection, responses may be reused for 60 seconds; without one, the header allows
    // cached data up to 28 days stale (2,419,200 seconds).
    if (isNetworkAvailable()) {
      modifiedResponse = originalResponse.newBuilder()
        .header(HEADER_CACHE_CONTROL, "public, max-age=" + NETWORK_AVAILABLE_AGE)
        .build();
    } else {
      modifiedResponse = originalResponse.newBuilder()
        .header(HEADER_CACHE_CONTROL, "public, only-if-cached, max-stale=" + NETWORK_UNAVAILABLE_AGE)
        .build();
    }

    // Runs on the rewritten response, whose headers still carry the server's Set-Cookie lines.
    syncCookies(modifiedResponse);

    return modifiedResponse;
  }

  private boolean isNetworkAvailable() {
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    // No active network counts as unavailable; a network that is still connecting counts as
    // available.
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
  }

  private AccessToken getUserAccessToken() {
    return application.getAppComponent().tokenService().getCurrentUserAccessToken();
  }

  private String getUserAgent() {
    if (userAgent == null) {
      String appName = application.getString(R.string.app_name);
      // Example: "My App!" becomes "My App " and then "My App" after trim; an empty name skips
      // this cleanup.
      if (!TextUtils.isEmpty(appName)) {
        appName = appName.replaceAll(REGEX_SPECIAL_CHAR, " ").trim();
      }

      String packageName = application.getPackageName();
      PackageInfo packageInfo = AndroidUtils.getPackageInfo(application);
      String appVersion = packageInfo.versionName;
      int buildNumber = packageInfo.versionCode;
      int sdkInt = Build.VERSION.SDK_INT;
      String httpClient = String.format(Locale.US, "okhttp/%1$s", "4.9.1");

      // Example with name "My App", version "1.2" and build 12 on SDK 30: "My App/1.2 (<package>;
      // build:12; Android 30) okhttp/4.9.1".
      userAgent = String.format(
        Locale.US,
        "%1$s/%2$s (%3$s; build:%4$d; Android %5$d) %6$s",
        appName,
        appVersion,
        packageName,
        buildNumber,
        sdkInt,
        httpClient
      );
    }

    return userAgent;
  }

  private Locale getLanguage() {
    return Locale.getDefault();
  }

  /**
   * For each Set-Cookie header, every cookie parsed from it that names a domain causes each
   * ";"-separated piece of the raw header to be stored under that domain, and cookies without a
   * domain are skipped. HttpCookie.parse throws IllegalArgumentException on a header it cannot
   * read, and that exception leaves intercept through this call.
   */
  private void syncCookies(Response response) {
    List<String> cookieHeaders = response.headers(HEADER_SET_COOKIE);
    for (String cookieHeader : cookieHeaders) {
      List<HttpCookie> httpCookies = HttpCookie.parse(cookieHeader);

      for (HttpCookie cookie : httpCookies) {
        if (!TextUtils.isEmpty(cookie.getDomain())) {
          String[] cookiesVals = cookieHeader.split(";");
          for (String cookiesVal : cookiesVals) {
            CookieManager.getInstance().setCookie(cookie.getDomain(), cookiesVal);
          }
        }
      }
    }
  }

  /**
   * A request that already carries Authorization, such as one passing an explicit bearer header,
   * keeps it; returns true only when the header was added.
   */
  static boolean addAuthIfNecessary(AccessToken token, Request originalRequest, Request.Builder requestBuilder) {
    if (token != null && !TextUtils.isEmpty(token.getAccessToken()) && TextUtils.isEmpty(originalRequest.header("Authorization"))) {
      requestBuilder.addHeader("Authorization", NetworkUtils.getBearerAuthString(token));
      return true;
    }

    return false;
  }

  /**
   * Returns true when the header was added; a User-Agent set by the caller is left alone.
   */
  static boolean addUserAgent(String userAgent, Request originalRequest, Request.Builder requestBuilder) {
    if (TextUtils.isEmpty(originalRequest.header(HEADER_USER_AGENT))) {
      requestBuilder.addHeader(HEADER_USER_AGENT, userAgent);
      return true;
    }

    return false;
  }

  static boolean addAcceptLanguage(Locale language, Request originalRequest, Request.Builder requestBuilder) {
    String acceptLanguageString = originalRequest.header(HEADER_ACCEPT_LANGUAGE);
    // Only language subtags are compared. With a device locale of fr_FR and a request header "fr",
    // both give "fr" and nothing is added. A header of "en" or "fr-FR" differs, because the Locale
    // constructor keeps the whole string, lowercased, as the language. In that case "fr" is added
    // with addHeader, next to the existing value.
    if (acceptLanguageString == null || !language.getLanguage().equals(new Locale(acceptLanguageString).getLanguage())) {
      requestBuilder.addHeader(HEADER_ACCEPT_LANGUAGE, language.getLanguage());
      return true;
    }

    return false;
  }
}
