/*
 * Downloads APK files with the FileDownloader library, stores each one under the configured save
 * directory with a name derived from its URL, and hands the result to a single shared
 * DownloadCallback or, when none is set, opens the system installer. download() resolves the
 * target path, starts a task and forwards the library's events as percentages. completed and
 * blockComplete share a 500 ms guard so that a finished task is reported once. The save path and
 * listener are fields on the singleton, so setSavePath or download must supply a path before
 * getApkFile, isApkDownloaded or download can produce a file. Other helpers check, launch and
 * install packages through PackageManager.
 */
package app.download;

import app.ad.support.AdLogger;
import app.callback.DownloadCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import sdk.SdkManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public final class ApkDownloader {

    /**
     * 单例实例
     */
    public volatile static ApkDownloader instance;

    /**
     * 下载存储路径
     */
    public String savePath = null;

    /**
     * 下载回调
     */
    public DownloadCallback listener;

    /**
     * Time in milliseconds of the last completion that the guard in completed and blockComplete
     * accepted or skipped; every task this instance starts shares it.
     */
    public long lastTime = 0L;
    /**
     * URL of that last completion; a repeat for the same URL within 500 ms is dropped.
     */
    public String lastUrl;

    /**
     * 单列实例化
     */
    public static ApkDownloader getInstance() {

        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads that both saw null from
        // creating two.
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader();
                }
            }
        }
        return instance;

    }

    /**
     * 获取apk文件名称
     */
    public String getApkFileName(String fileUrl) {

        // A null or empty URL yields an empty name, so getApkFile then resolves to the save
        // directory itself.
        if (TextUtils.isEmpty(fileUrl))
            return "";
        // getApkFile and resolvePath both build paths from this, so download and later lookups by
        // URL derive the file name the same way.
        return NameHasher.hash(fileUrl) + ".apk";

    }

    /**
     * 判断是否存在相同包名的app
     * @param context 上下文
     * @param packageName 包名
     */
    public boolean isAppInstalled(Context context, String packageName) {

        AdLogger.debug("ApkDownloader", "isInstallApk-->packageName:"+ packageName);
        if (context == null)
            return false;
        if (TextUtils.isEmpty(packageName))
            return false;
        // getPackageInfo throws NameNotFoundException when no package of that name is installed,
        // so reaching the return without an exception means installed; any other Throwable is also
        // treated as not installed.
        boolean isInstalled = true;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
            e.printStackTrace();
        } catch (Throwable e) {
            isInstalled = false;
            e.printStackTrace();
        }
        return isInstalled;

    }

    /**
     * 启动App
     * @param context 上下文
     * @param packageName 包名
     */
    public void launchApp(Context context, String packageName) {

        if (context == null)
            return;
        if (TextUtils.isEmpty(packageName))
            return;

        PackageManager packageManager = context.getPackageManager();
        try {
            // A missing package throws NameNotFoundException here, which the catch below swallows,
            // so asking to launch an absent app does nothing.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if(packageInfo == null) {
                return;
            }
            // Null when the package has no launcher activity, in which case nothing is started.
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setFlags replaces whatever flags the intent already had, and NEW_TASK is then
                // added because the context may be an Application rather than an Activity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取下载后APK 的Uri
     */
    public final Uri getApkUri(Context context, Intent intent, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".LsFileProvider";
            fileUri = FileProvider.getUriForFile(context, authority, file);
            // The read grant goes onto the intent passed in, so the caller must pass the same
            // intent it will launch, as installApk does.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }

    /**
     * 安装本地apk
     */
    public void installApk(Context context, File file) {

        if (context == null)
            return;

        // 判断获取本地存在本次下载对应的apk 安装包
        if (file == null || !file.exists())
            return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package-archive MIME type routes this view intent to the system installer, which
            // asks the user before installing.
            intent.setDataAndType(getApkUri(context, intent, file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置当前配置的下载存储路径
     */
    public ApkDownloader setSavePath(String savePath) {

        this.savePath = savePath;
        // Returns the static instance field rather than this, so chained calls continue on the
        // singleton.
        return instance;
    }

    /**
     * 设置当前配置的下载回调
     */
    public ApkDownloader setListener(DownloadCallback listener) {

        this.listener = listener;
        return instance;

    }

    /**
     * 清理listener
     */
    public void releaseListener() {
        // Once cleared, a finished download with no listener falls through to installApk instead
        // of being reported.
        this.listener = null;
    }

    /**
     * 判断本地存在对应的apk文件，及文件是否完整
     */
    public boolean isApkDownloaded(Context context, String fileUrl) {

        if (context == null)
            return false;
        File file = getApkFile(fileUrl);
        // A file counts as downloaded only when it exists and PackageManager reads a positive
        // version code from it; a file that fails the zip signature check or cannot be parsed as a
        // package yields 0 and so false.
        return (file != null && file.isFile() && file.exists()
                && getApkVersionCode(context.getApplicationContext(), file.getAbsoluteFile()) > 0);

    }

    /**
     * 获取本地apk文件
     */
    public File getApkFile(String fileUrl) {

        // Null when no save path has been set, which isApkDownloaded treats as not downloaded.
        if (TextUtils.isEmpty(savePath)) {
            return null;
        }
        return new File(savePath, getApkFileName(fileUrl));

    }

    /**
     * 获取对应下载文件的完整路径
     */
    public final String resolvePath(String savePath, String fileUrl) {

        // Checks the savePath argument but builds from the field; download passes the field, so
        // both are equal there. Example: a field of /data/dl and a non-empty URL give
        // /data/dl/<name>.apk, while an empty URL returns the argument unchanged.
        return !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileUrl) ?
                this.savePath + File.separator + getApkFileName(fileUrl) : savePath;

    }

    /**
     * 获取本地文件版本号
     * @param ctx 上下文
     * @param file 本地文件
     */
    public int getApkVersionCode(Context ctx, File file) {

        int versionCode = 0;
        if (ctx == null)
            return versionCode;

        // 判断 File 是否存在且为zip文件
        if (file.exists() && AppConfig.getInstance().isZipFile(file)) {
            PackageManager pm = ctx.getPackageManager();
            // getPackageArchiveInfo parses the APK without installing it and returns null when it
            // cannot, leaving the result at 0; the zip check before it skips files whose first
            // bytes are not a zip signature.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                versionCode = packageInfo.versionCode;
            }
        }
        return versionCode;

    }

    /**
     * 构造本次下载
     */
    public void download(final String fileUrl, String savePath) {

        // A non-empty argument replaces the stored path for this call and later ones; an empty one
        // keeps the previous path.
        if (!TextUtils.isEmpty(savePath)) {
            this.savePath = savePath;
        }

        if (TextUtils.isEmpty(this.savePath)) {
            if (this.listener != null) {
                // Reports error code 0 and returns without creating a task when neither the
                // argument nor the field gives a path.
                this.listener.onError(0, "存储路径错误", fileUrl);
            }
            return;
        }

        // The false argument tells FileDownloader that the path is the target file, not a
        // directory to place it in.
        final BaseDownloadTask task = FileDownloader.getImpl().create(fileUrl)
                .setPath(resolvePath(this.savePath, fileUrl), false);
        // The anonymous listener reads ApkDownloader.this.listener at each event, so replacing or
        // releasing the callback mid-download redirects or silences events of tasks already
        // running.
        task.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Float division then truncation: 512 of 2048 bytes gives 25. A negative total
                // such as -1 gives a negative percent that the clamp raises to 0, and 0 of 0 gives
                // NaN, which the int cast turns into 0.
                int percent = (int) ((float) soFarBytes / totalBytes * 100);
                if (percent < 0) {
                    percent = 0;
                }
                // 等待，已经进入下载队列
                if (ApkDownloader.this.listener != null) {

                    ApkDownloader.this.listener.onPending(percent, task.getUrl());
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                // 下载中
                int percent = (int) ((float) soFarBytes / totalBytes * 100);
                if (percent < 0) {
                    percent = 0;
                }
                if (ApkDownloader.this.listener != null) {

                    ApkDownloader.this.listener.onProgress(percent, task.getUrl());
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {

                AdLogger.debug("ApkDownloader", "error-->" + e.getMessage());
                // An error whose localized message is exactly timeout is not reported; it starts a
                // fresh task for the same URL and current save path through download, and each
                // such error starts another attempt. Other errors go to onError with the task id.
                if ("timeout".equals(e.getLocalizedMessage())) {

                    ApkDownloader.this.download(task.getUrl(), ApkDownloader.this.savePath);

                } else {
                    // 下载出现异常
                    if (ApkDownloader.this.listener != null) {

                        ApkDownloader.this.listener.onError(task.getId(), e.getLocalizedMessage(), task.getUrl());
                    }
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 下载暂停
                if (ApkDownloader.this.listener != null) {

                    ApkDownloader.this.listener.onPaused(task.getUrl());
                }
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                int percent = (int) ((float) soFarBytes / totalBytes * 100);
                if (percent < 0) {
                    percent = 0;
                }
                // 已连接服务,开始下载
                if (ApkDownloader.this.listener != null) {

                    ApkDownloader.this.listener.onConnected(percent, task.getUrl());
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {

                long currentTime = System.currentTimeMillis();

                // Drops a completion for the same URL within 500 ms of the previous one, since
                // FileDownloader reports both blockComplete and completed for a task. Example:
                // blockComplete at 1000 ms is accepted and completed at 1200 ms for that URL is
                // skipped. The time is refreshed even when a call is skipped.
                if (currentTime - lastTime < 500
                        && task.getUrl().equals(lastUrl)) {
                    lastTime = currentTime;
                    lastUrl = task.getUrl();
                    return;
                }
                lastTime = currentTime;
                lastUrl = task.getUrl();

                // 完成整个下载过程
                String filePath = task.getPath();
                File file = new File(filePath);
                if (ApkDownloader.this.listener != null) {

                    ApkDownloader.this.listener.onComplete(file, task.getUrl());

                } else {

                    // With no listener the finished file goes straight to the installer, using the
                    // context held by SdkManager.
                    Context context = SdkManager.getInstance().getContext();
                    ApkDownloader.this.installApk(context, file);
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
                AdLogger.debug("ApkDownloader", "warn-->");
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {

                long currentTime = System.currentTimeMillis();

                // Same guard as in completed; whichever of the two runs first within the window is
                // the one reported.
                if (currentTime - lastTime < 500
                        && task.getUrl().equals(lastUrl)) {
                    lastTime = currentTime;
                    lastUrl = task.getUrl();
                    return;
                }
                lastTime = currentTime;
                lastUrl = task.getUrl();

                // 完成整个下载过程
                String filePath = task.getPath();
                File file = new File(filePath);
                if (ApkDownloader.this.listener != null) {

                    ApkDownloader.this.listener.onComplete(file, task.getUrl());

                } else {

                    Context context = SdkManager.getInstance().getContext();
                    ApkDownloader.this.installApk(context, file);
                }
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                // 重试
            }
        }).start();

    }

}
