/*
 * Fetches a remote tips configuration over HTTP and reports the outcome through a ConfigCallback.
 * run builds a GET URL from a package name, the site and soft ids from SiteConfig and a fixed app
 * version. It sends the request with a lazily created OkHttp client and parses a 200 body as a
 * Config with Gson. onSuccess receives the Config's data when its code is 1 and the data is
 * present. Every other outcome goes to onError through notifyError, which does nothing when no
 * callback is set.
 */
package app.config;

import android.text.TextUtils;

import com.game.paopao.bean.Config;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigFetcher implements Runnable {
    public OkHttpClient client;
    public ConfigCallback callback;

    public final String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            boolean hasQuestionMark = url.contains("?");
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            int i = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                if (i == 0 && !hasQuestionMark) {
                    sb.append("?" + item.getKey() + "=" + item.getValue());
                } else {
                    sb.append("&" + item.getKey() + "=" + item.getValue());
                }
                i++;
            }
        }

        return sb.toString();
    }

    /**
     * Built on first use and reused for every later call, with 15-second connect, write and read
     * timeouts.
     */
    public final OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public final void notifyError(int code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    public ConfigFetcher(ConfigCallback callback){
        this.callback=callback;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.pliant.undefined.increasingly");

        //渠道id
        String[] siteInfo = SiteConfig.getInstance().getSiteInfo();
        // SiteConfig always returns five entries, so indexes 0 and 1 exist, though an entry taken
        // from the loaded config may be null.
        params.put("site_id", siteInfo[0]);
        params.put("soft_id", siteInfo[1]);
        //app版本号
        params.put("app_version", String.valueOf(10000));

        // The config host is a setting, so a run can point it at a server on this machine.
        String urlStr = buildUrl(System.getProperty("tips.config.host", "http://api.example") + "/api/user_web/get_yan_yan_tips", params);
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(urlStr);
        Request request = reqBuilder.build();

        try {
            // execute blocks the calling thread until a response arrives or a timeout expires, so
            // the thread running this waits up to those limits.
            Response response = getClient().newCall(request).execute();
            if (response != null) {
                // The body is read before the status check, so a non-200 reply can pass its body
                // on as the error message.
                String resString = response.body().string();
                int code = response.code();
                if (200 == code) {
                    if (!TextUtils.isEmpty(resString)) {
                        boolean delivered = false;
                        try {
                            TypeToken<Config> typeToken = new TypeToken<Config>() {};
                            Config vo = new Gson().fromJson(resString, typeToken.getType());
                            // This is the server's own code: 1 means success, and any other code
                            // goes to onError unchanged along with its message.
                            if (1 == vo.getCode()) {
                                if (vo.getData() != null) {
                                    if (callback != null) {
                                        delivered = true;
                                        callback.onSuccess(vo.getData());
                                    }
                                } else {
                                    notifyError(vo.getCode(), vo.getMessage());
                                }
                            } else {
                                notifyError(vo.getCode(), vo.getMessage());
                            }
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                            // A throw from onSuccess itself is not reported again as an error.
                            if (!delivered) {
                                // Code 0 marks local failures (parse errors, an empty body, I/O),
                                // as distinct from server or HTTP codes.
                                notifyError(0, tr.getMessage());
                            }
                        }
                    } else {
                        notifyError(0, "服务端返回数据为空");
                    }
                } else {
                    notifyError(code, resString);
                }
            } else {
                notifyError(0, "错误");
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(0, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            notifyError(0, e.getMessage());
        }
    }

    public interface ConfigCallback {
        public void onSuccess(Object object);
        public void onError(int code, String message);
    }
}
