package unnamed;

/**
 * Page position of a paged order list: the page to ask for next and the page size. A refresh
 * resets it to page 1; each page received moves it on by one.
 */
public class Pagination {
    private static final int PAGE_SIZE = 20;
    private static final Pagination INSTANCE = new Pagination();

    private int page = 1;

    /**
     * A pager of its own (the order search).
     */
    public static Pagination create() {
        return new Pagination();
    }

    /**
     * The pager shared by the order history tab.
     */
    public static Pagination getInstance() {
        return INSTANCE;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void reset() {
        page = 1;
    }

    /**
     * Called once a page has arrived.
     */
    public void nextPage() {
        page++;
    }
}
