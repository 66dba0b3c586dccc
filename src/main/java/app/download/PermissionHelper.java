/*
 * Checks and requests the phone-state and storage permissions and reports a device identifier, all
 * through one shared PermissionCallback that each request call replaces. requestPhoneState and
 * requestStoragePermission answer at once when the permission is undeclared, the device is below
 * M, or the permission is already granted; otherwise they ask the system with request codes 100
 * and 101. The host must forward the answer to onRequestResult or onActivityResult, which re-check
 * the live permission state. The reported identifier falls back from IMEI or OAID to the stored
 * OAID and then to the Android ID.
 */
package app.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    /**
     * 单例实例
     */
    public volatile static PermissionHelper instance;

    /**
     * 监听回调
     */
    public PermissionCallback callback;

    /**
     * 单列实例化
     */
    public static PermissionHelper getInstance() {

        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否有某项权限
     * @param context 上下文
     * @param permission 权限名参考 Manifest.permission
     * @return 有无权限，true-有权限，false-无权限
     */
    public boolean hasPermission(Context context, String permission) {

        int result = ContextCompat.checkSelfPermission(context, permission);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * 判断清单配置权限中是否包含某项权限
     * @param context 上下文
     * @param permission 权限，参考Manifest.permission
     * @return 是否包含该项权限，true-包含，false-不包含
     */
    public boolean hasPermissionDeclared(Context context, String permission) {

        // Reads the manifest's requested-permissions list; a permission not listed there cannot be
        // granted at runtime, so the request methods check this first.
        if (TextUtils.isEmpty(permission))
            return false;

        PackageManager manager = context.getPackageManager();
        try
        {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = info.requestedPermissions;
            if (requestedPermissions != null && requestedPermissions.length > 0)
            {
                for (String str : requestedPermissions)
                {
                    // Exact string match against each requested permission; the first match
                    // returns true, while an empty list or a lookup failure gives false.
                    if (str.equals(permission))
                    {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 请求项权限授权
     * @param activity activity
     * @param callback 回调
     */
    public void requestPhoneState(Activity activity, PermissionCallback callback) {

        // Stored before any branch so every outcome, including the asynchronous one, reaches this
        // callback; a later request call replaces it.
        this.callback = callback;
        if (!hasPermissionDeclared(activity, Manifest.permission.READ_PHONE_STATE)) {

            reportDeviceId(activity, false);
            return;
        }

        // 已有电话状态权限则直接上报
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {

            // Below M, permissions are granted at install, so a declared permission needs no
            // runtime request.
            reportDeviceId(activity, true);
            return;
        }

        // 无电话状态权限，取电话状态权限
        try {
            int hasPermission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE);

            // Request code 100 is what onRequestResult and onActivityResult match to route the
            // answer back to reportDeviceId.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {

                // 无电话状态权限，去取电话状态权限
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.READ_PHONE_STATE },
                        100);
            } else {

                reportDeviceId(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request still reports, so the callback is not left waiting.
            reportDeviceId(activity, false);
        }

    }

    /**
     * 上报设备标识
     * @param activity activity
     * @param isGranted 是否授权
     */
    public final void reportDeviceId(Activity activity, boolean isGranted) {

        if (this.callback != null) {

            // Tries getDeviceId first, then the stored OAID, then the Android ID, each later
            // source used only when the one before gave a null or empty value; the callback gets
            // whatever the chain ends with, which may still be empty.
            String deviceId = getDeviceId(activity);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = AppConfig.getInstance().getOaid();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidId(activity);
            }

            if (this.callback != null) {

                this.callback.onDeviceId(deviceId);
            }
        }

    }

    /**
     * 获取androidId标识
     * @param context 上下文
     */
    public final String getAndroidId(Context context) {

        // Settings.Secure value for this app on this device; it may be null.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取 device id
     * @param context 上下文
     */
    @SuppressLint("HardwareIds")
    public final String getDeviceId(Context context) {

        String deviceId = null;
        // From Q on, IMEI access is limited to privileged apps, so the OAID is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //获取oaid
            deviceId = AppConfig.getInstance().getOaid();
        } else {
            if (hasPermissionDeclared(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Declared but not granted returns null here rather than falling back, leaving
                    // the fallback to reportDeviceId.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return deviceId;
                    }
                    // Any exception from the telephony service leaves deviceId null.
                    deviceId = telephonyManager.getDeviceId();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                //获取oaid
                deviceId = AppConfig.getInstance().getOaid();
            }
        }
        return deviceId;

    }

    /**
     * 获取设备标识符
     */
    public String getDeviceIdentifiers(Context context) {

        StringBuilder builder = new StringBuilder();
        // 1.IMEI
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (hasPermissionDeclared(context, Manifest.permission.READ_PHONE_STATE)
                        && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {

                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // getPhoneCount needs M, so one slot is assumed below it.
                    int phoneCount = 1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        phoneCount = telephonyManager.getPhoneCount();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From O, each slot's IMEI is read by index and followed by a comma.
                        // Example: a two-slot phone gives imei0,imei1, before the OAID part; below
                        // O only the single device id is added.
                        for (int index = 0; index < phoneCount; index++) {
                            builder.append(telephonyManager.getImei(index));
                            builder.append(",");
                        }
                    } else {
                        builder.append(telephonyManager.getDeviceId());
                        builder.append(",");
                    }
                }
            }
        } catch (Throwable e) {
            // Whatever the IMEI step does, the finally block appends the OAID and the Android ID,
            // so a returned string ends with oaid,androidId; StringBuilder writes a null value as
            // the text null.
            e.printStackTrace();
        } finally {
            // 2.OAID、androidId
            builder.append(AppConfig.getInstance().getOaid()).append(",")
                    .append(getAndroidId(context));
        }
        if (builder.length() > 0) {
            return builder.toString();
        }
        return null;

    }

    /**
     * Mirrors requestPhoneState for WRITE_EXTERNAL_STORAGE with request code 101, but answers
     * through onPermissionResult instead of reporting a device id.
     */
    public void requestStoragePermission(Activity activity, PermissionCallback callback) {

        this.callback = callback;
        // 判断权限是否在清单文件中声明了
        if (!hasPermissionDeclared(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (this.callback != null) {
                // An undeclared permission is reported as denied without asking.
                this.callback.onPermissionResult(false);
            }
            return;
        }

        // 判断是否有读写权限，有权限则直接进行读写操作，无权限则申请权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (this.callback != null) {
                this.callback.onPermissionResult(true);
            }
            return;
        }

        try {
            int hasPermission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {

                // 请求读写权限
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {

                if (this.callback != null) {
                    this.callback.onPermissionResult(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onPermissionResult(false);
            }
        }

    }

    /**
     * 请求结果
     * @param activity activity
     * @param requestCode 请求code
     * @param resultCode 结果code
     * @param data 请求结果
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        // Codes 100 and 101 match those sent by requestPhoneState and requestStoragePermission,
        // and other codes are ignored; the outcome comes from the current permission state, not
        // from resultCode or data.
        if (100 == requestCode) {
            // 判断是否有电话状态权限
            if (hasPermission(activity, Manifest.permission.READ_PHONE_STATE)) {

                reportDeviceId(activity, true);
            } else {
                reportDeviceId(activity, false);
            }
        } else if (101 == requestCode) {
            // 判断是否有读写权限
            if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                if (this.callback != null) {
                    this.callback.onPermissionResult(true);
                }

            } else {
                if (this.callback != null) {
                    this.callback.onPermissionResult(false);
                }
            }
        }

    }

    /**
     * 请求结果
     * @param activity activity
     * @param requestCode 请求code
     * @param permissions 权限
     * @param grantResults 请求结果
     */
    public void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        if (100 == requestCode) {
            // 判断是否有电话状态权限
            if (grantResults != null && grantResults.length > 0) {

                // An empty grantResults, as when the request is interrupted, counts as denied;
                // otherwise the live check decides, not the array's contents.
                boolean hasPermission = hasPermission(activity, Manifest.permission.READ_PHONE_STATE);
                if (hasPermission) {

                    reportDeviceId(activity, true);
                } else {

                    reportDeviceId(activity, false);
                }
            } else {

                reportDeviceId(activity, false);
            }

        } else if (101 == requestCode) {
            // 判断是否有读写权限
            if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                if (this.callback != null) {
                    this.callback.onPermissionResult(true);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onPermissionResult(false);
                }
            }
        }

    }

    /**
     * 释放 PermissionCallback
     */
    public void releaseCallback() {
        // Pending results after this are not delivered, since reportDeviceId and the storage
        // branches check for null.
        this.callback = null;
    }

    /**
     * 权限请求结果回调
     */
    public interface PermissionCallback {

        /**
         * Receives the identifier chosen by reportDeviceId, which may be null or empty.
         */
        void onDeviceId(String deviceid);

        /**
         * 权限申请结果回调
         */
        void onPermissionResult(boolean isGranted);

    }

}
