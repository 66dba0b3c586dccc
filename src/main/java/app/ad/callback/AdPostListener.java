package app.ad.callback;

import com.renralin.topon.data.AdvPost;

/**
 * 接口返回数据监听
 */
public interface AdPostListener {

    /**
     * 返回接口数据
     * @param post 接口数据
     */
    void onPost(AdvPost post);
}
