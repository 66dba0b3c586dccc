/*
 * Covers the channel values read from the installed package and the defaults used without them. It
 * also covers the ad text patterns decoded from an asset, and how Base64 handles padding,
 * whitespace and bad input.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.paopao.AppTestSupport;
import com.renralin.topon.data.AdvStrings;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChannelAndStringsTest extends AppTestSupport {

    @Test
    public void channelInfoComesFromThePackagesChannelConfig() throws Exception {
        // A temporary zip holding only META-INF/channelconfig.json becomes the package file once
        // sourceDir points at it.
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channelconfig.json"));
            zip.write("{\"site_id\":\"s9\",\"soft_id\":\"7\",\"node_id\":\"n\",\"node_url\":\"http://n\",\"user_id\":\"u\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        // getSiteInfo returns site, soft, node id, node url and user, in that order.
        assertArrayEquals(new String[]{"s9", "7", "n", "http://n", "u"}, SiteConfig.getInstance().getSiteInfo());
    }

    @Test
    public void withoutChannelConfigTheDefaultsApply() {
        // Without the entry, the site and soft id have defaults and the other three are empty
        // strings.
        assertArrayEquals(new String[]{"2048zm_baidusem01", "1000", "", "", ""}, SiteConfig.getInstance().getSiteInfo());
    }

    @Test
    public void theAdTextsAssetDecodesIntoPatternsTheAdScreensFormat() {
        AdvStrings strings = ConfigLoader.getInstance().getStrings();
        assertEquals("关闭", strings.getAd_close());
        // The texts are format patterns, filled by String.format as the expected outputs show.
        assertEquals("广告加载失败（3）：x", String.format(strings.getAd_unknown_error(), 3, "x"));
        assertEquals("视频播放出错5", String.format(strings.getAd_play_error(), 5));
        // Formatting with an empty string leaves the text without a number.
        assertEquals("视频播放出错", String.format(strings.getAd_play_error(), ""));
        assertEquals("未知的广告来源：9", String.format(strings.getAd_unknown_source(), "9"));
    }

    @Test
    public void base64HandlesPaddingWhitespaceAndRejectsBadInput() {
        // Each group of four characters gives up to three bytes, and = padding shortens the last
        // group.
        assertEquals("Man", new String(Base64.decode("TWFu")));
        assertEquals("Ma", new String(Base64.decode("TWE=")));
        assertEquals("M", new String(Base64.decode("TQ==")));
        // Whitespace anywhere, including line breaks and tabs, is skipped.
        assertEquals("Man Ma", new String(Base64.decode(" TWFu\r\nIE1h\t")));
        assertEquals(0, Base64.decode("").length);
        // Bad input gives null rather than an exception: a length that is not a multiple of four,
        // a character outside the alphabet, nonzero bits under padding, or padding before the end.
        assertNull("length", Base64.decode("TWF"));
        assertNull("character", Base64.decode("TW-u"));
        assertNull("bits left in the padding", Base64.decode("TR=="));
        assertNull("padding inside", Base64.decode("TQ==TWFu"));
    }
}
