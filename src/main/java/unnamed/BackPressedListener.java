package unnamed;


/**
 * 处理 activity 的返回
 */
public interface  BackPressedListener {
    public void onActivityBackPressed();
}
