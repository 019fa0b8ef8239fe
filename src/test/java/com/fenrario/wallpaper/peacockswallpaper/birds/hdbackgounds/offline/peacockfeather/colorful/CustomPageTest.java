/*
 * Robolectric tests of the custom page, a WebView of bundled asset pages. They cover its starting
 * and named page, the refresh spinner and back through history, a dead renderer, links handed to
 * other apps with a toast when none takes them, and links to app screens. They also cover the
 * retry dialog after a failed load, downloads, and the geolocation and storage prompts. The tests
 * drive the page by calling its WebViewClient, WebChromeClient and DownloadListener directly, as a
 * running WebView would. They read the results from ShadowWebView, the activity shadow, the latest
 * toast and the latest dialog.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * The asset folder that every page loads from; file names are added to it.
     */
    private static final String PAGES = "file:///android_asset/Custompage_1615232577_53c0c5b477/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test object for each test, so every test gets a freshly set-up page.
     */
    private final Custompage_1615232577_53c0c5b477 page =
            Robolectric.buildActivity(Custompage_1615232577_53c0c5b477.class).setup().get();
    /**
     * The page's webView field, wrapped in a shadow that records loads and holds the clients the
     * page installed.
     */
    private final ShadowWebView web = shadowOf(page.webView);
    /**
     * The client the page set on its view. Tests call its callbacks to act out what a real WebView
     * would report.
     */
    private final WebViewClient client = web.getWebViewClient();

    /**
     * Sends the down and up events of one back press through the activity's key dispatch.
     */
    private void pressBack() {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensItsPageOrTheNamedOneRefreshesWithASpinnerAndStepsBackThroughHistory() throws Exception {
        // With no extra, the page opens index.html in its folder.
        assertEquals(PAGES + "index.html", web.getLastLoadedUrl());
        // The extra's key is the package name plus ".NAVIGATION_PAGE". Its value "/help.html" must
        // resolve to PAGES + "help.html", with a single slash.
        Intent named = new Intent(app, Custompage_1615232577_53c0c5b477.class)
                .putExtra(app.getPackageName() + ".NAVIGATION_PAGE", "/help.html");
        Custompage_1615232577_53c0c5b477 other =
                Robolectric.buildActivity(Custompage_1615232577_53c0c5b477.class, named).setup().get();
        assertEquals(PAGES + "help.html", shadowOf(other.webView).getLastLoadedUrl());
        for (String file : new String[]{"index.html", "help.html"}) {
            // open throws IOException for a missing asset, so this proves that both pages ship
            // with the app.
            app.getAssets().open("Custompage_1615232577_53c0c5b477/" + file).close();
        }

        // Runs work queued on the main thread during setup before the refresh item is checked.
        ShadowLooper.idleMainLooper();
        client.onPageStarted(page.webView, PAGES + "help.html", null);
        // While a page loads, the refresh item carries an action view (the spinner), and finishing
        // the load removes it.
        assertNotNull(MenuItemCompat.getActionView(page.refreshItem));
        client.onPageFinished(page.webView, PAGES + "help.html");
        assertNull(MenuItemCompat.getActionView(page.refreshItem));
        // Moves the last loaded URL away, so the next check passes only if refresh reloads
        // help.html, the page last started and finished.
        page.webView.loadUrl("about:blank");
        assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
        assertEquals(PAGES + "help.html", web.getLastLoadedUrl());

        // With history, back calls goBack once and the page stays open. Without history, back
        // finishes the activity and goBack is not called again.
        web.setCanGoBack(true);
        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        pressBack();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backClosesThePageOnceItsRendererHasDied() {
        // True tells the WebView that the page dealt with the crash. The page then drops webView,
        // and back must still finish the activity.
        assertTrue(client.onRenderProcessGone(page.webView, null));
        assertNull(page.webView);
        pressBack();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksOpenTheirAppsWithTheirOwnToastWhereNoneTakesThem() {
        // Each row holds a link, the expected action, the expected data (null means the link as
        // written) and the toast shown when no app takes it. Only tel is rewritten: "tel:+1 (555)
        // 010-2000" is dialed as "tel:+15550102000".
        Object[][] links = {
                {"tel:+1 (555) 010-2000", Intent.ACTION_DIAL, "tel:+15550102000", R.string.dialer_not_available},
                {"mailto:someone@example.com", Intent.ACTION_VIEW, null, R.string.no_email_clients_configured},
                {"geo:47.6,-122.3", Intent.ACTION_VIEW, null, R.string.no_app_found_to_open_map_location},
                {"market://details?id=com.example", Intent.ACTION_VIEW, null, R.string.no_app_found_to_open_market_link},
                {"vnd.youtube:abc123", Intent.ACTION_VIEW, null, R.string.no_app_found_to_open_url},
                {"https://example.com/page", Intent.ACTION_VIEW, null, R.string.no_app_found_to_open_url},
        };
        // The first pass, with activity checking on, makes each start fail for lack of a handler,
        // so every link must end in its own toast. The second pass lets the starts through, so the
        // intents can be inspected.
        for (boolean appsThere : new boolean[]{false, true}) {
            shadowOf(app).checkActivities(!appsThere);
            for (Object[] link : links) {
                // True means the page handled the link itself and the WebView does not navigate to
                // it.
                assertTrue(client.shouldOverrideUrlLoading(page.webView, (String) link[0]));
                if (appsThere) {
                    Intent opened = shadowOf(page).getNextStartedActivity();
                    assertEquals(link[1], opened.getAction());
                    assertEquals(link[2] != null ? link[2] : link[0], opened.getDataString());
                } else {
                    assertEquals(app.getString((Integer) link[3]), ShadowToast.getTextOfLatestToast());
                }
            }
        }

        // An andromo link starts the screen its host names. An unknown name starts nothing and
        // shows failed_to_open_url with the link.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "andromo://Gallery227376"));
        assertEquals(Gallery227376.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "andromo://Nowhere"));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(app.getString(R.string.failed_to_open_url, "andromo://Nowhere"), ShadowToast.getTextOfLatestToast());

        // Asset pages return false, so the WebView loads them itself and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, PAGES + "help.html"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aFailedPageIsBlankedAndTheDialogRetriesItOrCancels() {
        // The error is for an image, not for the page being loaded, so nothing reloads and the
        // last load stays index.html from setup.
        client.onPageStarted(page.webView, PAGES + "help.html", null);
        client.onReceivedError(page.webView, WebViewClient.ERROR_CONNECT, "failed", "https://example.com/image.png");
        assertEquals(PAGES + "index.html", web.getLastLoadedUrl());

        // Retry loads the failed page again; Cancel leaves the view blank.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        // Expected last load after each button: Retry reloads help.html, Cancel leaves
        // about:blank.
        String[] after = {PAGES + "help.html", "about:blank"};
        for (int i = 0; i < buttons.length; i++) {
            // An error for the page itself blanks the view and opens the connection dialog.
            client.onReceivedError(page.webView, WebViewClient.ERROR_CONNECT, "failed", PAGES + "help.html");
            assertEquals("about:blank", web.getLastLoadedUrl());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Please check your connection and try again.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(buttons[i]).performClick();
            // The click's effects run on the main looper, so it is idled before the dialog and the
            // load are checked.
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            assertEquals(after[i], web.getLastLoadedUrl());
        }
    }

    @Test
    public void aDownloadGoesToAnAppForItsTypeElseOpensAsALink() {
        String url = "https://example.com/feather.pdf";
        DownloadListener downloads = web.getDownloadListener();
        // Activity checking is still off here, so the typed intent starts and carries both the
        // link and its MIME type.
        downloads.onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent forType = shadowOf(page).getNextStartedActivity();
        assertEquals("application/pdf", forType.getType());
        assertEquals(url, forType.getDataString());

        // With checking on, nothing takes application/pdf, so the page must fall back to a plain
        // VIEW of the link. The browser added below resolves that.
        shadowOf(app).checkActivities(true);
        // A browser takes https links, but no app takes the PDF type.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, links);
        downloads.onDownloadStart(url, "agent", "", "application/pdf", 10);
        Intent asLink = shadowOf(page).getNextStartedActivity();
        // The fallback intent has no type; only the link remains.
        assertNull(asLink.getType());
        assertEquals(url, asLink.getDataString());
    }

    @Test
    public void geolocationIsRefusedWhileOffAndADatabaseGetsTwiceItsEstimate() {
        WebChromeClient chrome = web.getWebChromeClient();
        // Starts as true, so the assertion fails unless the callback runs and refuses.
        boolean[] allowed = {true};
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed[0] = allow);
        assertFalse(allowed[0]);
        long[] quota = {0};
        // The estimated size of 5,000,000 bytes is doubled, so the updater receives a quota of
        // 10,000,000.
        chrome.onExceededDatabaseQuota(PAGES, "db", 1, 5_000_000L, 100_000_000L, newQuota -> quota[0] = newQuota);
        assertEquals(10_000_000L, quota[0]);
    }
}
