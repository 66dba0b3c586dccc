/*
 * Holds the host's SdkConfig together with values persisted through Preferences, answering reads
 * from the in-memory config once setConfig has run and from stored strings otherwise. isZipFile
 * checks a file's first four bytes against the two zip signatures and runs before downloaded APKs
 * are parsed. getGlobalContext reaches the Application through reflection when no context was
 * handed over.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import sdk.config.SdkConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class AppConfig {

    // 配置信息
    public SdkConfig config;

    //Oaid
    public String oaid;

    public volatile static AppConfig instance;

    /**
     * 单列实例化
     */
    public static AppConfig getInstance() {

        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }


    /**
     * 设置宿主配置信息
     */
    public void setConfig(SdkConfig sdkConfig) {

        this.config = sdkConfig;
        // Also persists the app id so getAppId can answer from storage while config is null; a
        // null sdkConfig throws here.
        Preferences.getInstance().putString("app_id", sdkConfig.getAppId());
    }

    /**
     * 应用 id
     */
    public String getAppId() {

        if (this.config != null) {
            return this.config.getAppId();
        }
        // Falls back to the stored value, which is an empty string when nothing was saved.
        return Preferences.getInstance().getString("app_id");
    }
    /**
     * 配置 secretKey
     */
    public String getSecretKey() {
        if (this.config != null) {
            return this.config.getSecretKey();
        }
        return Preferences.getInstance().getString("secret_key");
    }

    /**
     * 是否是可关闭页面
     */
    public boolean isPageClosable() {
        if (this.config != null) {
            return this.config.isPageClosable();
        }
        // Without a config the page is treated as not closable, and isShowAppIcon likewise
        // defaults to false.
        return false;
    }

    /**
     * 是否要显示AppIcon
     */
    public boolean isShowAppIcon() {
        if (this.config != null) {
            return this.config.isShowAppIcon();
        }
        return false;
    }

    /**
     * 保存 imei
     */
    public void saveImei(String imei) {

        Preferences.getInstance().putString("imei", imei);
    }

    /**
     * 配置 oaid
     */
    public void saveOaid(String oaid) {

        this.oaid = oaid;
        Preferences.getInstance().putString("oaid", oaid);
    }

    /**
     * 获取 oaid
     */
    public String getOaid() {

        // Loads lazily from storage; because an empty stored value leaves the field empty, storage
        // is read again on each call until a non-empty value is saved.
        if (TextUtils.isEmpty(this.oaid)) {
            this.oaid = Preferences.getInstance().getString("oaid");
        }
        return this.oaid;
    }

    /**
     * 设置application
     */
    public void setupApplication(Application application) {

    }

    /**
     * zip 文件标识
     */

    public byte[] zipLocalSignature = new byte[] { 0x50, 0x4b, 0x03, 0x04 };

    /**
     * zip 文件末尾标识
     */
    public byte[] zipEndSignature = new byte[] { 0x50, 0x4b, 0x05, 0x06 };

    /**
     * 是否为Apk zip文件
     * @param file 文件
     */
    public boolean isZipFile(File file) {

        if (file == null)
            return false;
        if (file.isDirectory()) {
            return false;
        }
        // Stays false on a read failure, so an unreadable file is rejected like a non-zip one.
        boolean isValid = false;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] signature = new byte[4];
            int len = in.read(signature, 0, signature.length);
            // Only a full four-byte read counts: a file shorter than four bytes, or one starting
            // with anything other than the local-header or end-of-archive signature, gives false.
            if (len == signature.length && (Arrays.equals(this.zipLocalSignature, signature)
                    || Arrays.equals(this.zipEndSignature, signature))) {
                isValid = true;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // exception can be safely ignored
                }
            }
        }
        return isValid;
    }

    /**
     * 获取全局的context
     */
    @SuppressLint("PrivateApi")
    public Context getGlobalContext() {

        try {
            @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so the receiver passed to invoke is ignored; any
            // failure of this hidden-API lookup, including a null thread, returns null.
            Object thread = activityThread.getMethod("currentActivityThread").invoke(activityThread);
            Method getApplication = thread.getClass().getMethod("getApplication");
            return (Context) getApplication.invoke(thread);
        } catch (Exception e) {
            return null;
        }

    }

}
