/*
 * Checks that network ids map the same way in both ad classes, and that unparsable error codes
 * fall back to 0.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;

import com.anythink.core.api.AdError;
import com.game.paopao.AppTestSupport;

import org.junit.Test;

import app.ad.support.ValueUtils;

public class AdRulesTest extends AppTestSupport {

    @Test
    public void networkIdsAndErrorCodesMapTheSameEverywhere() {
        AdTopOnManager topOn = AdTopOnManager.getInstance();
        // Each pair is a network id and the value both lookups must give; for example, 15 yields
        // "1" from resolveNetworkName and 1 from mapNetworkId.
        int[][] ids = {{15, 1}, {28, 5}, {8, 3}, {22, 22}};
        for (int[] id : ids) {
            assertEquals(String.valueOf(id[1]), topOn.resolveNetworkName(id[0]));
            assertEquals(id[1], RewardLauncher.getInstance().mapNetworkId(id[0]));
        }
        // A null error and a code containing a non-digit, such as x1, both map to 0.
        assertEquals(0, topOn.mapErrorCode(null));
        assertEquals(4001, topOn.mapErrorCode(new AdError("4001", "")));
        assertEquals(0, topOn.mapErrorCode(new AdError("x1", "")));
        // An empty string parses to the given default.
        assertEquals(7, ValueUtils.getInstance().parseIntOrDefault("", 7));
    }
}
