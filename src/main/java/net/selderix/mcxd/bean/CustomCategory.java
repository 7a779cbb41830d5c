package net.selderix.mcxd.bean;

/**
 * A category the shop defined itself (e.g. "new in the last n days"); desc holds how it is shown.
 */
public class CustomCategory {
    public long id;
    public String name;
    public Desc desc;

    public static class Desc {
        /** 1 when the category is listed. */
        public int show;
        public String name;
        public String days;
    }
}
