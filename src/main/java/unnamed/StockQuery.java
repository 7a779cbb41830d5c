/*
 * Thirteen fields, each with a plain getter and setter: int counts of SKUs and products, and
 * double quantities and values. Nothing is derived or checked here. A field never set reads 0, so
 * a zero total looks the same as one that was never filled.
 */
package unnamed;

/**
 * The totals of a stock count (inventory order), filled by ProductRepository.getStockItems:
 * counted SKUs and products, surplus ("enter") and shortage ("return") pieces and values, and the
 * same for the SKUs not counted yet if they are set to zero.
 */
public class StockQuery {
    /**
     * Counts are ints, while the quantities and values below are doubles, so fractional quantities
     * keep their decimals.
     */
    private int goodsCountedNum;
    private int countedNum;
    /**
     * Surplus pieces and their value. The shortage pair that follows holds the same two measures,
     * and each of the four fields is set on its own.
     */
    private double enterQuantity;
    private double enterPrice;
    private double returnQuantity;
    private double returnPrice;
    private int uncountedGoodsNum;
    private int uncountedNum;
    /**
     * By its getter's meaning it is part of uncountedNum, but no check here keeps it within that.
     */
    private int stillUncountedNum;
    /**
     * These four mirror enterQuantity through returnPrice, field for field, for the SKUs not
     * counted yet.
     */
    private double uncountedEnterQuantity;
    private double uncountedEnterPrice;
    private double uncountedReturnQuantity;
    private double uncountedReturnPrice;

    public int getGoodsCountedNum() {
        return goodsCountedNum;
    }

    /**
     * Setters store the value as given, with no range check, so a negative total set here is kept.
     */
    public void setGoodsCountedNum(int goodsCountedNum) {
        this.goodsCountedNum = goodsCountedNum;
    }

    public int getCountedNum() {
        return countedNum;
    }

    public void setCountedNum(int countedNum) {
        this.countedNum = countedNum;
    }

    public double getEnterQuantity() {
        return enterQuantity;
    }

    public void setEnterQuantity(double enterQuantity) {
        this.enterQuantity = enterQuantity;
    }

    public double getEnterPrice() {
        return enterPrice;
    }

    public void setEnterPrice(double enterPrice) {
        this.enterPrice = enterPrice;
    }

    public double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(double returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public double getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(double returnPrice) {
        this.returnPrice = returnPrice;
    }

    public int getUncountedGoodsNum() {
        return uncountedGoodsNum;
    }

    public void setUncountedGoodsNum(int uncountedGoodsNum) {
        this.uncountedGoodsNum = uncountedGoodsNum;
    }

    /** The SKUs not counted yet. */
    public int getUncountedNum() {
        return uncountedNum;
    }

    public void setUncountedNum(int uncountedNum) {
        this.uncountedNum = uncountedNum;
    }

    /** The uncounted SKUs whose stock is already zero. */
    public int getStillUncountedNum() {
        return stillUncountedNum;
    }

    public void setStillUncountedNum(int stillUncountedNum) {
        this.stillUncountedNum = stillUncountedNum;
    }

    public double getUncountedEnterQuantity() {
        return uncountedEnterQuantity;
    }

    public void setUncountedEnterQuantity(double uncountedEnterQuantity) {
        this.uncountedEnterQuantity = uncountedEnterQuantity;
    }

    public double getUncountedEnterPrice() {
        return uncountedEnterPrice;
    }

    public void setUncountedEnterPrice(double uncountedEnterPrice) {
        this.uncountedEnterPrice = uncountedEnterPrice;
    }

    public double getUncountedReturnQuantity() {
        return uncountedReturnQuantity;
    }

    public void setUncountedReturnQuantity(double uncountedReturnQuantity) {
        this.uncountedReturnQuantity = uncountedReturnQuantity;
    }

    public double getUncountedReturnPrice() {
        return uncountedReturnPrice;
    }

    /**
     * Like every setter here, it overwrites rather than adds, so a total built in several passes
     * must be summed by the caller first.
     */
    public void setUncountedReturnPrice(double uncountedReturnPrice) {
        this.uncountedReturnPrice = uncountedReturnPrice;
    }
}
