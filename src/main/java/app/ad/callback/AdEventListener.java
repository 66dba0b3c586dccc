/*
 * Adds timeout, close, click and show callbacks to the error callback it inherits from
 * AdErrorListener.
 */
package app.ad.callback;

public interface AdEventListener extends  AdErrorListener{
    /**
     * 广告超时
     */
    void onTimeOut();

    /**
     * 广告退出
     */
    void onClose();

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告展示
     */
    void onShow();
}
