/*
 * Mutable pair of public double coordinates, both 0 until set.
 */
package unnamed;

/**
 * 像素点
 */
public class PointD {
    public double x;
    public double y;
}
