package unnamed;

/**
 * MVP的View, 可显示加载效果
 */
public interface LoadingView {

    /**
     * 显示加载条
     */
    void showProgress(boolean indeterminate);

    /**
     * 隐藏加载条
     */
    void hideProgress();
}
