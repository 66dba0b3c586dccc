/*
 * Checks the banner loader's reports through a listener that records each callback as a string
 * holding the load type and the error code. The first load runs before ATSDK.init and is expected
 * to fail, and the second, after it, is expected to succeed, so the order of these calls matters.
 */
package com.anythink.banner.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.game.paopao.AppTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BannerLoaderTest extends AppTestSupport {
    /**
     * Shared by the listener and the assertions; JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    final List<String> calls = new ArrayList<>();

    final d_2 listener = new d_2() {
        @Override
        public void onBannerLoaded(boolean isRefresh) {
            calls.add("loaded " + isRefresh);
        }

        @Override
        public void onBannerFailed(boolean isRefresh, AdError adError) {
            calls.add("failed " + isRefresh + " " + adError.getCode());
        }
    };

    @Test
    public void aLoadReportsLoadedOrFailedWithItsLoadType() {
        ATBannerView view = new ATBannerView(app);
        // Load type 0 comes back as isRefresh false and type 1 as true, as the expected strings
        // below show.
        a_2.a(app, "b1").a(app, view, 0, listener, null);
        idle();
        ATSDK.init(app, "app", "key");
        a_2.a(app, "b1").a(app, view, 1, listener, null);
        idle();
        assertEquals(List.of("failed false 2002", "loaded true"), calls);

        c_2 request = new c_2();
        request.a = listener;
        request.f = 1;
        e result = (e) a_2.a(request);
        result.a();
        result.b();
        // Only the first a() adds an entry: after b() the listener hears nothing more, so the list
        // grows by one.
        result.a();
        assertEquals("the result reports with the request's type until released", List.of("failed false 2002", "loaded true", "loaded true"), calls);
    }

    @Test
    public void theLoaderOfAPlacementIsReused() {
        a_2 loader = a_2.a(app, "b2");
        assertSame(loader, a_2.a(app, "b2"));
        assertNotSame(loader, a_2.a(app, "b3"));
    }
}
