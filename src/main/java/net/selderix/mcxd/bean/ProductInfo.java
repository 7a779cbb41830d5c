/*
 * Mutable holder for a product's editable attributes: identity, supplier, brand, category, year
 * and season, purchase price, four price and sale tiers, weight, units and remarks, all public
 * fields with no logic or validation.
 */
package net.selderix.mcxd.bean;

import java.math.BigDecimal;

public class ProductInfo {
    //货号
    public String itemRef;
    //货品名称
    public String name;
    //供应商id
    public String supplier_id;
    //货品包装
    public int packet;
    //品牌
    public AttrDetail brand;
    //类别
    public Category category;
    //年代
    public AttrDetail year;
    //季节
    public AttrDetail season;
    //进货价
    public BigDecimal priceIn;
    /**
     * priceA to priceD and saleA to saleD are parallel tiers; nothing here ties one to another.
     */
    public BigDecimal priceA;
    public BigDecimal priceB;
    public BigDecimal priceC;
    public BigDecimal priceD;
    public BigDecimal weight;
    //商品标签
    public String positionName;
    public BigDecimal saleA;
    public BigDecimal saleB;
    public BigDecimal saleC;
    public BigDecimal saleD;
    //规格单位
    public String pieceName;
    //包装单位
    public String packName;
    //备注包装
    public String packageRemark;
    //备注材质
    public String materialRemark;
    //备注
    public String remark;

}
