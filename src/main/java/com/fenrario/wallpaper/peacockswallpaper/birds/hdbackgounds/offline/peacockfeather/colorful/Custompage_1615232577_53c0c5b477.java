/*
 * Shows one WebView page and keeps it in step with the activity lifecycle. The page is a bundled
 * asset chosen by an intent extra, else a restored session, else a URL from a string resource. The
 * WebViewClient inner class records the current URL and a loading flag, which the options menu
 * reads to show a progress view and to refresh. That client also turns a failed load of the
 * current page into a retry dialog and sends special URL schemes to outside apps through intents.
 * The WebChromeClient inner class answers geolocation prompts, parking the callback in shared
 * fields until onRequestPermissionsResult completes it under request code 1.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Custompage_1615232577_53c0c5b477 extends AndromoActivity {
	/**
	 * Last non-blank URL whose load started. Refresh and the retry dialog reload it, and error
	 * handling compares the failing URL with it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause; the no-connection dialog is shown only while this is set.
	 */
	private boolean resumed;
	MenuItem refreshItem;
	int activityIndex = -1;
	private int lastState = -1;
	/**
	 * When true, ordinary links go through the internal-navigation branch of handleUrlLoading, and
	 * sms links are not sent outside.
	 */
	private boolean internalNavigation = true;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so a menu inflated mid-load can still
	 * show the progress view.
	 */
	private boolean loading = false;
	/**
	 * False here, so the WebView geolocation setting is left off and every page prompt is denied
	 * at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag drives the five zoom and viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Both location permissions are requested together, always with request code 1.
	 */
	private static String[] locationPermissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Holds a page's geolocation callback and origin while a runtime permission request is
	 * outstanding; onRequestPermissionsResult completes and clears them.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	WebView webView;

	@Override
	protected boolean isBannerEnabled() {
		return false;
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityType() {
		return "Custom Page";
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Custompage_1615232577_53c0c5b477_activity_title);
	}

	@Override
	protected boolean isInterstitialEnabled() {
		return activityHelper.isEnabled(this, "none");
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void loadAds() {
		super.loadAds();
		AdHelper.showBanner(this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * Replaces the refresh item with a progress layout until onPageFinished clears it; does
	 * nothing before the menu is inflated.
	 */
	protected void showRefreshing() {
		if (refreshItem != null) {
			MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -1 marks an index not yet read, so it is looked up only once.
		if (activityIndex == -1) {
			activityIndex = MenuItemHandler.getIndex(this);
		}

		setActivityTitle(R.string.Custompage_1615232577_53c0c5b477_activity_title);

		// The sync manager must exist before getInstance is called in onResume, onPause and
		// onPageFinished.
		CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);

		// Both clients are installed before any load, so the first page's callbacks already reach
		// them.
		webView.setWebChromeClient(new CustomWebChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new CustomWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Gives the WebView database storage a folder under this app's private data directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop on, mixed http/https content loads in compatibility mode, and
			// third-party cookies are accepted for this view.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Hands a download to an app that can view its URL and MIME type; if no activity matches,
		// falls back to ShareIntentFactory.openUrl.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException ex) {
					ShareIntentFactory.openUrl(webView.getContext(), url);
				}
			}
		});

		// Stays empty when there is no intent; getStringExtra returns null when the extra is
		// missing, hence the null check below.
		String navPath = "";

		Intent intent = getIntent();
		if (intent != null) {
			navPath = intent.getStringExtra("com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful.NAVIGATION_PAGE");
		}

		if (navPath != null && !navPath.equals("")) {
			String url = "file:///android_asset/Custompage_1615232577_53c0c5b477" + navPath;
			webView.loadUrl(url);
		} else {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(R.string.Custompage_1615232577_53c0c5b477_webview_content));
			}
		}

		AdHelper.showBanner(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept so page callbacks can swap the item's action view; if a load is already running,
		// the spinner is shown straight away.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			showRefreshing();
		}
		return super.onCreateOptionsMenu(menu);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first steps back through WebView history and leaves the screen only when
		// there is none; webView can be null after the renderer is gone.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loading currentUrl instead of reloading matters after an error: the view
					// then shows about:blank, while currentUrl still holds the page that failed.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					} else {
						webView.reload();
					}
				}
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Calls a public no-argument WebView method by name through reflection; if the lookup or the
	 * call fails, the exception is swallowed and nothing happens.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalAccessException iae) {
			} catch (InvocationTargetException ite) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView and cookie syncing, then clears resumed so no dialog opens while the
		// screen is not in front.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a parked callback is handled here. Access is allowed only when
		// every result is granted, and an empty result array denies it; for example, granted plus
		// denied gives false. The third argument, false, means the decision is not retained.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean allow = false;
			if (grantResults.length > 0) {
				allow = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						allow = false;
						break;
					}
				}
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, allow, false);
			// Cleared so a later permission result cannot reuse a callback that has already been
			// answered.
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Pairs with restoreState in onCreate, which uses the saved state only when no
			// navigation extra is given.
			webView.saveState(outState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private static InterstitialHelper activityHelper = new InterstitialHelper();

	final class CustomWebViewClient extends WebViewClient {
		/**
		 * Last URL this client routed; the about:blank branch replays it.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView webview, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the progress view and flushes cookies; after the blank error page, history is
			// cleared so Back does not return to it.
			loading = false;
			if (refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView webview, String url, Bitmap favicon) {
			// Skipping about:blank keeps currentUrl on the page that failed, so Retry and Refresh
			// can reload it.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			loading = true;
			showRefreshing();
		}

		@Override
		public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
			// Both error overloads lead to the same dialog logic.
			showNoConnectionDialog(webview, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView webview, WebResourceRequest webRequest, WebResourceError webError) {
			showNoConnectionDialog(webview, webRequest.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys the dead view and nulls the field. Returning true reports the crash as
			// handled, so the app process is not killed; later code checks webView for null.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webRequest) {
			return handleUrlLoading(webview, webRequest.getUrl());
		}

		@Override
		@SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// A null or empty URL is consumed without loading anything.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return handleUrlLoading(webView, Uri.parse(url));
		}

		private void showNoConnectionDialog(final WebView webview, String failingUrl) {
			// Acts only when the failing URL is the current page, not a subresource. The page is
			// swapped for about:blank, and the dialog is shown only while resumed and not
			// finishing.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				webview.loadUrl("about:blank");
				if (resumed && ! isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1615232577_53c0c5b477.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (currentUrl != null) {
								webview.loadUrl(currentUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		}

		/**
		 * Returns true when the WebView must not load the URL itself, false to let it load. Checks
		 * run in order: app links, tel, sms, mailto, geo, market, vnd.youtube, internal
		 * navigation, then the asset and blank-page cases.
		 */
		private boolean handleUrlLoading(WebView view, Uri url) {
			String scheme = url.getScheme();
			String urlStr = url.toString();

			boolean isAppLink = UriUtils.isAppLink(url);

			if (isAppLink) {
				if (!ShareIntentFactory.canOpen(Custompage_1615232577_53c0c5b477.this, url)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(url)), Toast.LENGTH_SHORT).show();
				}

				lastUrl = url.toString();
				return true;
			}

			// tel links always open the dialer, whatever internalNavigation is set to.
			if ("tel".equals(scheme)) {
				openIntentWithFallback(Intent.ACTION_DIAL, UriRewriter.rewrite(UriUtils.normalizeTel(url),5432), R.string.dialer_not_available);
				return true;

			} else if (!internalNavigation && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				openExternalIntent(UriRewriter.rewrite(url,5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				openIntentWithFallback(Intent.ACTION_VIEW, UriRewriter.rewrite(url, 5418), R.string.no_email_clients_configured);
				return true;

			} else if ("geo".equals(scheme)) {
				openIntentWithFallback(Intent.ACTION_VIEW, UriRewriter.rewrite(url,5418), R.string.no_app_found_to_open_map_location);
				return true;

			} else if ("market".equals(scheme)) {
				openIntentWithFallback(Intent.ACTION_VIEW, UriRewriter.rewrite(url, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				openIntentWithFallback(Intent.ACTION_VIEW, UriRewriter.rewrite(url, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (internalNavigation) {
				boolean opened = false;
				Uri link = null;
				String linkStr = null;

				try {
					if (UriUtils.isInternalUrl(url)) {
						lastUrl = urlStr;
						return false;
					}
					link = UriRewriter.resolve(url);
					linkStr = link.toString();
					try {
						ShareIntentFactory.openUrl(view.getContext(), linkStr);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
								Toast.LENGTH_SHORT).show();
					}
					opened = true;
				} catch (Exception e) {
				}

				if (opened) {
					lastUrl = linkStr;
					return true;
				}

				if (UriUtils.isInternalUrl(url)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,UriUtils.formatDisplayText(UriUtils.toDisplayString(url))),Toast.LENGTH_SHORT).show();
				} else if (link != null) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,UriUtils.toDisplayString(link)),Toast.LENGTH_SHORT).show();
					lastUrl = linkStr;
					return true;
				}
				else {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,UriUtils.toDisplayString(url)),Toast.LENGTH_SHORT).show();
				}
				lastUrl =  urlStr;
				return true;
			}
			else if ("file:///android_asset/webkit/".equals(urlStr)) {
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(urlStr)) {
				// Replays lastUrl. If its scheme is one handled above, it goes back through this
				// method; for example, "tel:1" opens the dialer. Otherwise it loads in the view.
				Uri last = Uri.parse(lastUrl);
				boolean useHandler = false;
				if (last != null) {
					String ls = last.getScheme();
					useHandler = "andromo".equals(ls) || "tel".equals(ls)
							|| "mailto".equals(ls) || "geo".equals(ls)
							|| "market".equals(ls) || "vnd.youtube".equals(ls)
							|| "sms".equals(ls) || "smsto".equals(ls);
				}

				if (useHandler) {
					handleUrlLoading(view, last);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			}

			lastUrl =  urlStr;
			return false;
		}

		/**
		 * Records lastUrl before launching so a later about:blank can replay it; handleUrlLoading
		 * ignores the boolean result and returns true either way.
		 */
		private boolean openExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = ShareIntentFactory.createIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
						Toast.LENGTH_SHORT).show();
			}
			return false;
		}

		/**
		 * A noAppMsgId of 0 suppresses the toast when no app can take the intent.
		 */
		private boolean openIntentWithFallback(String action, Uri uri, int noAppMsgId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch (Exception e) {
				// couldn't find an app to handle the uri
				if (noAppMsgId != 0)
					Toast.makeText(getApplicationContext(), noAppMsgId,
							Toast.LENGTH_SHORT).show();
			}
			return false;
		}
	}

	final class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
				long totalQuota, WebStorage.QuotaUpdater quotaupdater) {
            // Grants twice the page's estimated size; an estimate of 5 MB gives a 10 MB quota.
            quotaupdater.updateQuota(estimatedDatabaseSize * 2);
        }

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				// With both permissions already granted, the origin is allowed at once without
				// keeping the decision. Otherwise the callback is parked, and either a rationale
				// dialog or a direct request follows; the answer arrives in
				// onRequestPermissionsResult.
				if ((ContextCompat.checkSelfPermission(Custompage_1615232577_53c0c5b477.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
						&& (ContextCompat.checkSelfPermission(Custompage_1615232577_53c0c5b477.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					callback.invoke(origin, true, false);
				}
				else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615232577_53c0c5b477.this, Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1615232577_53c0c5b477.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						// Show an explanation to the user
						// *Asynchronously* - don't block this thread waiting for the user's response!
						// After the user sees the explanation, try again to request the permission.

						String message = getString(R.string.location_permission_request);

						final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Custompage_1615232577_53c0c5b477.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										// Denies the parked request when the user declines the
										// rationale.
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
									default:
										break;
								}
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1615232577_53c0c5b477.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener);
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Dismissing the rationale dialog without choosing a button also
								// denies the parked request.
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						});
						builder.create().show();
					}
					else {
						ActivityCompat.requestPermissions(Custompage_1615232577_53c0c5b477.this, locationPermissions, 1);
					}
				}
			}
			else {
				callback.invoke(origin, false, false);
			}
		}
	}
}
