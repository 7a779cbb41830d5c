package net.selderix.mcxd.bean;

/**
 * One tile of the function grid (FunctionFragment): type 0 a built-in tile (image is its icon
 * resource), 1 a server plugin tile (image_url, url, plugins_id, ordered by positionOrder), 2 an
 * empty filler tile.
 */
public class Function {
    public int type;
    public String text;
    public int image;
    public boolean showReadDot;
    public String image_url;
    public String url;
    public int plugins_id;
    public int positionOrder;
}
