/*
 * Tests the points SDK inside the app. It covers the provider's init and page jumps, an APK
 * download through FileDownloader's service, and checks on the downloaded file. It also covers the
 * install and launch intents, permission requests and zip detection. Jumps are read back from the
 * started intents' extras, and callbacks are recorded as text in calls.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.game.paopao.AppTestSupport;
import com.game.paopao.MainActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ls.points.lib.view.AppDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import app.callback.DownloadCallback;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import sdk.SdkManager;
import sdk.config.JumpCallback;
import sdk.config.SdkConfig;

public class PointsSdkTest extends AppTestSupport {
    final List<String> calls = new ArrayList<>();

    /**
     * Fixed host settings passed to init; the app id is checked in Preferences afterwards.
     */
    final SdkConfig config = new SdkConfig() {
        public String getAppId() {
            return "app-7";
        }

        public String getSecretKey() {
            return "secret";
        }

        public boolean isPageClosable() {
            return true;
        }

        public boolean isShowAppIcon() {
            return false;
        }
    };

    /**
     * Takes the next started intent, checks that it targets AppDetailsActivity, and returns its
     * type, uid and id extras in that order.
     */
    private String[] nextExtras() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return new String[]{intent.getStringExtra("type"), intent.getStringExtra("uid"), intent.getStringExtra("id")};
    }

    @Test
    public void theSdkStartsFromItsManagerAndJumpsToTheDetailsAndListPages() {
        assertSame("before init the context is the running application", app, SdkManager.getInstance().getContext());
        SdkManager.getInstance().provider.init(app, config);
        assertEquals("app-7", Preferences.getInstance().getString("app_id"));
        JumpCallback onJump = () -> calls.add("jump");

        SdkManager.getInstance().provider.jumpPageDetails(app, "sign", onJump);
        // Without an app id the type is 2 and uid is null; with 9 the type is 1 and uid is 9. The
        // list pages carry no id.
        assertArrayEquals(new String[]{"2", null, "sign"}, nextExtras());
        SdkManager.getInstance().provider.jumpPageDetails(app, "sign", "9", onJump);
        assertArrayEquals(new String[]{"1", "9", "sign"}, nextExtras());
        SdkManager.getInstance().provider.jumpPageList(app, onJump);
        assertArrayEquals(new String[]{"2", null, null}, nextExtras());
        SdkManager.getInstance().provider.jumpPageList(app, "9", onJump);
        assertArrayEquals(new String[]{"1", "9", null}, nextExtras());
        // One onJump per jump, four in all.
        assertEquals(4, calls.size());
    }

    @Test
    public void aDownloadCompletesIntoTheSavePath() throws Exception {
        SdkManager.getInstance().provider.init(app, config);
        // The host's part: Android would start FileDownloader's service and bind it.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The created service's binder is registered, so binding to this component returns that
        // binder.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(bind));

        // 64 KiB where byte i holds i cast to a byte, so any missing, truncated or reordered data
        // shows in the final comparison.
        byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        try (MockWebServer server = new MockWebServer()) {
            // Every request gets the whole body.
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody(new Buffer().write(body));
                }
            });
            String url = server.url("/game.apk").toString();
            File dir = Files.createTempDirectory("apk").toFile();
            ApkDownloader downloader = ApkDownloader.getInstance().setListener(recorder(DownloadCallback.class, calls));
            downloader.download(url, dir.getPath());
            // The download runs on other threads; the loop waits up to 15 s and idles the looper
            // so callbacks posted to it run.
            long end = System.currentTimeMillis() + 15000;
            while (calls.stream().noneMatch(c -> c.startsWith("onComplete")) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                idleFor(50);
            }
            // The saved name is the 32 hex digits of the URL's MD5 plus .apk.
            File apk = new File(dir, NameHasher.hash(url) + ".apk");
            assertTrue(calls.toString(), calls.contains("onComplete[" + apk.getPath() + ", " + url + "]"));
            assertArrayEquals(body, Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void withoutASavePathTheDownloadIsAnError() {
        ApkDownloader.getInstance().setListener(recorder(DownloadCallback.class, calls)).download("http://h/a.apk", null);
        // A null save path is reported at once through onError with code 0.
        assertEquals(List.of("onError[0, 存储路径错误, http://h/a.apk]"), calls);
    }

    @Test
    public void downloadedApksAreCheckedInstalledThroughTheFileProviderAndAppsLaunched() throws Exception {
        ApkDownloader downloader = ApkDownloader.getInstance().setSavePath(Files.createTempDirectory("apk").toString());
        String url = "http://h/game.apk";
        File apk = downloader.getApkFile(url);
        // Text at the APK path is not a package, so isApkDownloaded is false; with the app's own
        // package copied there it is true and the version code reads 10000.
        Files.writeString(apk.toPath(), "not an apk");
        assertFalse(downloader.isApkDownloaded(app, url));
        Files.copy(new File(app.getApplicationInfo().sourceDir).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertTrue(downloader.isApkDownloaded(app, url));
        assertEquals(10000, downloader.getApkVersionCode(app, apk));

        downloader.installApk(app, apk);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The data is a content URI from the app's file provider, with read permission granted on
        // the intent.
        assertEquals("com.pliant.undefined.increasingly.LsFileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(downloader.isAppInstalled(app, app.getPackageName()));
        assertFalse(downloader.isAppInstalled(app, "com.example.absent"));
        // Launching the app's own package starts MainActivity, its launcher activity.
        downloader.launchApp(app, app.getPackageName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionRequestsReportTheirResults() {
        PermissionHelper helper = PermissionHelper.getInstance();
        AppConfig.getInstance().saveOaid("oaid-1");
        Activity activity = start(AppDetailsActivity.class, new Intent(app, AppDetailsActivity.class));
        PermissionHelper.PermissionCallback callback = recorder(PermissionHelper.PermissionCallback.class, calls);
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        helper.requestPhoneState(activity, callback);
        assertArrayEquals(phone, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // These calls use request code 100 for phone state and 101 for storage.
        helper.onRequestResult(activity, 100, phone, new int[]{PackageManager.PERMISSION_DENIED});
        helper.requestStoragePermission(activity, callback);
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        helper.onRequestResult(activity, 101, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // The grant is also made in the shadow, so the later request finds the permission held.
        shadowOf(app).grantPermissions(storage);
        helper.onRequestResult(activity, 101, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        helper.requestStoragePermission(activity, callback);
        // The log holds one onDeviceId with the saved oaid, a denied storage result, a granted
        // one, and true again for the request made once storage was granted.
        assertEquals(List.of("onDeviceId[oaid-1]", "onPermissionResult[false]", "onPermissionResult[true]",
                "onPermissionResult[true]"), calls);
        // The identifiers string begins with the oaid followed by a comma.
        assertTrue(helper.getDeviceIdentifiers(app).startsWith("oaid-1,"));

        calls.clear();
        // Declaring only storage in the package info leaves phone state undeclared; the request
        // then still reports the id and nothing else.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = storage;
        helper.requestPhoneState(activity, callback);
        assertEquals("undeclared, the phone state still reports an id", List.of("onDeviceId[oaid-1]"), calls);
    }

    @Test
    public void onlyAZipSignatureMakesAZipFile() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "a.zip");
        Files.write(zip.toPath(), new byte[]{0x50, 0x4b, 0x03, 0x04, 0});
        File text = new File(dir, "a.txt");
        Files.writeString(text.toPath(), "PK!?");
        // A file with those leading bytes is accepted, while a text file and a directory are both
        // rejected.
        assertTrue(AppConfig.getInstance().isZipFile(zip));
        assertFalse(AppConfig.getInstance().isZipFile(text));
        assertFalse(AppConfig.getInstance().isZipFile(dir));
    }
}
