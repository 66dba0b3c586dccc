/*
 * Loads two pieces of app data once and caches them on a process-wide singleton. One is the
 * channel configuration stored as META-INF/channelconfig.json inside the installed APK. The other
 * is a Base64-encoded JSON string table read from the asset str.json. Both are parsed with Gson,
 * and errors while reading the config are swallowed, which leaves config null.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.renralin.topon.data.AdvStrings;
import com.game.paopao.GameApplication;
import com.game.paopao.bean.AppConfigInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 配置加载
 */
public class ConfigLoader {
    public AppConfigInfo config;
    public AdvStrings strings;
    public boolean loaded = false;
    public static ConfigLoader instance;

    public static ConfigLoader getInstance() {
        synchronized(ConfigLoader.class) {
            if (instance == null) instance = new ConfigLoader();

            return instance;
        }
    }

    public final String decodeBase64(String text) {
        if (TextUtils.isEmpty(text)) {
            // Empty or null text becomes "{}", so Gson still builds an empty object rather than
            // null.
            return "{}";
        }
        // The decoded bytes become a String using the platform default charset.
        return new String(Base64.decode(text));
    }

    public final AppConfigInfo parseConfig(String text) {
        try {
            return new Gson().fromJson(text, AppConfigInfo.class);
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * 加载配置
     */
    public AppConfigInfo loadConfig(Context context) {
        // loaded is set before the read, so a failed read is never retried, and later calls return
        // null.
        if (!loaded && config == null) {
            if (config == null) {
                loaded = true;

                // sourceDir is the path of the installed APK, which is a zip archive.
                String apkPath = context.getApplicationInfo().sourceDir;
                ZipFile zipFile = null;
                String configText = null;

                try {
                    zipFile = new ZipFile(apkPath);
                    ZipEntry entry = zipFile.getEntry("META-INF/channelconfig.json");
                    configText = StreamReader.readAll(zipFile.getInputStream(entry));
                } catch (Exception ex) {
                } finally {
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // parseConfig returns null when the text is null or is not valid JSON for
                // AppConfigInfo.
                config = parseConfig(configText);
            }
        }

        return config;
    }

    public AdvStrings getStrings() {
        if (strings == null) {
            String assetStr = readAssetText(GameApplication.getInstance().getContext(), "str.json");
            Gson gson = new Gson();
            strings = gson.fromJson(decodeBase64(assetStr), new TypeToken<AdvStrings>() {

            }.getType());
        }
        return strings;
    }

    /**
     * Joins the asset's lines with no separator. Returns "" for an empty asset and null if the
     * asset cannot be opened or read. A null result reaches decodeBase64 as empty text and becomes
     * "{}".
     */
    public String readAssetText(Context ctx, String fileName) {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String result = "";
        try {
            is = ctx.getAssets().open(fileName);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                result += line;
            }

            br.close();
            isr.close();
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
