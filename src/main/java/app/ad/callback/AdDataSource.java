/*
 * Declares a source of ad configuration with three levels of AdvPost data (primary, backup and
 * fallback), ad strings, init, reset and clear calls, and an event reporter.
 */
package app.ad.callback;

import com.renralin.topon.data.AdvPost;
import com.renralin.topon.data.AdvStrings;

/**
 * 广告数据源
 */
public interface AdDataSource {

    /**
     * 初始化
     */
    void init();

    /**
     * 重置广告数据
     */
    void reset();

    /**
     * 获取主接口数据
     */
    AdvPost getPrimaryPost();

    /**
     * 获取备用接口数据
     */
    AdvPost getSecondaryPost();

    /**
     * 获取兜底接口数据
     */
    AdvPost getTertiaryPost();

    /**
     * 获取广告字符串/语句数据
     */
    AdvStrings getAdStrings();

    /**
     * 清除广告数据
     */
    void clear();

    /**
     * 返回对应的广告数据
     */
    AdvPost getAdPost(boolean destroy);

    /**
     * Takes the same seven values, in the same order, as AdStatistics.report, with state and error
     * code passed as strings.
     */
    void reportEvent(String source, String scene, String adType,String postId, String state, String errorCode,String errorMsg);
}
