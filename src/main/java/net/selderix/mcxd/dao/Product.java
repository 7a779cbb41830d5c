/*
 * Holds one product row as a greenDAO-style entity that can also be passed between Android
 * components as a Parcelable and filled from Gson JSON. Its pricing methods choose among the
 * stored price columns based on the dtime flag, the cart's customer and order type, and
 * DataManager switches, and return 0 while dtime is non-zero. update(ProductDetail) and
 * updatePrice copy server values into the fields and then write the row through the attached
 * ProductDao, so __setDaoSession must have run first. The sku list is loaded lazily from the
 * session and cleared by resetSkus. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package net.selderix.mcxd.dao;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.bean.PriceWrapper;
import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.bean.Size;

import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import org.greenrobot.greendao.DaoException;
import unnamed.DataManager;
import com.google.gson.annotations.SerializedName;
import unnamed.CartManager;

/**
 * Identity rests only on id: equals and hashCode ignore every other field. Two copies of the same
 * row with different prices are therefore equal and land on the same HashSet entry.
 */
public class Product implements Parcelable {
    /**
     * 费用分类CatId
     */
    public static final int CAT_EXPENSE = -11;
    public static final Long MIX_COLOR_ID = -1L;

    /**
     * Set together with myDao by __setDaoSession. It is transient, so Java serialization and
     * Gson's default settings skip it. getSkus needs it only while the list is not yet loaded.
     */
    private transient DaoSession daoSession;

    /**
     * Null while the entity is detached; delete, refresh and update throw DaoException in that
     * state.
     */
    private transient ProductDao myDao;

    /**
     * Primary key and the only input of equals, hashCode and toString; getSkus passes it to the
     * sku query.
     */
    private Long id;

    private String item_ref;

    private String name;

    private String pic_url;

    /**
     * Kept as text; isExpenseProduct parses it as a long to compare it with CAT_EXPENSE.
     */
    private String cat_id;

    private Integer num_per_pack;

    private Integer hot;

    private String desc;

    private String remark_package;

    /**
     * 面料说明
     */
    private String remark_material;

    /**
     * 是否为停用商品。非0为停用，0为启用
     */
    private Integer disable;

    /**
     * 款Guid
     */
    private String sku_id;

    /**
     * 不为空且不为0时，价格按0处理
     */
    private Long dtime;

    /**
     * 零售价
     */
    private Double price;

    /**
     * 折扣
     */
    private Double sale;

    /**
     * 本月折扣
     */
    private Double sale_1;

    private Double sale_2;

    private Double sale_3;

    private Double sale_4;

    /**
     * 上月折扣
     */
    private Double sale_last;

    private Double sale_in_last;

    /**
     * 历史价
     */
    private Double last_price;

    /**
     * 上次拿货价
     */
    private Double price_in_last;

    /**
     * 拿货价
     */
    private Double price_in;

    /**
     * 门店价 1
     */
    private Double price_1;

    /**
     * 门店价 2
     */
    private Double price_2;

    /**
     * 门店价 3
     */
    private Double price_3;

    /**
     * 门店价 4
     */
    private Double price_4;

    /**
     * 垫货价
     */
    private Double price_5;

    /**
     * Null means not loaded yet, and getSkus then queries. The full-field constructor does not
     * take it, so an entity built that way loads its skus on the first getSkus.
     */
    private List<Sku> skus;

    //季节ID
    private Long season_id;

    /**
     * Read by getPositionName. It is a separate field from positon_name, which update() and the
     * parcel fill.
     */
    private String position_name;
    //品牌ID
    private Long brand_id;

    //年份ID
    private Long year_id;

    //商品日访问量
    private Integer click_volume;

    /**
     * Gson reads the JSON key client_goods_tip into this field. The initializer gives the no-arg
     * and Parcel constructors an empty string here; the full constructor and update() replace it
     * with whatever they are given.
     */
    @SerializedName(value = "client_goods_tip")
    private String priceWithSale = "";

    /**
     * Per-size ratio table that getSizeRatioById and getSizeRatioByName search.
     */
    private List<Size> size_list;

    /**
     * Only the value 1 turns size ratios on; see hasSizeRatio.
     */
    private Integer size_ratio_switch;

    /**
     * 货号搜索码
     */
    private String item_ref_search_code;

    /**
     * 名称搜索码
     */
    private String name_search_code;


    private String specification_piece_name;
    //箱装规格
    private String specification_pack_name;
    //产品定位
    private String positon_name;

    /**
     * 重量
     */
    private Double weight;

    /**
     * fakeName, splitMatch and checked are neither full-constructor arguments nor copied by
     * update(); they travel only through setters and the parcel.
     */
    private String fakeName;

    private boolean splitMatch = false;

    private boolean checked;

    /**
     * Stays 1 for every construction path except the Parcel constructor, which reads it back with
     * readInt.
     */
    private int item_type = 1;

    /**
     * 是否为费用商品
     */
    public boolean isExpenseProduct() {
        final boolean defaultReturn = false;
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so
            // such a cat_id gives false. "-11" gives true and "12" gives false.
            long catid = Long.parseLong(cat_id);
            return catid == CAT_EXPENSE;
        } catch (NumberFormatException e) {
            return defaultReturn;
        }
    }

    /**
     * 获取当前款界面显示的价格
     */
    public double getNowPrice(boolean isIn) {
        // A non-zero dtime overrides every column here, including price_in.
        if (dtime != null && dtime != 0L) {
            return 0;
        }
        Double v;
        if (isIn) {
            v = price_in;
        } else {
            // The sale side prefers price_1 and falls back to the base price. With price_1 null
            // and price 59.0 the result is 59.0; with both null it is 0.
            v = price_1 != null ? price_1 : price;
        }
        if (v == null) return 0D;
        return v;
    }

    /**
     * 获取当前的客户价
     *
     * @return 客户价格
     */
    public BigDecimal getCustomerPrice(int containerType, int priceType, @Nullable Sku sku) {
        // Applies the price_5 cap by default; the four-argument overload with false skips it.
        return getCustomerPrice(containerType, priceType, sku, true);
    }

    /**
     * Resolves the price in a fixed order. A non-zero dtime yields zero. priceType 2 picks a
     * purchase price. Otherwise a customer history price is used, with an optional price_5 cap.
     * Failing that come the 135-plugin tier prices and then the list price fallbacks.
     * containerType and the cap matter only on the sale side.
     */
    public BigDecimal getCustomerPrice(int containerType, int priceType, @Nullable Sku sku, boolean checkPriceCap) {
        if (dtime != null && dtime != 0L) return BigDecimal.ZERO;
        // 拿货价
        if (priceType == 2)
            if (CartManager.getInstance().getCustomer().isDefault() || !DataManager.getInstance().isUseHistoryPriceInEnabled() || sku == null || sku.getPrice_in_last() == null) {
                // Uses price_in when the customer is the default one, the history purchase price
                // switch is off, or there is no sku or no sku price_in_last. The sku's
                // price_in_last is used only when none of these holds.
                return BigDecimalUtils.doubleToBigDecimal(price_in);
            } else {
                return BigDecimalUtils.doubleToBigDecimal(sku.getPrice_in_last());
            }

        // 返回135模式 如果价格超过135模式封顶价，则限制为封顶价格
        boolean isUsable = DataManager.getInstance().isPlugin135Active();

        // Stays null when history prices are off, the customer is the default one, or neither the
        // sku nor the product has a history price. A null here sends control to the tier price
        // branch.
        BigDecimal retValue = null;

        // 查历史价
        if (DataManager.getInstance().isUserHistoryPriceEnabled() && !CartManager.getInstance().getCustomer().isDefault()) {
            // The sku's own price_history takes precedence over the product-level last_price.
            if (sku != null && sku.getPrice_history() != null) {
                retValue = BigDecimalUtils.doubleToBigDecimal(sku.getPrice_history());
            } else if (last_price != null) {
                retValue = BigDecimalUtils.doubleToBigDecimal(last_price);
            }
        }

        if (retValue != null) {
            // Example: history 120 with price_5 100 gives 100, while history 80 stays 80. A null
            // or non-positive price_5, a non-retail order, an inactive plugin or checkPriceCap
            // false leaves the history price as is.
            if (checkPriceCap && isUsable && CartManager.getInstance().isRetailCustomerOrder() && price_5 != null &&
                    price_5 > 0 && (BigDecimalUtils.moreThan(retValue, BigDecimalUtils.doubleToBigDecimal(price_5)))) {

                return BigDecimalUtils.doubleToBigDecimal(price_5);

            } else {
                return retValue;
            }
        } else {
            if (isUsable) {
                if (checkPriceCap) {
                    // Without a history price the cap is not compared. A positive price_5 is
                    // returned for a retail order even when the tier price would be lower.
                    if (CartManager.getInstance().isRetailCustomerOrder() && price_5 != null && price_5 > 0)
                        return BigDecimalUtils.doubleToBigDecimal(price_5);
                }

                // containerType 1 to 4 picks price_1 to price_4 directly; any other value falls
                // through to the list price fallbacks below.
                switch (containerType) {
                    case 1:
                        return BigDecimalUtils.doubleToBigDecimal(price_1);
                    case 2:
                        return BigDecimalUtils.doubleToBigDecimal(price_2);
                    case 3:
                        return BigDecimalUtils.doubleToBigDecimal(price_3);
                    case 4:
                        return BigDecimalUtils.doubleToBigDecimal(price_4);
                }
                // With the plugin active, the base price comes before price_1, the reverse of the
                // inactive branch. Price 50 and price_1 45 give 50 here but 45 below.
                if (price == null) {
                    if (price_1 == null) return BigDecimal.ZERO;
                    return BigDecimalUtils.doubleToBigDecimal(price_1);
                } else
                    return BigDecimalUtils.doubleToBigDecimal(price);
            } else {
                // Plugin inactive: price_1 first, then price, then zero.
                if (price_1 != null) return BigDecimalUtils.doubleToBigDecimal(price_1);
                if (price == null) return BigDecimal.ZERO;
                return BigDecimalUtils.doubleToBigDecimal(price);
            }
        }
    }

    /**
     * Unlike getNowPrice(boolean), this ignores dtime and unboxes the chosen Double directly, so
     * the selected column must be non-null. With the plugin flag on, customerType 1, 2 and 3 map
     * to price_2, price_3 and price_4, and any other value maps to price_1. With the flag off the
     * result is price_1.
     */
    public double getNowPrice(boolean isIn, boolean isPlugin130Open, int customerType) {
        if (isIn) {
            return price_in;
        } else {
            if (isPlugin130Open) {
                switch (customerType) {
                    case 1:
                        return price_2;
                    case 2:
                        return price_3;
                    case 3:
                        return price_4;
                    default:
                        return price_1;
                }
            }
            return price_1;
        }
    }

    /**
     * 判断该商品在当前模式下，单价是否为垫货价
     *
     * @param price 创建 OrderItem 时的价格
     * @return true:表示This price is 垫货价
     */
    public boolean isPromotion(BigDecimal price) {
        // Uses the same gate as the cap in getCustomerPrice: a retail order, plugin 135 active and
        // a positive price_5. It then compares price_5 with the given price through
        // moreThanEquals.
        boolean useplugin = DataManager.getInstance().isPlugin135Active();
        return CartManager.getInstance().isRetailCustomerOrder() && useplugin && price_5 != null && price_5 > 0 &&
                (BigDecimalUtils.moreThanEquals(BigDecimalUtils.doubleToBigDecimal(price_5), price));
    }

    /**
     * 更新商品数据
     *
     * @param detail 商品详情
     */
    public void update(ProductDetail detail) {
        // Direct copies such as name and desc take the detail's value even when it is null.
        // season_id, brand_id, year_id, click_volume, item_type and position_name are not touched
        // here.
        item_ref = detail.getItemRef();
        name = detail.getName();
        pic_url = detail.getPicUrl();
        cat_id = detail.getCatId();
        // num_per_pack goes through bigDecimalToInt rather than the MaybeNull converter used for
        // the decimal fields.
        num_per_pack = BigDecimalUtils.bigDecimalToInt(detail.getNumPerPack());
        hot = detail.getHot();
        desc = detail.getDesc();
        remark_package = detail.getRemark_package();
        remark_material = detail.getRemark_material();
        disable = detail.getDisable();
        sku_id = detail.getSku_id();
        dtime = detail.getDtime();
        sale = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getSale());
        sale_1 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getSale_1());
        sale_2 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getSale_2());
        sale_3 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getSale_3());
        sale_4 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getSale_4());
        sale_last = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getSale_Last());
        sale_in_last = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getSale_in_last());
        price = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPrice());
        price_in = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPriceIn());
        last_price = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getLastPrice());
        price_in_last = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPrice_in_last());
        item_ref_search_code = detail.getItem_ref_search_code();
        name_search_code = detail.getName_search_code();
        size_list = detail.getSizeList();
        specification_piece_name = detail.getSpecification_piece_name();
        specification_pack_name = detail.getSpecification_pack_name();
        // The detail's position name lands in positon_name, which getPositon_name reads;
        // getPositionName reads the other field.
        positon_name = detail.getPosition_name();
        weight = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getWeight());

        priceWithSale = detail.getPriceWithSale();
        price_1 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPrice1());
        price_2 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPrice2());
        price_3 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPrice3());
        price_4 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPrice4());
        price_5 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(detail.getPrice5());

        size_ratio_switch = detail.getSizeRatioSwitch();


        // 释放 Skus引用，使下次getSkus()时重新读取sku
        resetSkus();
        // 写入数据库
        update();
    }

    /**
     * Refreshes only the tier, promotion and purchase prices, then writes the row; price,
     * last_price and the sale fields keep their values. Throws DaoException if detached.
     */
    public void updatePrice(PriceWrapper prices) {
        price_1 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(prices.getPrice_1());
        price_2 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(prices.getPrice_2());
        price_3 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(prices.getPrice_3());
        price_4 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(prices.getPrice_4());
        price_5 = BigDecimalUtils.bigDecimalToDoubleMaybeNull(prices.getPrice_5());
        price_in = BigDecimalUtils.bigDecimalToDoubleMaybeNull(prices.getPrice_in());
        price_in_last = BigDecimalUtils.bigDecimalToDoubleMaybeNull(prices.getPrice_in_last());
        update();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * 为Product类实现Parcelable协议，从而使Product对象可写进Parcel容器
     *
     * @param dest  容器，Product类将写进这个容器
     * @param flags 写入标志位
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Product(Parcel) exactly; inserting or
        // moving a field on one side shifts every later read. Nullable boxed fields use writeValue
        // so that null survives the round trip.
        dest.writeValue(id);
        dest.writeString(item_ref);
        dest.writeString(name);
        dest.writeString(pic_url);
        dest.writeString(cat_id);
        dest.writeValue(num_per_pack);
        dest.writeValue(hot);
        dest.writeString(desc);
        dest.writeString(remark_package);
        dest.writeString(remark_material);
        dest.writeValue(disable);
        dest.writeString(sku_id);
        dest.writeValue(dtime);
        dest.writeValue(price);
        dest.writeValue(sale);
        dest.writeValue(sale_last);
        dest.writeValue(sale_1);
        dest.writeValue(sale_2);
        dest.writeValue(sale_3);
        dest.writeValue(sale_4);
        dest.writeValue(sale_in_last);
        dest.writeValue(last_price);
        dest.writeValue(price_in_last);
        dest.writeValue(price_in);
        dest.writeValue(price_1);
        dest.writeValue(price_2);
        dest.writeValue(price_3);
        dest.writeValue(price_4);
        dest.writeValue(price_5);
        // Writes skus as it stands without loading it first, so an unloaded list goes out as null.
        dest.writeList(skus);
        dest.writeString(fakeName);
        // checked and splitMatch are boxed to Boolean by writeValue and cast back in the
        // constructor.
        dest.writeValue(checked);
        dest.writeString(item_ref_search_code);
        dest.writeString(name_search_code);
        dest.writeString(specification_piece_name);
        dest.writeString(specification_pack_name);
        dest.writeString(positon_name);
        dest.writeValue(splitMatch);
        dest.writeList(size_list);
        // season_id, brand_id, year_id, click_volume, priceWithSale, size_ratio_switch, weight and
        // position_name are not written. A copy rebuilt from the parcel therefore holds its field
        // defaults for them, for example an empty priceWithSale.
        dest.writeInt(item_type);

    }

    /**
     * 自定义Creator协议，从Parcel容器中读取Product
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            // Each parcel is rebuilt through the protected Parcel constructor, which reads the
            // fields back in write order.
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Parcelable的Product构造函数。
     *
     * @param in parcel容器，读取容器中存储的Product数据
     */
    protected Product(Parcel in) {
        // Each cast assumes the exact write order of writeToParcel; a mismatch shows up as a
        // ClassCastException or as values shifted into the wrong fields.
        id = (Long) in.readValue(Long.class.getClassLoader());
        item_ref = in.readString();
        name = in.readString();
        pic_url = in.readString();
        cat_id = in.readString();
        num_per_pack = (Integer) in.readValue(Integer.class.getClassLoader());
        hot = (Integer) in.readValue(Integer.class.getClassLoader());
        desc = in.readString();
        remark_package = in.readString();
        remark_material = in.readString();
        disable = (Integer) in.readValue(Integer.class.getClassLoader());
        sku_id = in.readString();
        dtime = (Long) in.readValue(Long.class.getClassLoader());
        price = (Double) in.readValue(Double.class.getClassLoader());
        sale = (Double) in.readValue(Double.class.getClassLoader());
        sale_last = (Double) in.readValue(Double.class.getClassLoader());
        sale_1 = (Double) in.readValue(Double.class.getClassLoader());
        sale_2 = (Double) in.readValue(Double.class.getClassLoader());
        sale_3 = (Double) in.readValue(Double.class.getClassLoader());
        sale_4 = (Double) in.readValue(Double.class.getClassLoader());
        sale_in_last = (Double) in.readValue(Double.class.getClassLoader());
        last_price = (Double) in.readValue(Double.class.getClassLoader());
        price_in_last = (Double) in.readValue(Double.class.getClassLoader());
        price_in = (Double) in.readValue(Double.class.getClassLoader());
        price_1 = (Double) in.readValue(Double.class.getClassLoader());
        price_2 = (Double) in.readValue(Double.class.getClassLoader());
        price_3 = (Double) in.readValue(Double.class.getClassLoader());
        price_4 = (Double) in.readValue(Double.class.getClassLoader());
        price_5 = (Double) in.readValue(Double.class.getClassLoader());
        // skus ends up non-null here whatever was written, so getSkus on the copy returns this
        // list and never queries. The copy has no DAO session until __setDaoSession is called.
        skus = new ArrayList<>();
        in.readList(skus, Sku.class.getClassLoader());
        fakeName = in.readString();
        // An unboxing cast: a null would throw here, but writeToParcel always writes a boolean in
        // this slot.
        checked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        item_ref_search_code = in.readString();
        name_search_code = in.readString();
        specification_piece_name = in.readString();
        specification_pack_name = in.readString();
        positon_name = in.readString();
        splitMatch = (Boolean) in.readValue(Boolean.class.getClassLoader());
        size_list = new ArrayList<>();
        in.readList(size_list, Size.class.getClassLoader());
        item_type = in.readInt();
    }

    /**
     * Leaves every field at its default; the entity stays detached until __setDaoSession runs.
     */
    public Product() {
    }

    public Product(Long id) {
        this.id = id;
    }

    /**
     * Sets every persisted column but not skus, fakeName, splitMatch, checked, item_type or
     * position_name. skus is therefore loaded lazily and item_type stays 1.
     */
    public Product(Long id, String item_ref, String name, String pic_url, String cat_id,
            Integer num_per_pack, Integer hot, String desc, String remark_package, String remark_material,
            Integer disable, String sku_id, Long dtime, Double sale, Double sale_1, Double sale_2, Double sale_3,
            Double sale_4, Double sale_last, Double sale_in_last, Double price, Double last_price, Double price_in_last,
            Double price_in, Double price_1, Double price_2, Double price_3, Double price_4, Double price_5, Long season_id,
            Long brand_id, Long year_id, Integer click_volume, String priceWithSale, List<Size> size_list, Integer size_ratio_switch,
            String item_ref_search_code, String name_search_code, String specification_piece_name,
            String specification_pack_name, String positon_name, Double weight) {
        this.id = id;
        this.item_ref = item_ref;
        this.name = name;
        this.pic_url = pic_url;
        this.cat_id = cat_id;
        this.num_per_pack = num_per_pack;
        this.hot = hot;
        this.desc = desc;
        this.remark_package = remark_package;
        this.remark_material = remark_material;
        this.disable = disable;
        this.sku_id = sku_id;
        this.dtime = dtime;
        this.sale = sale;
        this.sale_1 = sale_1;
        this.sale_2 = sale_2;
        this.sale_3 = sale_3;
        this.sale_4 = sale_4;
        this.sale_last = sale_last;
        this.sale_in_last = sale_in_last;
        this.price = price;
        this.last_price = last_price;
        this.price_in_last = price_in_last;
        this.price_in = price_in;
        this.price_1 = price_1;
        this.price_2 = price_2;
        this.price_3 = price_3;
        this.price_4 = price_4;
        this.price_5 = price_5;
        this.season_id = season_id;
        this.brand_id = brand_id;
        this.year_id = year_id;
        this.click_volume = click_volume;
        this.priceWithSale = priceWithSale;
        this.size_list = size_list;
        this.size_ratio_switch = size_ratio_switch;
        this.item_ref_search_code = item_ref_search_code;
        this.name_search_code = name_search_code;
        this.specification_piece_name = specification_piece_name;
        this.specification_pack_name = specification_pack_name;
        this.positon_name = positon_name;
        this.weight = weight;
    }

    public String getPriceWithSale() {
        return priceWithSale;
    }

    public void setPriceWithSale(String priceWithSale) {
        this.priceWithSale = priceWithSale;
    }



    public String getPositionName() {
        return position_name;
    }

    public Double getWeight() {
        // Hands 0D to CommonUtils.firstNonNull as the fallback for a null weight.
        return CommonUtils.firstNonNull(weight, 0D);
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Product p = (Product) obj;
        // Null ids compare equal to each other, so two unsaved products are equal; hashCode
        // returns 0 for both to stay consistent.
        return id != null ? id.equals(p.id) : p.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Requires a non-null id: id.toString() throws NullPointerException for an unsaved
        // product.
        return id.toString();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItem_ref() {
        return this.item_ref;
    }

    public void setItem_ref(String item_ref) {
        this.item_ref = item_ref;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return this.pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getCat_id() {
        return this.cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public Integer getNum_per_pack() {
        return this.num_per_pack;
    }

    public void setNum_per_pack(Integer num_per_pack) {
        this.num_per_pack = num_per_pack;
    }

    public Integer getHot() {
        return this.hot;
    }

    public void setHot(Integer hot) {
        this.hot = hot;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemark_package() {
        return this.remark_package;
    }

    public void setRemark_package(String remark_package) {
        this.remark_package = remark_package;
    }

    public String getRemark_material() {
        return this.remark_material;
    }

    public void setRemark_material(String remark_material) {
        this.remark_material = remark_material;
    }

    public Integer getDisable() {
        return this.disable;
    }

    public void setDisable(Integer disable) {
        this.disable = disable;
    }

    public boolean isDisable() {
        // Unboxes disable, so disable must be non-null before this is called.
        return disable != 0;
    }

    public String getSku_id() {
        return this.sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public Long getDtime() {
        return this.dtime;
    }

    public void setDtime(Long dtime) {
        this.dtime = dtime;
    }

    public Double getPrice() {
        return this.price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSale(Double sale) {
        this.sale = sale;
    }

    public Double getLast_price() {
        return this.last_price;
    }

    public void setLast_price(Double last_price) {
        this.last_price = last_price;
    }

    public Double getPrice_in() {
        return this.price_in;
    }

    public void setPrice_in(Double price_in) {
        this.price_in = price_in;
    }

    public Double getPrice_1() {
        return this.price_1;
    }

    public void setPrice_1(Double price_1) {
        this.price_1 = price_1;
    }

    public Double getPrice_2() {
        return this.price_2;
    }

    public void setPrice_2(Double price_2) {
        this.price_2 = price_2;
    }

    public Double getPrice_3() {
        return this.price_3;
    }

    public void setPrice_3(Double price_3) {
        this.price_3 = price_3;
    }

    public Double getPrice_4() {
        return this.price_4;
    }

    public void setPrice_4(Double price_4) {
        this.price_4 = price_4;
    }

    public Double getPrice_5() {
        return this.price_5;
    }

    public void setPrice_5(Double price_5) {
        this.price_5 = price_5;
    }

    public Integer getClick_volume() {
        return click_volume;
    }

    public void setClick_volume(Integer click_volume) {
        this.click_volume = click_volume;
    }

    public List<Size> getSizeList() {
        return size_list;
    }

    public void setSizeList(List<Size> size_list) {
        this.size_list = size_list;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    /**
     * Unlike getSale_1 to getSale_4 and getSale_last, which return null as stored, this never
     * returns null.
     */
    public Double getSale() {

        // 如果没设置过款的折扣，默认返回 1
        return this.sale == null ? 1 : this.sale;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Sku> getSkus() {
        // Double-checked lazy load: the query runs outside the lock, and the lock keeps whichever
        // list was stored first. Two threads racing here return the same list even if both ran the
        // query.
        List<Sku> loaded = skus;
        if (loaded == null) {
            final DaoSession daoSession = this.daoSession;
            // A session is needed only for a list not yet loaded; a loaded or parcelled list is
            // returned even while detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SkuDao targetDao = daoSession.getSkuDao();
            List<Sku> skusNew = targetDao._queryProduct_Skus(id);
            synchronized (this) {
                if (skus == null) {
                    skus = skusNew;
                }
                loaded = skus;
            }
        }
        return loaded;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetSkus() {
        // The next getSkus queries again; update(ProductDetail) calls this so that fresh sku rows
        // are read.
        skus = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession attaches a session, and null again after that method
        // is passed null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity by clearing both references. Later delete, refresh,
        // update and unloaded getSkus calls then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getProductDao() : null;
    }


    public Long getSeason_id() {
        return this.season_id;
    }

    public void setSeason_id(Long season_id) {
        this.season_id = season_id;
    }

    public Long getBrand_id() {
        return this.brand_id;
    }

    public void setBrand_id(Long brand_id) {
        this.brand_id = brand_id;
    }

    public Long getYear_id() {
        return this.year_id;
    }

    public void setYear_id(Long year_id) {
        this.year_id = year_id;
    }

    public Double getSale_1() {
        return this.sale_1;
    }

    public void setSale_1(Double sale_1) {
        this.sale_1 = sale_1;
    }

    public Double getSale_2() {
        return this.sale_2;
    }

    public void setSale_2(Double sale_2) {
        this.sale_2 = sale_2;
    }

    public Double getSale_3() {
        return this.sale_3;
    }

    public void setSale_3(Double sale_3) {
        this.sale_3 = sale_3;
    }

    public Double getSale_4() {
        return this.sale_4;
    }

    public void setSale_4(Double sale_4) {
        this.sale_4 = sale_4;
    }

    public Double getSale_last() {
        return this.sale_last;
    }

    public void setSale_last(Double sale_last) {
        this.sale_last = sale_last;
    }

    public String getFakeName() {
        return fakeName;
    }

    public void setFakeName(String fakeName) {
        this.fakeName = fakeName;
    }

    public boolean isSplitMatch() {
        return splitMatch;
    }

    public void setSplitMatch(boolean splitMatch) {
        this.splitMatch = splitMatch;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Double getSale_in_last() {
        return this.sale_in_last;
    }

    public void setSale_in_last(Double sale_in_last) {
        this.sale_in_last = sale_in_last;
    }

    public Double getPrice_in_last() {
        return this.price_in_last;
    }

    public void setPrice_in_last(Double price_in_last) {
        this.price_in_last = price_in_last;
    }

    public String getItem_ref_search_code() {
        return this.item_ref_search_code;
    }

    public void setItem_ref_search_code(String item_ref_search_code) {
        this.item_ref_search_code = item_ref_search_code;
    }

    public String getName_search_code() {
        return this.name_search_code;
    }

    public void setName_search_code(String name_search_code) {
        this.name_search_code = name_search_code;
    }

    public List<Size> getSize_list() {
        return this.size_list;
    }

    public void setSize_list(List<Size> size_list) {
        this.size_list = size_list;
    }

    public String getSpecification_piece_name() {
        return this.specification_piece_name;
    }

    public void setSpecification_piece_name(String specification_piece_name) {
        this.specification_piece_name = specification_piece_name;
    }

    public String getSpecification_pack_name() {
        return this.specification_pack_name;
    }

    public void setSpecification_pack_name(String specification_pack_name) {
        this.specification_pack_name = specification_pack_name;
    }

    public String getPositon_name() {
        return this.positon_name;
    }

    public void setPositon_name(String positon_name) {
        this.positon_name = positon_name;
    }
    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getSizeRatioById(long id) {
        // Linear scan that returns the ratio of the first size whose id matches. A null or empty
        // list, or no match, gives 1.
        if (size_list != null && getSizeList().size() != 0) {
            for (Size s: getSizeList()) {
                if (id == s.getSize_id()) {
                    return s.getRatio_quantity();
                }
            }
        }
        return 1;
    }

    public int getSizeRatioByName(String name) {
        if (size_list != null && getSizeList().size() != 0) {
            for (Size s: getSizeList()) {
                // Calls equals on each size's name, so every Size scanned needs a non-null name; a
                // null argument never matches.
                if (s.getSize_name().equals(name)) {
                    return s.getRatio_quantity();
                }
            }
        }
        return 1;
    }

    public boolean hasSizeRatio() {
        if (size_ratio_switch == null) return false;
        // Only exactly 1 enables ratios; null, 0 and any other value disable them. The comparison
        // unboxes the Integer, which is safe only after the null check above.
        return size_ratio_switch == 1;
    }

    public Integer getSize_ratio_switch() {
        return size_ratio_switch;
    }

    public void setSize_ratio_switch(Integer size_ratio_switch) {
        this.size_ratio_switch = size_ratio_switch;
    }
}
