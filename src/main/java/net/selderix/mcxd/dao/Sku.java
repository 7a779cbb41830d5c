/*
 * Holds one SKU row (identity, color and size, quantities, level prices and last-sale prices) and
 * resolves which price or stock figure applies. getNowSale and getCustomerSale pick a price from
 * the stored fields, account flags, DataManager settings and the current customer from
 * CartManager. getOneNumByShop and getMutableStock fetch the matching SkuStock through
 * ProductRepository and fall back to 0.0 when no row or value is found.
 */
package net.selderix.mcxd.dao;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.PriceWrapper;
import net.selderix.mcxd.bean.SkuInfo;
import net.selderix.mcxd.bean.SkuSaleHistory;

import unnamed.AccountFlags;
import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import unnamed.DataManager;
import unnamed.Logger;
import unnamed.CartManager;
import unnamed.ProductRepository;

public class Sku {

    private Long id;
    private Long goods_id;
    private String goods_sn;
    private int order_by;
    private Long color_id;
    private String color_name;
    private String color_name_not_size;
    private String size_name;
    private String pic_url;
    private Double num;
    private Double one_num;
    private Double price_history;
    private Double sale_1;
    private Double sale_2;
    private Double sale_3;
    private Double sale_4;
    private Double sale;
    private Double sale_last;
    private Double sale_in_last;
    private Double price_in_last;
    private String old_unit_number;//老包装量
    private String sale_total_quantity;
    private String sale_total_one_quantity;
    private List<SkuSaleHistory> sale_history;//交易历史
    /**
     * A non-zero value makes getNowSale return zero, and getCustomerSale too unless allow01 is
     * set; parse sets it to 1.
     */
    private Long dtime;
    private String auto_remark;

    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * Resolves each non-empty image path to a full URI string through CommonUtils.getPicUri;
     * returns an empty list, not null, when imgs is null.
     */
    public List<String> getFullImgs() {
        List<String> imgs = new ArrayList<>();
        if (this.imgs != null) {
            for (String img : this.imgs) {
                if (!TextUtils.isEmpty(img))
                    imgs.add(CommonUtils.getPicUri(img, false).toString());
            }
        }
        return imgs;
    }

    /**
     * Positional order differs from the field order: price_in_last comes before sale, and sale_1
     * to sale_4 follow sale. old_unit_number, the sale_total fields and sale_history are not set
     * here.
     */
    public Sku(Long id, Long goods_id, String goods_sn, int order_by,
            Long color_id, String color_name, String color_name_not_size,
            String size_name, String pic_url, Double num, Double one_num,
            Double price_history, Double price_in_last, Double sale, Double sale_1,
            Double sale_2, Double sale_3, Double sale_4, Double sale_last,
            Double sale_in_last, String auto_remark, List<String> imgs, Long dtime) {
        this.id = id;
        this.goods_id = goods_id;
        this.goods_sn = goods_sn;
        this.order_by = order_by;
        this.color_id = color_id;
        this.color_name = color_name;
        this.color_name_not_size = color_name_not_size;
        this.size_name = size_name;
        this.pic_url = pic_url;
        this.num = num;
        this.one_num = one_num;
        this.price_history = price_history;
        this.price_in_last = price_in_last;
        this.sale = sale;
        this.sale_1 = sale_1;
        this.sale_2 = sale_2;
        this.sale_3 = sale_3;
        this.sale_4 = sale_4;
        this.sale_last = sale_last;
        this.sale_in_last = sale_in_last;
        this.auto_remark = auto_remark;
        this.imgs = imgs;
        this.dtime = dtime;
    }

    public Sku() {
    }

    public Sku(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(Long goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public Long getColor_id() {
        return color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getColor_name_not_size() {
        return color_name_not_size;
    }

    public void setColor_name_not_size(String color_name_not_size) {
        this.color_name_not_size = color_name_not_size;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }

    public Double getOne_num() {
        return one_num;
    }

    public void setOne_num(Double one_num) {
        this.one_num = one_num;
    }

    public Double getPrice_history() {
        return price_history;
    }

    public void setPrice_history(Double price_history) {
        this.price_history = price_history;
    }


    public Long getDtime() {
        return dtime;
    }

    public void setDtime(Long dtime) {
        this.dtime = dtime;
    }

    public String getOld_unit_number() {
        return old_unit_number;
    }

    public void setOld_unit_number(String old_unit_number) {
        this.old_unit_number = old_unit_number;
    }


    public String getSale_total_quantity() {
        return sale_total_quantity;
    }

    public void setSale_total_quantity(String sale_total_quantity) {
        this.sale_total_quantity = sale_total_quantity;
    }

    public String getSale_total_one_quantity() {
        return sale_total_one_quantity;
    }

    public void setSale_total_one_quantity(String sale_total_one_quantity) {
        this.sale_total_one_quantity = sale_total_one_quantity;
    }

    public List<SkuSaleHistory> getSale_history() {
        // Creates and keeps an empty list on first read, so callers never receive null.
        if (sale_history == null) {
            sale_history = new ArrayList<>(0);
        }
        return sale_history;
    }

    public void setSale_history(List<SkuSaleHistory> sale_history) {
        this.sale_history = sale_history;
    }


    /**
     * Takes one_num from the stock row for this SKU and shop, then this SKU's own one_num, then
     * 0.0; a null shopId is looked up as shop 0.
     */
    public Double getOneNumByShop(Long shopId, boolean allow01) {
        if (shopId == null) {
            shopId = 0L;
        }
        SkuStock skuStock = ProductRepository.INSTANCE.getSkuStock(id, shopId);
        Double oneNum = null;
        if (skuStock != null && skuStock.getOne_num() != null) {
            oneNum = skuStock.getOne_num();
        }
        if (oneNum == null) {
            oneNum = one_num;
        }
        if (oneNum == null) {
            oneNum = 0.0;
        }
        return oneNum;
    }

    /**
     * A null or empty size_name counts as having no size.
     */
    public boolean hasSize() {
        return !TextUtils.isEmpty(size_name);
    }

    /**
     * Copies identity, color, size, picture and quantity fields from SkuInfo, leaving prices null.
     * dtime is set to 1, so getNowSale returns zero for the result, and getCustomerSale does too
     * unless allow01 is set.
     */
    public static Sku parse(SkuInfo skuInfo) {
        Sku sku = new Sku();
        sku.setId(skuInfo.getSkuId());
        sku.setGoods_id(skuInfo.getGoodsId());
        sku.setGoods_sn(skuInfo.getGoods_sn());
        sku.setColor_id(skuInfo.getColor_id());
        sku.setColor_name(skuInfo.getColor_name());
        sku.setColor_name_not_size(skuInfo.getColor_name_not_size());
        sku.setSize_name(skuInfo.getSize_name());
        sku.setPic_url(skuInfo.getPic_url());
        sku.setNum(BigDecimalUtils.bigDecimalToDoubleMaybeNull(skuInfo.getNum()));
        sku.setOne_num(BigDecimalUtils.bigDecimalToDoubleMaybeNull(skuInfo.getOne_num()));
        sku.setDtime(1L);
        return sku;
    }

    @Override
    public String toString() {
        // Requires a non-null id.
        return id.toString();
    }

    public String getAuto_remark() {
        return auto_remark;
    }

    public void setAuto_remark(String auto_remark) {
        this.auto_remark = auto_remark;
    }


    public Double getSale() {
        return sale;
    }

    public void setSale(Double sale) {
        this.sale = sale;
    }

    public Double getSale_1() {
        return sale_1;
    }

    public void setSale_1(Double sale_1) {
        this.sale_1 = sale_1;
    }

    public Double getSale_2() {
        return sale_2;
    }

    public void setSale_2(Double sale_2) {
        this.sale_2 = sale_2;
    }

    public Double getSale_3() {
        return sale_3;
    }

    public void setSale_3(Double sale_3) {
        this.sale_3 = sale_3;
    }

    public Double getSale_4() {
        return sale_4;
    }

    public void setSale_4(Double sale_4) {
        this.sale_4 = sale_4;
    }

    public Double getSale_last() {
        return sale_last;
    }

    public void setSale_last(Double sale_last) {
        this.sale_last = sale_last;
    }

    /**
     * Checks in order: a non-zero dtime gives zero, then allow01 gives one, then with
     * is_global_offer_last_shop the price is sale_1, falling back to sale and then one; otherwise
     * one. With dtime 0, allow01 false, the global flag true, sale_1 null and sale 9.5, the result
     * is 9.5.
     */
    public BigDecimal getNowSale(boolean allow01, boolean is_global_offer_last_shop) {
        Logger.log(allow01 + "   getNowSale   " + is_global_offer_last_shop);
        if (dtime != null && dtime != 0) {
            return BigDecimal.ZERO;
        } else if (allow01) {
            return BigDecimal.ONE;
        } else if (is_global_offer_last_shop) {
            Double sale = sale_1;
            if (sale == null) {
                sale = this.sale;
                if (sale == null) {
                    return BigDecimal.ONE;
                }
            }
            return BigDecimalUtils.doubleToBigDecimal(sale);
        } else {
            return BigDecimal.ONE;
        }
    }

    /**
     * Unlike getNowSale, allow01 is checked before dtime, so it wins even when dtime is non-zero.
     * For a non-default customer, a stored last-sale price applies first when its setting is on:
     * sale_in_last for suppliers, sale_last for everyone else.
     */
    public BigDecimal getCustomerSale(int customerLevel, int numberInShop, boolean allow01) {
        if (allow01) {
            return BigDecimal.ONE;
        }
        if (dtime != null && dtime != 0) {
            return BigDecimal.ZERO;
        }
        boolean isSupplier = CartManager.getInstance().getCustomer().isSupplier();
        if (sale_in_last != null && DataManager.getInstance().isUseHistorySaleInEnabled() && isSupplier && !CartManager.getInstance().getCustomer().isDefault()) {
            return BigDecimalUtils.doubleToBigDecimal(sale_in_last);
        } else if (sale_last != null && DataManager.getInstance().isUseHistorySaleEnabled() && !isSupplier && !CartManager.getInstance().getCustomer().isDefault()) {
            return BigDecimalUtils.doubleToBigDecimal(sale_last);
        } else {
            AccountFlags accountFlags = new AccountFlags();
            // f holds for every non-supplier, and for a supplier only when notTypeTwoOrder is
            // false.
            boolean f = (isSupplier && !accountFlags.notTypeTwoOrder)
                    || !isSupplier;

            // pick the price by customer level
            if (DataManager.getInstance().isPlugin188Active() && f) {
                // Levels 1 to 4 return that level's field with no fallback; any other level uses
                // sale_1, then sale, then one. Level 0 with sale_1 null and sale 12.5 gives 12.5.
                switch (customerLevel) {
                    case 1:
                        return BigDecimalUtils.doubleToBigDecimal(sale_1);
                    case 2:
                        return BigDecimalUtils.doubleToBigDecimal(sale_2);
                    case 3:
                        return BigDecimalUtils.doubleToBigDecimal(sale_3);
                    case 4:
                        return BigDecimalUtils.doubleToBigDecimal(sale_4);
                    default:
                        Double sale = sale_1;
                        if (sale == null) {
                            sale = this.sale;
                            if (sale == null) {
                                return BigDecimal.ONE;
                            }
                        }
                        return BigDecimalUtils.doubleToBigDecimal(sale);
                }
            } else if (!accountFlags.notTypeTwoOrder) {
                Double sale = sale_1;
                if (sale == null) {
                    sale = this.sale;
                    if (sale == null) {
                        return BigDecimal.ONE;
                    }
                }
                return BigDecimalUtils.doubleToBigDecimal(sale);
            } else {
                return BigDecimal.ONE;
            }
        }
    }

    /**
     * Replaces the six level and last-sale fields together; sale itself is left as it is, and
     * price_in_last is set separately by updatePriceInLast.
     */
    public void updateSale(PriceWrapper sale) {
        sale_1 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(sale.getSale_1());
        sale_2 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(sale.getSale_2());
        sale_3 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(sale.getSale_3());
        sale_4 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(sale.getSale_4());
        sale_last = BigDecimalUtils.bigDecimalToDoubleMaybeNull(sale.getSale_last());
        sale_in_last = BigDecimalUtils.bigDecimalToDoubleMaybeNull(sale.getSale_in_last());
    }

    public void updatePriceInLast(PriceWrapper sale) {
        price_in_last = BigDecimalUtils.bigDecimalToDoubleMaybeNull(sale.getPrice_in_last());
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public Double getPrice_in_last() {
        return price_in_last;
    }

    public void setPrice_in_last(Double price_in_last) {
        this.price_in_last = price_in_last;
    }

    public Double getSale_in_last() {
        return sale_in_last;
    }

    public void setSale_in_last(Double sale_in_last) {
        this.sale_in_last = sale_in_last;
    }

    /**
     * 获取可编辑的库存
     * @param type 待出库 待入库 采购在途 订单占货 采购占货
     */
    public Double getMutableStock(int type) {
        // The warehouse comes from the current order, then the configured default, then 0.
        Long warehouseId = CartManager.getInstance().getOrder().getWarehouse_id();
        if (warehouseId == null) {
            warehouseId = DataManager.getInstance().getConfig().getWarehouseId();
            if (warehouseId == null) {
                warehouseId = 0L;
            }
        }
        SkuStock skuStock = ProductRepository.INSTANCE.getSkuStock(id, warehouseId);
        Double getMutableNum=null;
        if (skuStock!=null){
            // Types outside 1 to 5, such as 0, read the stock row's one_num.
            switch (type){
                case 3:  //采购在途
                    getMutableNum=skuStock.getOne_onway_stock();
                    break;
                case 4: //订单占货
                    getMutableNum=skuStock.getOne_sold_stock();
                    break;
                case 5:   //采购占货
                    getMutableNum=skuStock.getOne_store_stock();
                    break;
                case 1: //待出库
                    getMutableNum=skuStock.getOne_pre_sell_stock();;
                    break;
                case 2: //待入库
                    getMutableNum=skuStock.getOne_pre_buy_stock();
                    break;
                default: //货盘云库存
                    getMutableNum=skuStock.getOne_num();
                    break;
            }
        }
        // A missing stock row and a null figure both come out as 0.0.
        if (getMutableNum==null){
            getMutableNum=0.00;
        }
        return getMutableNum;
    }
}
