package unnamed;

import com.talnobex.common.IAdLoader;

public interface AdLoadListener {
    void onLoaded(IAdLoader adLoader);
    void onFailed(String errorMsg);
}
