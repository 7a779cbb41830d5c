package unnamed;

/**
 * Page identifiers plus the scroll-edge states that PageScrollListener posts.
 */
public enum PageState {
    STATE_PAGE_ONE,
    STATE_PAGE_TWO,
    STATE_PAGE_REFRESH_DOWN_UP,//当前页面设置的刷新状态
    STATE_PAGE_REFRESH_DOWN,//当前页面设置的刷新状态
    STATE_PAGE_REFRESH_UP,//当前页面设置的刷新状态
    STATE_PAGE_REFRESH_IDLE,//当前页面设置的刷新状态
}
