/*
 * Implements SdkProvider: init wires the SDK's config, storage and download engine to the host
 * Application, and the jump methods open AppDetailsActivity with a type and identifiers. The type
 * extra is 1 when an app id is passed and 2 otherwise, and the callback's onJump runs before the
 * activity starts.
 */
package app.jump;

import app.download.AppConfig;
import app.download.Preferences;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import sdk.api.SdkProvider;
import sdk.config.JumpCallback;
import sdk.config.SdkConfig;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.ls.points.lib.view.AppDetailsActivity;

public final class JumpProvider implements SdkProvider {

    /**
     * 全局context
     */
    public Context appContext;

    /**
     * 启动跳转
     * @param context 上下文context
     * @param type 类型
     * @param appId 应用id
     * @param appSign 应用标识
     * @param jumpCallback 跳转回调
     */
    public final void startDetailsActivity(Context context, String type, String appId,
                                      String appSign, JumpCallback jumpCallback) {

        Intent intent = new Intent(context, AppDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", appId);
        intent.putExtra("id", appSign);
        if (jumpCallback != null) {
            jumpCallback.onJump();
        }
        // NEW_TASK lets a non-Activity context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 跳转应用详情页
     */
    @Override
    public void jumpPageDetails(Context context, String appSign, JumpCallback jumpCallback) {

        this.startDetailsActivity(context, "2", null, appSign, jumpCallback);

    }

    /**
     * 跳转应用详情页
     */
    @Override
    public void jumpPageDetails(Context context, String appSign, String appId,
                                JumpCallback jumpCallback) {

        this.startDetailsActivity(context, "1", appId, appSign, jumpCallback);

    }

    /**
     * 跳转应用列表页
     */
    @Override
    public void jumpPageList(Context context, JumpCallback jumpCallback) {

        this.startDetailsActivity(context, "2", null, null, jumpCallback);

    }

    /**
     * 跳转应用列表页
     */
    @Override
    public void jumpPageList(Context context, String appId, JumpCallback jumpCallback) {

        this.startDetailsActivity(context, "1", appId, null, jumpCallback);

    }

    /**
     * 初始化操作
     */
    @Override
    public void init(Application application, SdkConfig sdkConfig) {

        this.appContext = application;

        // setConfig writes the app id to Preferences before init binds it, so that write goes
        // through the lazy lookup in Preferences using SdkManager's context.
        AppConfig.getInstance().setConfig(sdkConfig);

        Preferences.getInstance().init(application);

        //下载连接配置
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15 * 1000)
                        .readTimeout(15 * 1000)))
                .connectionCountAdapter(new FileDownloadHelper.ConnectionCountAdapter() {
                    @Override
                    public int determineConnectionCount(int downloadId, String url, String path, long totalLength) {
                        // Every download is split across three connections regardless of size or
                        // URL; connect and read timeouts are 15000 ms each.
                        return 3;
                    }
                })
                .commit();

        AppConfig.getInstance().setupApplication(application);

    }

    /**
     * 获取当前context
     */
    @Override
    public Context getContext() {

        if (this.appContext != null) {
            return this.appContext;
        }
        // Without init, the Application is fetched by reflection and cached; if that lookup fails
        // the field stays null and the next call tries again.
        this.appContext = AppConfig.getInstance().getGlobalContext();
        return this.appContext;

    }

    /**
     * 获取版本号
     */
    @Override
    public String getVersion() {
        return "1.00.10";
    }

}
