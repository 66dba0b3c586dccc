package app.ad.callback;

/**
 * Base error callback that every ad listener here extends.
 */
public interface AdErrorListener {
    /**
     * 错误信息
     *
     * @param code    错误码
     * @param message 错误描述
     */
    void onError(int code, String message);
}
