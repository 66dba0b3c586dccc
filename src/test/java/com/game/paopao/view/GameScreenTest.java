/*
 * Checks the game activity's local HTTP server and its back key. The WebView's first URL is the
 * app's game URL, and it serves HTML that references main.js. Assets are typed by their extension,
 * and a missing one gets 404. Back steps through the web history while there is one and otherwise
 * finishes the activity.
 */
package com.game.paopao.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.game.paopao.AppTestSupport;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class GameScreenTest extends AppTestSupport {

    /**
     * openConnection does not connect yet; the response getters below send the request.
     */
    private static HttpURLConnection get(String url) throws Exception {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    @Test
    public void theGameStartsItsServerAndLoadsThePageFromIt() throws Exception {
        GameActivity game = startGame();
        String url = shadowOf(game.webView).getLastLoadedUrl();
        assertEquals(app.getGameUrl(), url);
        HttpURLConnection page = get(url);
        assertEquals(200, page.getResponseCode());
        assertEquals("text/html", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("main.js"));
    }

    @Test
    public void theServerTypesAssetsByExtensionAndAnswersAMissingOneWith404() throws Exception {
        startGame();
        // The port is read from the app rather than fixed, so the test follows whatever port the
        // server bound.
        String base = "http://127.0.0.1:" + app.getPort() + "/";
        assertEquals("image/png", get(base + "web-mobile/bubble.png").getContentType());
        assertEquals("application/javascript", get(base + "web-mobile/main.js").getContentType());
        assertEquals("application/json", get(base + "str.json").getContentType());
        assertEquals(404, get(base + "web-mobile/missing.js").getResponseCode());
    }

    @Test
    public void backGoesBackInTheWebHistoryElseFinishes() {
        GameActivity game = startGame();
        shadowOf(game.webView).setCanGoBack(true);
        // onKeyDown returns true when the key is used up by going back, and the activity stays
        // open.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(game.webView).getGoBackInvocations());
        assertFalse(game.isFinishing());
        shadowOf(game.webView).setCanGoBack(false);
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
