/*
 * Holds one product's detail record with its price tiers, stock units, remarks, sizes and raw SKU
 * JSON. Most members are plain getters over fields whose names match the snake_case keys; two
 * fields map to other keys through SerializedName. The nontrivial path is getSku: on its first
 * call it turns each raw SKU JSON object into a Sku and saves per-warehouse stock rows through
 * ProductRepository, then caches the list. getNumPerPack and getSizeRatioEnable both depend on the
 * size-ratio switch.
 */
package net.selderix.mcxd.bean;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.dao.SkuStock;

import unnamed.AppSettingsStore;
import unnamed.EnableCenter;
import com.google.gson.JsonElement;
import unnamed.JsonHelper;
import unnamed.JsonHelper2;
import com.google.gson.annotations.SerializedName;
import unnamed.ProductRepository;
import com.google.gson.JsonObject;

public class ProductDetail {
    //货品id
    private Long id;
    private String sku_id;
    //款号
    private String item_ref;
    //货品名称
    private String name;
    private String name_search_code;
    private String item_ref_search_code;

    private Integer hot;
    private BigDecimal last_price;

    private String desc;

    private Integer disable;

    private long dtime;
    // 重量
    private BigDecimal weight;
    private BigDecimal num_per_pack;

    // 备注包装
    private String remark_package;
    // 备注材料
    private String remark_material;
    // 商品标签
    private String position_name;
    private String pic_url;
    private String cat_id;
    // 批发价
    private BigDecimal price;
    // 出货金额
    private BigDecimal sale;
    private BigDecimal sale_4;
    private BigDecimal sale_3;
    private BigDecimal sale_2;
    private BigDecimal sale_1;
    private BigDecimal sale_last;
    private BigDecimal price_in_last;
    private BigDecimal sale_in_last;
    // 进货价
    private BigDecimal price_in;
    private BigDecimal price_1;
    private BigDecimal price_2;
    private BigDecimal price_3;
    private BigDecimal price_4;
    private BigDecimal price_5;

    // 规格单位
    private String specification_piece_name;
    // 包装单位
    private String specification_pack_name;
    /**
     * Raw SKU objects are kept as JSON rather than Sku so getSku can still read the per-warehouse
     * stock keys, which vary with warehouse id.
     */
    private OriginalPrice original_price;
    private List<JsonObject> sku;
    // 尺码
    private List<Size> size_list;
    // 货源
    private String goods_from;
    // 解析后的缓存
    private List<Sku> skuList;


    /**
     * Read from the client_goods_tip key; the empty-string default survives only if
     * deserialization never assigns this field.
     */
    @SerializedName("client_goods_tip")
    private String priceWithSale = "";
    /**
     * Read from size_ratio_switch; only the value 1 counts as on (see getSizeRatioEnable), so the
     * default 0 and any other number mean off.
     */
    @SerializedName("size_ratio_switch")
    private int sizeRatioSwitch;

    public String getPriceWithSale() {
        return priceWithSale;
    }

    public int getSizeRatioSwitch() {
        return sizeRatioSwitch;
    }

    public boolean getSizeRatioEnable() {
        return sizeRatioSwitch == 1;
    }

    public void setPriceWithSale(String priceWithSale) {
        this.priceWithSale = priceWithSale;
    }

    // 分类信息
    private CategoryInfo cat_info;


    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public Long getId() {
        return id;
    }


    public String getItemRef() {
        return item_ref;
    }


    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return pic_url;
    }


    public String getCatId() {
        return cat_id;
    }

    public CategoryInfo getCat_info() {
        return cat_info;
    }

    /**
     * When EnableCenter reports size ratio as enabled for this product's flag, the pack size is
     * forced to 1 whatever num_per_pack holds; otherwise the raw value is returned and may be
     * null.
     */
    public BigDecimal getNumPerPack() {
        return EnableCenter.isSizeRatioEnable(getSizeRatioEnable()) ? BigDecimal.ONE : num_per_pack;
    }

    public Integer getHot() {
        return hot;
    }

    public String getDesc() {
        return desc;
    }

    public String getRemark_package() {
        return remark_package;
    }

    public String getRemark_material() {
        return remark_material;
    }


    public Integer getDisable() {
        return disable;
    }


    public String getSku_id() {
        return sku_id;
    }

    public long getDtime() {
        return dtime;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getSale() {
        return sale;
    }

    public BigDecimal getSale_4() {
        return sale_4;
    }

    public BigDecimal getSale_3() {
        return sale_3;
    }

    public BigDecimal getSale_2() {
        return sale_2;
    }

    public BigDecimal getSale_1() {
        return sale_1;
    }

    public BigDecimal getSale_Last() {
        return sale_last;
    }

    public BigDecimal getSale_in_last() {
        return sale_in_last;
    }

    public BigDecimal getPrice_in_last() {
        return price_in_last;
    }

    public BigDecimal getLastPrice() {
        return last_price;
    }


    public BigDecimal getPriceIn() {
        return price_in;
    }

    public BigDecimal getPrice1() {
        return price_1;
    }

    public BigDecimal getPrice2() {
        return price_2;
    }

    public BigDecimal getPrice3() {
        return price_3;
    }

    public BigDecimal getPrice4() {
        return price_4;
    }

    public BigDecimal getPrice5() {
        return price_5;
    }

    public OriginalPrice getOriginalPrice() {
        return original_price;
    }


    /**
     * Filled from the cat_info key; fields are public with no getters.
     */
    public static class CategoryInfo {
        public long id;
        public String name;
        public String desc;
    }


    /**
     * Lazily builds and caches the Sku list, so parsing and the stock saves run only on the first
     * call; later calls return the same list even if the warehouse ids change. Null or empty sku
     * yields a cached empty list. Example: warehouses [3, 7] and two SKU objects give four
     * saveStock calls, the first reading num_3, one_num_3 and so on from the first object.
     */
    public List<Sku> getSku() {
        if (skuList == null) {
            skuList = new ArrayList();
            List<Long> ids = AppSettingsStore.INSTANCE.getWareHouseIds();
            if (sku != null && sku.size() > 0) {
                for (JsonObject s : sku) {
                    // Each JsonObject is turned back into text and parsed as a Sku, so only fields
                    // Sku declares are kept; stock keys are read separately below.
                    Sku _sku = JsonHelper.getGson().fromJson(s.toString(), Sku.class);
                    for (Long wareId : ids) {
                        // Each stock key is a prefix plus the warehouse id, e.g. wareId 5 reads
                        // num_5 and one_store_stock_5; absent keys save as 0.
                        ProductRepository.INSTANCE.saveStock(new SkuStock(
                                _sku.getId(),
                                wareId,
                                getSixStock("num_" + wareId, s),
                                getSixStock("one_num_" + wareId, s),
                                getSixStock("one_store_stock_" + wareId, s),
                                getSixStock("one_sold_stock_" + wareId, s),
                                getSixStock("one_onway_stock_" + wareId, s),
                                getSixStock("one_pre_sell_stock_" + wareId, s),
                                getSixStock("one_pre_buy_stock_" + wareId, s))
                        );
                    }
                    // The Sku is added only after its stock rows for every warehouse have been
                    // saved.
                    skuList.add(_sku);
                }
            }
        }
        return skuList;
    }

    private double getSixStock(String key, JsonObject s) {
        // 缺少或无法读取的值按 0 处理
        JsonElement grayscale = s.get(key);
        // A missing key gives 0.
        if (grayscale == null) return 0;
        try {
            // A numeric string such as "12.5" also reads as 12.5; a JSON null, object, array or
            // non-numeric string throws and falls to the catch, giving 0.
            return grayscale.getAsDouble();
        } catch (Exception e) {
            return 0;
        }
    }

    public List<Size> getSizeList() {
        return size_list;
    }

    public String getSizeListString() {
        return JsonHelper2.getInstance().toJsonPlain(size_list);
    }


    /**
     * True only for the exact string "11"; the empty check keeps a null goods_from from reaching
     * equals.
     */
    public boolean getGoodsfrom() {

        return !TextUtils.isEmpty(goods_from) && goods_from.equals("11");
    }

    public String getItem_ref_search_code() {
        return item_ref_search_code;
    }

    public String getName_search_code() {
        return name_search_code;
    }

    public String getSpecification_piece_name() {
        return specification_piece_name;
    }

    public String getSpecification_pack_name() {
        return specification_pack_name;
    }

    /**
     * Null and empty both become "", so callers never get null here.
     */
    public String getPosition_name() {
        return TextUtils.isEmpty(position_name) ? "" : position_name;
    }


}
