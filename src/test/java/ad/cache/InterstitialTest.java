/*
 * Tests when interstitials are loaded, shown and preloaded around the game start. relaunch's
 * second argument is true only in the first-day test. The reward preload is checked through
 * isAdReady.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.interstitial.api.ATInterstitial;
import com.game.paopao.AppTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class InterstitialTest extends AppTestSupport {
    final List<String> results = new ArrayList<>();
    /**
     * Collects each InsertCallback call as text in results, in the form the assertions compare,
     * such as onResult[false].
     */
    final InsertManager.InsertCallback recorder = recorder(InsertManager.InsertCallback.class, results);

    @Test
    public void onAnAdDayTheGameLoadsAndShowsTheOpeningAdThenPreloadsTheRewardAndTheNextAd() {
        relaunch(10, false);
        startGame();
        AdTopOnManager topOn = AdTopOnManager.getInstance();
        assertNull("nothing is cached, so the opening ad is loaded before it is shown", topOn.interstitialAd);
        idleFor(1000);
        assertTrue("the close reached the game's callback, which preloads the reward", topOn.rewardVideoAd.isAdReady());
        assertNotNull("the next one is cached", topOn.interstitialAd);

        ATInterstitial cached = topOn.interstitialAd;
        // With a delay of 0 and an ad cached, the same instance stays in place until the looper
        // runs.
        InsertManager.getInstance().showInsertDelayed(0, recorder);
        assertSame("the cached one is shown without a load", cached, topOn.interstitialAd);
        // Idling runs the show and the close: one result arrives and a fresh ad replaces the one
        // shown.
        idle();
        assertEquals(List.of("onResult[false]"), results);
        assertNotSame(cached, topOn.interstitialAd);
    }

    @Test
    public void onTheFirstDayOnlyTheRewardIsPreloaded() {
        relaunch(10, true);
        startGame();
        idleFor(1000);
        idle();
        assertNull(AdTopOnManager.getInstance().interstitialAd);
        assertTrue(AdTopOnManager.getInstance().rewardVideoAd.isAdReady());
    }

    @Test
    public void noInterstitialWhileARewardFlowRuns() {
        relaunch(10, false);
        startGame();
        // While a reward flow runs, nothing is loaded and no result is reported.
        RewardLauncher.getInstance().setRewardEnabled(true);
        InsertManager.getInstance().showInsertDelayed(0, recorder);
        idle();
        assertNull(AdTopOnManager.getInstance().interstitialAd);
        assertTrue(results.isEmpty());
    }
}
