/*
 * Tests the tips config fetch against local HTTP servers: the game's values after start, the
 * request's path and query, the fallback interval, each failure's onError, and URL building. The
 * server address reaches the fetcher only through the tips.config.host system property. That
 * property is set before each fetch, with the trailing slash removed.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.paopao.AppTestSupport;
import com.game.paopao.view.GameActivity;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import tipsconfig.TipsConfigServer;

public class ConfigFetcherTest extends AppTestSupport {
    /**
     * One server per test, shut down after each by stopServer.
     */
    final MockWebServer server = new MockWebServer();
    final List<String> answers = new ArrayList<>();

    /**
     * Records each callback call as text, for example onError[2, no].
     */
    final ConfigFetcher.ConfigCallback recorder = recorder(ConfigFetcher.ConfigCallback.class, answers);

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Polls real time rather than the looper, checking every 50 ms for up to 5000 ms until
     * videoTips is set; on timeout the game is still returned and the assertions then fail.
     */
    private GameActivity gameWaitingForItsConfig() throws InterruptedException {
        GameActivity game = startGame();
        long end = System.currentTimeMillis() + 5000;
        while (game.videoTips == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return game;
    }

    private void fetch(MockResponse response) {
        server.enqueue(response);
        // run is called directly on the test thread, so the answer is recorded by the time it
        // returns.
        new ConfigFetcher(recorder).run();
    }

    @Test
    public void theGameTakesItsTipsAndIntervalFromTheConfigServer() throws Exception {
        TipsConfigServer config = new TipsConfigServer(0, TipsConfigServer.DATA);
        config.start();
        try {
            System.setProperty("tips.config.host", config.baseUrl());
            GameActivity game = gameWaitingForItsConfig();
            assertEquals("看完视频即可继续游戏", game.videoTips);
            assertEquals(45000, game.timeoutMillis);
        } finally {
            config.stop();
        }
    }

    @Test
    public void theRequestCarriesThePackageChannelAndVersion() throws Exception {
        // Dropping the trailing slash of server.url("") keeps the fetcher's path from doubling it.
        System.setProperty("tips.config.host", server.url("").toString().replaceAll("/$", ""));
        fetch(new MockResponse().setBody("{\"code\":0}"));
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/api/user_web/get_yan_yan_tips", url.encodedPath());
        // The package name, the default channel ids and the version code 10000 all travel as query
        // parameters.
        assertEquals("com.pliant.undefined.increasingly", url.queryParameter("package_name"));
        assertEquals("2048zm_baidusem01", url.queryParameter("site_id"));
        assertEquals("1000", url.queryParameter("soft_id"));
        assertEquals("10000", url.queryParameter("app_version"));
    }

    @Test
    public void aSecondThatIsNoNumberKeepsTheInterval() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"tips_config\":{\"video_txt\":\"看视频\",\"second\":\"abc\"}}}"));
        System.setProperty("tips.config.host", server.url("").toString().replaceAll("/$", ""));
        GameActivity game = gameWaitingForItsConfig();
        assertEquals("看视频", game.videoTips);
        // Because "abc" is no number, the interval keeps its initial 60000 ms while the text is
        // still taken.
        assertEquals(60000, game.timeoutMillis);
    }

    @Test
    public void everyFailureReachesOnErrorOnce() throws Exception {
        System.setProperty("tips.config.host", server.url("").toString().replaceAll("/$", ""));
        // The failure cases are: a code other than 1 with its message, code 1 without data, an
        // empty body, and an HTTP 500 with the body as its message.
        fetch(new MockResponse().setBody("{\"code\":2,\"message\":\"no\"}"));
        fetch(new MockResponse().setBody("{\"code\":1}"));
        fetch(new MockResponse().setBody(""));
        fetch(new MockResponse().setResponseCode(500).setBody("down"));
        // With the server gone the connection fails; the fifth error has code 0 and a message that
        // varies, so only its prefix is checked.
        server.shutdown();
        new ConfigFetcher(recorder).run();
        assertEquals(List.of("onError[2, no]", "onError[1, null]", "onError[0, 服务端返回数据为空]", "onError[500, down]"), answers.subList(0, 4));
        assertEquals(5, answers.size());
        assertTrue(answers.get(4).startsWith("onError[0, "));
    }

    @Test
    public void buildUrlStartsOrContinuesTheQuery() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        ConfigFetcher fetcher = new ConfigFetcher(recorder);
        // Without a ? in the base, the query starts with ?; otherwise the parameters join with &,
        // in map order, which is why a LinkedHashMap is used.
        assertEquals("http://h/p?a=1&b=2", fetcher.buildUrl("http://h/p", params));
        assertEquals("http://h/p?x=0&a=1&b=2", fetcher.buildUrl("http://h/p?x=0", params));
    }
}
