/*
 * Shows and edits one product's fields (item ref, name, prices, sale rates, pack count, category,
 * brand, year, season, remarks, supplier, position and weight) and mirrors each in a plain field
 * that buildProductInfo packs into a ProductInfo. onViewCreated loads an existing product when one
 * is found, or a preset pack count otherwise, and shows or hides sections by plugin and config
 * flags. It also wires each input to a handler that keeps its field current. List choices go
 * through showChooseDialog, which stores a picker config in SelectorCache before
 * ChooseDataActivity starts; the tapped position comes back as sticky event 100055, routed by
 * pendingType and compared with selectedIndex. The host reads results through the getters,
 * buildProductInfo, checkPriceEmpty and the ItemRefListener callback, and clears the form with
 * reset.
 */
package net.selderix.mcxd.ui.module.product.create;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.App;
import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.AttrDetail;
import net.selderix.mcxd.bean.Category;
import net.selderix.mcxd.bean.ProductInfo;
import net.selderix.mcxd.bean.StringConverter;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.ui.module.base.BaseFragment;

import unnamed.CodeDataHolder;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.BuildFlavor;
import unnamed.FormatUtils;
import unnamed.HighlightUtils;
import unnamed.InputUtils;
import unnamed.ItemFormatter;
import unnamed.LocalSettingHelper;
import unnamed.BigDecimalUtils;
import unnamed.CommonUtils;
import unnamed.DecimalInputFilter2;
import unnamed.PickerConfig;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.PrecisionHelper;
import unnamed.ProductRepository;
import unnamed.SelectorCache;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.view.RxView;
import net.selderix.mcxd.bean.Plugin;

/**
 * Form values live in the plain fields below, kept current by the view handlers, so
 * buildProductInfo reads those fields rather than the views; the weight text is the one value it
 * reads straight from a view.
 */
public class ProductEditFragment extends BaseFragment {
    /**
     * Bundle key for the product id; the roam flag is stored under the literal key "roam_status".
     */
    private static final String ARG_PARAM = "argument";
    /**
     * Views bound by ButterKnife from fragment_product_edit; the delayed focus request and the
     * focus listener check them for null before use.
     */
    @BindView(R.id.layout_brand) FrameLayout              layoutBrand;
    @BindView(R.id.tv_brand) TextView                   tvBrand;
    @BindView(R.id.layout_category) FrameLayout           layoutName;
    @BindView(R.id.et_category) EditText                etName;
    @BindView(R.id.et_itemref) EditText                etItemRef;
    @BindView(R.id.layout_year) FrameLayout              layoutYear;
    @BindView(R.id.tv_year) TextView                   tvYear;
    @BindView(R.id.layout_season) FrameLayout              layoutSeason;
    @BindView(R.id.tv_season) TextView                   tvSeason;
    @BindView(R.id.et_category_detail) EditText                etCategory;
    @BindView(R.id.et_package) EditText                etPackage;
    @BindView(R.id.et_priceout) EditText                etPrice;
    @BindView(R.id.et_sale) EditText                etSale;
    @BindView(R.id.et_pricein) EditText                etPriceIn;
    @BindView(R.id.frame_price_in) FrameLayout              framePriceIn;
    @BindView(R.id.et_remark) EditText                etRemark;
    /**
     * et_atr1 to et_atr3 hold the brand, year and season choices; their labels tvBrand, tvYear and
     * tvSeason take the attribute names from the first element of DataManager's tuples.
     */
    @BindView(R.id.et_atr1) EditText                etBrand;
    @BindView(R.id.et_atr2) EditText                etYear;
    @BindView(R.id.et_atr3) EditText                etSeason;
    @BindView(R.id.layout_remark_package) FrameLayout               layoutRemarkPackage;
    @BindView(R.id.et_remark_package) EditText                etRemarkPackage;
    @BindView(R.id.layout_remark_material) FrameLayout              layoutRemarkMaterial;
    @BindView(R.id.et_remark_material) EditText                etRemarkMaterial;
    @BindView(R.id.layout_supplier) FrameLayout              layoutSupplier;
    @BindView(R.id.et_supplier) EditText                etSupplier;
    @BindView(R.id.et_position) EditText                etPosition;
    @BindView(R.id.layout_position) FrameLayout              positionLayout;
    @BindView(R.id.layout_specification) FrameLayout              specificationLayout;
    @BindView(R.id.et_piece_name) EditText                etPieceName;
    @BindView(R.id.et_pack_name) EditText                etPackName;
    @BindView(R.id.layout_package) FrameLayout              layoutPackage;
    @BindView(R.id.et_weight) EditText                weightEditTextView;
    @BindView(R.id.weight_Layout) RelativeLayout            weightLayout;
    @BindView(R.id.layout_sale) RelativeLayout              layoutSale;
    @BindView(R.id.discountLabelTextView) TextView                   discountLabelTextView;

    /**
     * Which chooser is open, as one of the TYPE_ codes; onStickyEventReceived uses it to decide
     * which field a returned position fills, and the starting -1 matches no code, so an event
     * before any chooser opened changes nothing.
     */
    private int pendingType = -1;

    /**
     * Position of the current value in the list being shown, or -1 for none; set by the find*Index
     * helpers before a chooser opens, read by bindView for the check mark and by
     * onStickyEventReceived to treat a tap on that row as clearing the value.
     */
    private int selectedIndex = -1;
    /**
     * Chooser codes 1 to 6, each one more than the last; they only need to differ from each other
     * and from the -1 in pendingType.
     */
    private int TYPE_PACKAGE_REMARK = 1;
    private int TYPE_MATERIAL_REMARK = TYPE_PACKAGE_REMARK + 1;
    private int TYPE_CATEGORY = TYPE_MATERIAL_REMARK + 1;
    private int TYPE_BRAND = TYPE_CATEGORY + 1;
    private int TYPE_YEAR = TYPE_BRAND + 1;
    private int TYPE_SEASON = TYPE_YEAR + 1;

    String         itemRef        = "";//款号
    /**
     * Prices start at zero; priceA is the one fed by the main price field, while priceB to priceD
     * change only through the four-price dialog or when loaded from an existing product.
     */
    BigDecimal     priceA         = BigDecimal.ZERO;
    BigDecimal     priceB         = BigDecimal.ZERO;
    BigDecimal     priceC         = BigDecimal.ZERO;
    BigDecimal     priceD         = BigDecimal.ZERO;
    BigDecimal     priceIn        = BigDecimal.ZERO;
    /**
     * Sale rates start at 1, the same value parseSaleRate and onSaleChanged give for empty or zero
     * input; 0.85 is what "85" parses to in domestic builds and "15" in foreign builds.
     */
    BigDecimal     saleA          = BigDecimal.ONE;
    BigDecimal     saleB          = BigDecimal.ONE;
    BigDecimal     saleC          = BigDecimal.ONE;
    BigDecimal     saleD          = BigDecimal.ONE;
    Category       category;             //当前选中的分类
    /**
     * Starts at 1 until onViewCreated loads it from the product or the NEW_PRODUCT_PACKET preset;
     * becomes 0 when the typed pack text is empty or not a number.
     */
    Integer        packet         = 1;         //一箱的数量
    AttrDetail     brand;                //当前选中的品牌
    AttrDetail     year;                 //当前选中的年份
    AttrDetail     season;               //当前选中的季节
    /**
     * True while setItemRefHighlight shows the item ref in red; cleared as soon as the text is
     * about to change.
     */
    boolean        itemRefHighlighted = false;
    String         pieceName = "";//单个规格
    String         packName = "";//箱规
    String         packageRemark = "";//包装备注
    String         materialRemark = "";//材质备注
    String         remark = "";//备注
    String         positionName = "";//商品位置
    String         name = "";//商品名称
    /**
     * Filled only through setSupplier; passed to SupplierSelectActivity as the current choice and
     * reported as supplier_id by buildProductInfo.
     */
    String         supplierId = "";//供应商ID
    String         supplierName = "";
    AppCompatActivity activity;
    /**
     * Lists shown by the choosers, reloaded from DataManager each time one opens;
     * onStickyEventReceived indexes into them with the returned position, so each is filled by its
     * own chooser before a selection for that type can arrive.
     */
    private List<Category>    categories;
    private List<String>      packageRemarks;
    private List<String>      materialRemarks;
    private List<AttrDetail>  brands;
    private List<AttrDetail>  years;
    private List<AttrDetail>  seasons;
    private String            emptyHint;
    /**
     * Accent colour used to highlight the current row and search matches in the chooser list.
     */
    private int               mainColor;
    private boolean           isForeign;
    private Long              productId;
    /**
     * When true the specification and supplier sections are hidden, and together with the
     * hide-price-in setting it disables the purchase price field.
     */
    private boolean           isRoam;//是否是外部窜货
    Product product;
    ItemRefListener listener;

    /**
     * Packs the product id and roam flag into the arguments that onViewCreated reads back.
     */
    public static ProductEditFragment newInstance(Long productId, boolean isRoam) {
        ProductEditFragment fragment = new ProductEditFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM, productId);
        args.putBoolean("roam_status", isRoam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_edit;
    }

    /**
     * Reads arguments, loads the product, fills the views, picks one of three price and sale modes
     * and subscribes a handler to each input. RxBinding's textChangeEvents emits the field's
     * current text on subscription, so values put into views from the product are read straight
     * back through the same handlers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isForeign = BuildFlavor.isForeign();
        emptyHint = getContext().getResources().getString(R.string.select);

        subscribeEvents();

        Bundle arguments = getArguments();
        if (null != arguments) {
            this.productId = arguments.getLong(ARG_PARAM);
            this.isRoam = arguments.getBoolean("roam_status", false);
        }

        // With the purchase price hidden for a roamed product, the field is disabled and shows
        // zero, and the filter on its text events keeps that zero out of priceIn, so a loaded
        // priceIn is kept and still reported by buildProductInfo.
        final boolean hidePriceIn = this.isRoam && DataManager.getInstance().isHidePriceInForOrder();
        if (hidePriceIn) {
            etPriceIn.setEnabled(false);
        } else {
            etPriceIn.setEnabled(true);
        }
        // product stays null when there were no arguments or getProduct finds nothing, which leads
        // to the new-product branch below.
        if (this.productId != null) {
            this.product = ProductRepository.INSTANCE.getProduct(productId);
        }

        mainColor = ContextCompat.getColor(getContext(), R.color.colorAccent);

        activity = (AppCompatActivity) getActivity();

        // 品牌/年份/季节
        final Tuple2<String, List<AttrDetail>> _2_brand = DataManager.getInstance()
                .getBrandAttr();
        final Tuple2<String, List<AttrDetail>> _2_year = DataManager.getInstance()
                .getYearAttr();
        final Tuple2<String, List<AttrDetail>> _2_season = DataManager.getInstance()
                .getSeasonAttr();
        // This local list shadows the field of the same name; the field is only filled once the
        // category chooser opens.
        final List<Category> categories = DataManager.getInstance()
                .getCategories();

        final List<String> remarkList109 = DataManager.getInstance()
                .getStringListSetting109();

        final List<String> remarkList110 = DataManager.getInstance()
                .getStringListSetting110();
        // 包装备注
        final boolean enable109 = DataManager.getInstance()
                .isPluginActive(Plugin.ID_PACKAGE_RADIO);
        // 材质备注
        final boolean enable110 = DataManager.getInstance()
                .isPluginActive(Plugin.ID_PRODUCT_MATERIAL);

        //是否开启商品名称
        final boolean enableGoodsName = DataManager.getInstance()
                .isPluginActive(Plugin.ID_CREATE_PRODUCT_NAME);

        //是否使用老版的收货/零售折扣计算方式
        boolean useOldPieceIncentive = DataManager.getInstance()
                .isPlugin135Active();

        //是否使用新版的阶梯折扣
        boolean useLadderIncentive = DataManager.getInstance()
                .isPlugin188Active();

        // 统一收货与零售折扣方式
        boolean isSameUnitIncentive = DataManager.getInstance()
                .isSameSaleSettingOn();

        //各个零售折扣List
        List<Double> saleDiscounts = DataManager.getInstance().getSaleDiscounts();

        // The weight row shows only with the goods-weight plugin, but buildProductInfo reads the
        // weight text either way, treating empty as zero.
        final boolean opened217 = DataManager.getInstance().isPluginActive(Plugin.ID_GOODS_WEIGHT);
        weightLayout.setVisibility(opened217 ? View.VISIBLE : View.GONE);
        // Editing an existing product: the sale section is hidden and each stored value is copied
        // in, with null prices becoming zero, a null pack count becoming 1 and null texts becoming
        // empty.
        if (product != null) {
            weightEditTextView.setText(String.valueOf(product.getWeight()));
            layoutSale.setVisibility(View.GONE);
            // Prices are held as BigDecimal from here on so formatting and later arithmetic don't
            // work on doubles.
            this.priceA = BigDecimalUtils.doubleToBigDecimal(product.getPrice_1() == null ? 0 : product.getPrice_1());
            this.priceB = BigDecimalUtils.doubleToBigDecimal(product.getPrice_2() == null ? 0 : product.getPrice_2());
            this.priceC = BigDecimalUtils.doubleToBigDecimal(product.getPrice_3() == null ? 0 : product.getPrice_3());
            this.priceD = BigDecimalUtils.doubleToBigDecimal(product.getPrice_4() == null ? 0 : product.getPrice_4());
            this.priceIn = BigDecimalUtils.doubleToBigDecimal(product.getPrice_in() == null ? 0 : product.getPrice_in());
            this.itemRef = product.getItem_ref() == null ? "" : product.getItem_ref();
            this.packet = product.getNum_per_pack() == null ? 1 : product.getNum_per_pack();
            this.name = product.getName() == null ? "" : product.getName();
            this.remark = product.getDesc() == null ? "" : product.getDesc();
            this.packageRemark = CommonUtils.firstNonNull(product.getRemark_package(), "");
            this.materialRemark = CommonUtils.firstNonNull(product.getRemark_material(), "");
            this.pieceName = CommonUtils.firstNonNull(product.getSpecification_piece_name(), "");
            this.packName = CommonUtils.firstNonNull(product.getSpecification_pack_name(), "");
            etItemRef.setText(itemRef);
            etName.setText(name);
            etRemark.setText(remark);
            etPrice.setText(PrecisionFormatter.formatDecimal(priceA, PrecisionAndStrategy.getIntegerPrecision(), false, true));
            etPackage.setText(String.valueOf(packet));
            // Shown as zero when the purchase price is hidden, even though priceIn holds the
            // stored value.
            etPriceIn.setText(PrecisionFormatter.formatDecimal(hidePriceIn ? BigDecimal.ZERO : priceIn, PrecisionAndStrategy.getIntegerPrecision(), false, true));
            etRemarkPackage.setText(this.packageRemark);
            etRemarkMaterial.setText(this.materialRemark);
            etPieceName.setText(this.pieceName);
            etPackName.setText(this.packName);
            // cat_id is stored as text; a value that isn't a number becomes -1 instead of
            // throwing, and the loop selects the first category whose id equals the parsed one.
            if (!TextUtils.isEmpty(product.getCat_id())) {
                long catId;
                try {
                    catId = Long.valueOf(product.getCat_id());
                } catch (NumberFormatException e) {
                    catId = -1;
                }
                for (Category category : categories) {
                    if (category != null && category.getId() == catId) {
                        this.category = category;
                        etCategory.setText(category.getName());
                        break;
                    }
                }
            }
            // Brand, year and season are matched by id without a break, so if several entries
            // share an id the last one is kept; a null attribute list leaves the choice empty.
            if (product.getBrand_id() != null && _2_brand._2 != null) {
                for (AttrDetail item : _2_brand._2) {
                    if (item != null) {
                        if (product.getBrand_id().equals(item.getId())) {
                            this.brand = item;
                            etBrand.setText(item.getName());
                        }
                    }
                }
            }
            if (product.getYear_id() != null && _2_year._2 != null) {
                for (AttrDetail item : _2_year._2) {
                    if (item != null) {
                        if (product.getYear_id().equals(item.getId())) {
                            this.year = item;
                            etYear.setText(item.getName());
                        }
                    }
                }
            }
            if (product.getSeason_id() != null && _2_season._2 != null) {
                for (AttrDetail item : _2_season._2) {
                    if (item != null) {
                        if (product.getSeason_id().equals(item.getId())) {
                            this.season = item;
                            etSeason.setText(item.getName());
                        }
                    }
                }
            }
        } else {
            //新建的时候得到预设的箱数
            Integer autoCreatPacketCount = LocalSettingHelper.INSTANCE.getLocalKeySetting("NEW_PRODUCT_PACKET");
            // 默认单位为2时，箱数超过36则重置为1
            if (DataManager.getInstance().getConfig().getGoodsDefaultUnit() == 2 && autoCreatPacketCount > 36) {
                // With default unit 2 the pack count is chosen from the 1 to 36 list in
                // showPackageDialog, so a preset above 36, say 48, is replaced with 1.
                autoCreatPacketCount = 1;
            }

            packet = autoCreatPacketCount;
            etPackage.setText(String.valueOf(packet));
        }
        /************************** 名称 ****************************/
        layoutName.setVisibility(enableGoodsName ? View.VISIBLE : View.GONE);
        // The name is tracked even while its section is hidden, so buildProductInfo reports
        // whatever text the field holds.
        RxTextView.textChangeEvents(etName).subscribe(this::onNameChanged);

        /************************** 箱规 ****************************/
        boolean enablePiece = DataManager.getInstance().isGoodsUnitNotDefault();
        layoutPackage.setVisibility(enablePiece ? View.VISIBLE : View.GONE);
        // Default unit 2 swaps typing for the 36-value picker; otherwise each edit of the field is
        // parsed into packet by onPackageCountChanged.
        if (DataManager.getInstance().getConfig().getGoodsDefaultUnit() == 2) {
            etPackage.setFocusable(false);
            etPackage.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showPackageDialog();
                }
            });
        } else {
            RxTextView.textChangeEvents(etPackage).subscribe(this::onPackageCountChanged);
        }

        //支持件规控制
        if (isRoam) {
            // Roamed products never show specifications; other products need both the
            // specifications plugin and a non-default goods unit.
            specificationLayout.setVisibility(View.GONE);
        } else {
            specificationLayout.setVisibility(DataManager.getInstance().isPluginActive(Plugin.COMMODITY_SPECIFICATIONS) && enablePiece ? View.VISIBLE : View.GONE);
        }

        // Both specification names are trimmed on every change.
        RxTextView.textChangeEvents(etPieceName).subscribe(this::onPieceNameChanged);
        RxTextView.textChangeEvents(etPackName).subscribe(this::onPackNameChanged);

        //款号
        etItemRef.setText(itemRef);
        // Added after the initial setText, so loading the item ref doesn't reach the listener;
        // each later edit clears the red highlight before the change and reports the trimmed text
        // after it.
        etItemRef.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                etItemRef.setTextColor(Color.BLACK);
                itemRefHighlighted = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming here means "  A12 " is stored and reported as "A12" while the field
                // keeps the spaces.
                itemRef = s.toString().trim();
                if (listener != null) {
                    listener.onItemRefChanged(itemRef);
                }
            }
        });

        /************************** 价格 ****************************/

        if (useOldPieceIncentive) {
            // Three price modes, with the old incentive taking precedence over the ladder one:
            // here the price can't be typed and a tap opens the four-price dialog, while the sale
            // field stays editable.
            etPrice.setFocusable(false);
            //开启老版的收货折扣,价格需要弹框选择
            etPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPriceDialog();
                }
            });

            initSaleInput();
        } else if (useLadderIncentive) {
            // Ladder mode: the typed price goes to priceA, and the sale field becomes a read-only
            // display of saleA filled from the configured discounts.
            etPrice.setFocusable(true);
            RxTextView.textChangeEvents(etPrice).subscribe(this::onPriceAChanged);

            //使用新版的阶梯折扣
            etSale.setFocusable(false);

            // No length cap and no keyboard, since the field only shows the formatted rate.
            etSale.setMaxEms(Integer.MAX_VALUE);
            etSale.setInputType(InputType.TYPE_NULL);

            discountLabelTextView.setVisibility(App.isForeign() ? View.GONE : View.VISIBLE);

            /*零售折扣赋值*/
            saleA = BigDecimalUtils.doubleToBigDecimal(saleDiscounts.size() < 1 ? 1 : saleDiscounts.get(0));
            // Missing configured discounts count as 1, so with [0.9, 0.8] the four rates become
            // 0.9, 0.8, 1 and 1.
            saleB = BigDecimalUtils.doubleToBigDecimal(saleDiscounts.size() < 2 ? 1 : saleDiscounts.get(1));
            saleC = BigDecimalUtils.doubleToBigDecimal(saleDiscounts.size() < 3 ? 1 : saleDiscounts.get(2));
            saleD = BigDecimalUtils.doubleToBigDecimal(saleDiscounts.size() < 4 ? 1 : saleDiscounts.get(3));

            // The filter is installed here too, though the field takes no typing in this mode.
            etSale.setFilters(new InputFilter[]{new DecimalInputFilter2().resetMaxDecimals()});

            // With separate discounts a tap opens the four-rate dialog; with the same-sale setting
            // a tap only shows a notice, so saleA stays at the first configured discount.
            if (!isSameUnitIncentive) {
                //需要弹框，分别设置
                etSale.setText(FormatUtils.getDiscountTitleHasDesc(saleA, false, false));
                etSale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSaleDialog();
                    }
                });
            } else {
                //统一用第一个零售折扣的值，不能修改
                etSale.setText(FormatUtils.getDiscountTitleHasDesc(saleA, false, false));
                etSale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.tips)
                                .setMessage(R.string.msg_same_sale_cannot_modify)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.confirm, null)
                                .show();
                    }
                });
            }
        } else {
            // Default mode: the typed price is parsed by onPriceBChanged, which writes priceA, and
            // the sale field is editable.
            etPrice.setFocusable(true);
            RxTextView.textChangeEvents(etPrice).subscribe(this::onPriceBChanged);

            initSaleInput();
        }

        // Events are dropped while the purchase price is hidden, so the zero shown in the field
        // never reaches priceIn.
        RxTextView.textChangeEvents(etPriceIn).filter(e -> !hidePriceIn).subscribe(this::onPriceInChanged);

        // On losing focus the text is rewritten from priceIn in the standard format, which fires
        // onPriceInChanged again with the formatted value.
        etPriceIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && etPriceIn != null) {
                    etPriceIn.setText(PrecisionFormatter.formatDecimal(hidePriceIn ? BigDecimal.ZERO : priceIn, PrecisionAndStrategy.getIntegerPrecision(), false, true));
                }
            }
        });

        // The purchase price row shows only with the stock-info plugin; priceIn is still reported
        // either way.
        if (!DataManager.getInstance().isPluginActive(Plugin.ID_STOCK_INFO)) {
            framePriceIn.setVisibility(View.GONE);
        }
        // Remark sections appear only when their plugin is on and the remark list is non-empty;
        // the click handlers are attached regardless.
        if (enable109 && remarkList109 != null && remarkList109.size() > 0) {
            layoutRemarkPackage.setVisibility(View.VISIBLE);
        }
        // debounce emits once clicks have been quiet for 500 ms, so a burst of taps opens the
        // chooser a single time, 500 ms after the last tap.
        RxView.clicks(etRemarkPackage)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onPackageRemarkSelect);

        if (enable110 && remarkList110 != null && remarkList110.size() > 0) {
            layoutRemarkMaterial.setVisibility(View.VISIBLE);
        }
        RxView.clicks(etRemarkMaterial)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onMaterialRemarkSelect);

        RxView.clicks(etCategory)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCategorySelect);

        //游离商品不显示供应商信息
        if (isRoam) {
            layoutSupplier.setVisibility(View.GONE);
        } else {
            layoutSupplier.setVisibility(DataManager.getInstance().isPluginActive(Plugin.ID_SUPPLIER_DECLARATION) ? View.VISIBLE : View.GONE);
        }

        RxView.clicks(etSupplier)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSupplierSelect);

        // An attribute with no values hides its section and gets no click handler; otherwise its
        // label is the tuple's first element.
        if (_2_brand._2 == null || _2_brand._2.isEmpty()) {
            layoutBrand.setVisibility(View.GONE);
        } else {
            tvBrand.setText(_2_brand._1);
            RxView.clicks(etBrand)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::onBrandSelect);
        }
        if (_2_year._2 == null || _2_year._2.isEmpty()) {
            layoutYear.setVisibility(View.GONE);
        } else {
            tvYear.setText(_2_year._1);
            RxView.clicks(etYear)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::onYearSelect);
        }
        if (_2_season._2 == null || _2_season._2.isEmpty()) {
            layoutSeason.setVisibility(View.GONE);
        } else {
            tvSeason.setText(_2_season._1);
            RxView.clicks(etSeason)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::onSeasonSelect);
        }
        RxTextView.textChangeEvents(etRemark).subscribe(this::onRemarkChanged);

        // Position text is tracked even when its section is hidden.
        positionLayout.setVisibility(DataManager.getInstance().isPluginActive(Plugin.ID_POSITION_SETTING) ? View.VISIBLE : View.GONE);
        RxTextView.textChangeEvents(etPosition).subscribe(this::onPositionChanged);
        // Focus moves to the item ref after 100 ms rather than at once; the null check covers the
        // bound view having been cleared before the delay runs.
        etItemRef.postDelayed(new Runnable() {
            @Override public void run() {
                if (etItemRef != null) {
                    etItemRef.setFocusable(true);
                    etItemRef.setFocusableInTouchMode(true);
                    etItemRef.requestFocus();
                }
            }
        }, 100);

        // 设置小数限制
        InputUtils.bindDecimalInput(false, true, etPrice, PrecisionHelper.getCommonPrecision(18));
        // Both typed price fields get the same decimal input rules, with precision from
        // PrecisionHelper.getCommonPrecision(18).
        InputUtils.bindDecimalInput(false, true, etPriceIn, PrecisionHelper.getCommonPrecision(18));
    }

    private void onNameChanged(TextViewTextChangeEvent event) throws Exception {
        name = event.text().toString();
    }

    /**
     * Empty or non-numeric text sets packet to 0 rather than keeping the old count: clearing the
     * field gives 0, typing 12 gives 12.
     */
    private void onPackageCountChanged(TextViewTextChangeEvent event) throws Exception {
        try {
            packet = Integer.parseInt(event.text().toString());
        } catch (NumberFormatException e) {
            packet = 0;
            e.printStackTrace();
        }
    }

    private void onPieceNameChanged(TextViewTextChangeEvent event) throws Exception {
        pieceName = event.text().toString().trim();
    }

    private void onPackNameChanged(TextViewTextChangeEvent event) throws Exception {
        packName = event.text().toString().trim();
    }

    /**
     * A NumberFormatException leaves priceA at its previous value.
     */
    private void onPriceAChanged(TextViewTextChangeEvent event) throws Exception {
        try {
            priceA = BigDecimalUtils.stringToBigDecimal(event.text().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as onPriceAChanged and also into priceA, since the one price field on the form
     * maps to the first price.
     */
    private void onPriceBChanged(TextViewTextChangeEvent event) throws Exception {
        try {
            priceA = BigDecimalUtils.stringToBigDecimal(event.text().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reached while the purchase price is visible, because of the filter in onViewCreated.
     */
    private void onPriceInChanged(TextViewTextChangeEvent event) throws Exception {
        try {
            priceIn = BigDecimalUtils.stringToBigDecimal(event.text().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each chooser opener records the field the returned position belongs to and clears
     * selectedIndex before the lookup, so an index left over from another list never marks a row.
     */
    private void onPackageRemarkSelect(Object o) throws Exception {
        pendingType = this.TYPE_PACKAGE_REMARK;
        selectedIndex = -1;
        showPackageRemarkChooser();
    }

    private void onMaterialRemarkSelect(Object o) throws Exception {
        pendingType = this.TYPE_MATERIAL_REMARK;
        selectedIndex = -1;
        openMaterialRemarkChooser();
    }

    private void onCategorySelect(Object o) throws Exception {
        pendingType = this.TYPE_CATEGORY;
        selectedIndex = -1;
        openCategoryChooser();
    }

    /**
     * The supplier goes through its own activity instead of the sticky-event path, so pendingType
     * and selectedIndex are left alone.
     */
    private void onSupplierSelect(Object o) throws Exception {
        openSupplierChooser();
    }

    private void onBrandSelect(Object o) throws Exception {
        pendingType = this.TYPE_BRAND;
        selectedIndex = -1;
        openBrandChooser();
    }

    private void onYearSelect(Object o) throws Exception {
        pendingType = this.TYPE_YEAR;
        selectedIndex = -1;
        openYearChooser();
    }

    private void onSeasonSelect(Object o) throws Exception {
        pendingType = this.TYPE_SEASON;
        selectedIndex = -1;
        openSeasonChooser();
    }

    private void onRemarkChanged(TextViewTextChangeEvent event) throws Exception {
        this.remark = event.text().toString();
    }

    private void onPositionChanged(TextViewTextChangeEvent event) throws Exception {
        this.positionName = event.text().toString();
    }

    /**
     * Labels 1 to 36 sit on picker indices 0 to 35, so index equals packet minus 1: packet 12
     * starts on index 11, and confirming index 11 sets packet back to 12. Descendant focus is
     * blocked so the value can't be typed.
     */
    private void showPackageDialog() {
        String[] packageArray = new String[36];
        for (int i = 0; i < packageArray.length; i++) {
            packageArray[i] = String.valueOf(i + 1);
        }

        final NumberPicker picker = new NumberPicker(context);
        picker.setDisplayedValues(packageArray);
        picker.setMinValue(0);
        picker.setMaxValue(35);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (null != packet) {
            picker.setValue(packet - 1);
        }
        new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This setText doesn't reach onPackageCountChanged, which is only
                        // subscribed when the default unit isn't 2, so packet is set directly.
                        packet = picker.getValue() + 1;
                        etPackage.setText(String.valueOf(packet));
                    }
                })
                .show();
    }

    /**
     * Passes the current supplier id and name, and starts the activity only when the context is an
     * Activity; with the activity's startActivityForResult and request code 1280, the result is
     * delivered to that activity rather than to this fragment.
     */
    private void openSupplierChooser() {
        Intent intent = new Intent(context, SupplierSelectActivity.class);
        intent.putExtra("CUSTOMER_ID", this.supplierId);
        intent.putExtra("CUSTOMER", this.supplierName);
        if (this.context instanceof Activity) {
            Activity context = (Activity) this.context;
            context.startActivityForResult(intent, 1280);
        }
    }

    /**
     * Red marks the item ref; the text watcher turns it back to black on the next edit.
     */
    public void setItemRefHighlight(boolean highlight) {
        itemRefHighlighted = highlight;
        etItemRef.setTextColor(highlight ? Color.RED : Color.BLACK);
    }

    /**
     * Makes the sale field editable, limits the whole-number part of the typed rate to two digits
     * and passes every change to onSaleChanged.
     */
    private void initSaleInput() {
        etSale.setFocusable(true);
        etSale.setFilters(new InputFilter[]{new DecimalInputFilter2().resetMaxDecimals()});

        etSale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String emptyStr = "";
                if (!TextUtils.isEmpty(s)) {
                    String text = s.toString();

                    /*整数部分最多两位*/
                    int dotIndex;
                    // The whole-number part is the text before the first dot, or all of it when
                    // there is no dot.
                    if (text.contains(".")) {
                        dotIndex = text.indexOf(".");
                    } else {
                        dotIndex = text.length();
                    }
                    // A third whole-number digit is removed where it was typed: "512" with the 5
                    // typed at 0 becomes "12", "123" typed at the end becomes "12", and "132" with
                    // the 3 typed at 1 becomes "12". The shortened text passes this check when the
                    // watcher runs again.
                    if (dotIndex > 2) {
                        //输入字数大于两位
                        if (start == 0) {
                            emptyStr = text.substring(1); //输入开始位置为0则去除第一位
                        } else if (start == text.length() - 1) {
                            emptyStr = text.substring(0, start); // 输入位置为末尾则去掉最后一位
                        } else {
                            emptyStr = text.substring(0, start) + text.substring(start + 1); //输入位置不是首末时仍需对字符串进行拼接
                        }
                        etSale.setText(emptyStr);
                        // The caret returns to where the removed digit was typed.
                        etSale.setSelection(start); //设置指针位置
                    } else if (!BuildFlavor.isForeign()) {
                        //输入字数小于两位更改输入框字数限制
                        InputFilter[] filters = etSale.getFilters();
                        // Outside foreign builds, two whole-number digits allow 2 decimals and
                        // fewer allow 3, set on the first filter, the DecimalInputFilter2
                        // installed above.
                        if (filters[0] != null) {
                            ((DecimalInputFilter2) filters[0]).setMaxDecimals(dotIndex == 2 ? 2 : 3);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        RxTextView.textChangeEvents(etSale)
                .subscribe(this::onSaleChanged);
    }

    /**
     * Empty, "0" and "00" all mean no discount and set saleA to 1. Other text has the discount
     * string, "%" and "-" removed before parseSaleRate; text that still isn't numeric leaves saleA
     * unchanged.
     */
    private void onSaleChanged(TextViewTextChangeEvent event) throws Exception {
        String saleString = event.text().toString();
        if (TextUtils.isEmpty(saleString) || saleString.equals("") || TextUtils.equals(saleString, "0") || TextUtils.equals(saleString, "00")) {
            //如果为空或者"0"需要特殊处理一下，都作为不打折传
            saleA = BigDecimal.ONE;
            return;
        }
        try {
            saleA = parseSaleRate(saleString.replace(getString(R.string.discount), "").replace("%", "").replace("-", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each chooser opener runs in the same order: reload its list into the field, find the current
     * value's index, store the picker config, then start ChooseDataActivity, so the config is in
     * SelectorCache before the activity starts.
     */
    private void openMaterialRemarkChooser() {
        materialRemarks = DataManager.getInstance().getStringListSetting110();
        findStringIndex(materialRemark, materialRemarks);
        showChooseDialog(materialRemarks, getString(R.string.select_cailiao_remark));
        startActivity(new Intent(context, ChooseDataActivity.class));
    }

    private void showPackageRemarkChooser() {
        packageRemarks = DataManager.getInstance().getStringListSetting109();
        findStringIndex(packageRemark, packageRemarks);
        showChooseDialog(packageRemarks, getString(R.string.select_packing_remark));
        startActivity(new Intent(context, ChooseDataActivity.class));
    }

    private void openCategoryChooser() {
        categories = DataManager.getInstance().getCategories();
        findCategoryIndex(categories);
        showChooseDialog(categories, getString(R.string.select_category));
        startActivity(new Intent(context, ChooseDataActivity.class));
    }

    /**
     * Matches by id and stops at the first hit; selectedIndex stays -1 when there is no current
     * category or no match.
     */
    private void findCategoryIndex(List<Category> categories) {
        if (this.category == null || categories == null) {
            return;
        }

        for (int i = 0; i <= categories.size() - 1; i++) {
            if (this.category.getId() == categories.get(i).getId()) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Matches the current remark by exact text; an empty remark never matches, so no row is
     * checked.
     */
    private void findStringIndex(String category, List<String> categories) {
        if (TextUtils.isEmpty(category) || categories == null) {
            return;
        }

        for (int i = 0; i <= categories.size() - 1; i++) {
            if (category.equals(categories.get(i))) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Handles the chooser's position event 100055. A tap on the row already selected clears that
     * field, any other row sets it: with categories [A, B, C] and B current, selectedIndex is 1,
     * so tapping 1 clears the category while tapping 2 selects C. Negative positions are ignored.
     */
    @Override
    public void onStickyEventReceived(int eventType, CodeDataHolder bus) {
        // 选择弹框中选中的条目
        if (eventType == 100055) {
            int position = (Integer) bus.getData();
            if (position >= 0) {
                // selectedIndex isn't changed here, so later taps while the chooser stays open
                // still compare with the value it opened with.
                boolean clickOnSameItem = selectedIndex == position;
                if (pendingType == TYPE_PACKAGE_REMARK) {
                    packageRemark = clickOnSameItem ? "" : packageRemarks.get(position);
                    etRemarkPackage.setText(packageRemark);
                } else if (pendingType == TYPE_MATERIAL_REMARK) {
                    materialRemark = clickOnSameItem ? "" : materialRemarks.get(position);
                    etRemarkMaterial.setText(materialRemark);
                } else if (pendingType == TYPE_CATEGORY) {
                    category = clickOnSameItem ? null : categories.get(position);
                    etCategory.setText(category != null ? category.getName() : "");
                } else if (pendingType == TYPE_BRAND) {
                    brand = clickOnSameItem ? null : brands.get(position);
                    etBrand.setText(brand != null ? brand.getName() : "");
                } else if (pendingType == TYPE_YEAR) {
                    year = clickOnSameItem ? null : years.get(position);
                    etYear.setText(year != null ? year.getName() : "");
                } else if (pendingType == TYPE_SEASON) {
                    season = clickOnSameItem ? null : seasons.get(position);
                    etSeason.setText(season != null ? season.getName() : "");
                }
            }
        }
    }

    /**
     * The chooser title is the brand label shown on the form.
     */
    private void openBrandChooser() {
        brands = DataManager.getInstance().getBrandAttr()._2;
        findAttrIndex(brand, brands);
        showChooseDialog(brands, tvBrand.getText().toString());
        startActivity(new Intent(context, ChooseDataActivity.class));
    }

    /**
     * Unlike the loading in onViewCreated, which matches ids, this lookup matches names; a current
     * value without a name marks no row.
     */
    private void findAttrIndex(AttrDetail attrData, List<AttrDetail> brands) {
        if (attrData == null || brands == null || brands.size() <= 0) {
            return;
        }

        for (int i = 0; i <= brands.size() - 1; i++) {
            if (!TextUtils.isEmpty(attrData.getName()) && attrData.getName()
                    .equals(brands.get(i).getName())) {
                selectedIndex = i;
                break;
            }
        }
    }

    private void openYearChooser() {
        years = DataManager.getInstance().getYearAttr()._2;
        findAttrIndex(year, years);
        showChooseDialog(years, tvYear.getText().toString());
        startActivity(new Intent(context, ChooseDataActivity.class));
    }

    private void openSeasonChooser() {
        seasons = DataManager.getInstance().getSeasonAttr()._2;
        findAttrIndex(season, seasons);
        showChooseDialog(seasons, tvSeason.getText().toString());
        startActivity(new Intent(context, ChooseDataActivity.class));
    }

    /**
     * Zero prices leave their field blank; on confirm a blank field counts as 0, so clearing a
     * field resets that price to zero. The main field ends showing priceA even when parsing
     * failed.
     */
    private void showPriceDialog() {
        View priceView = View.inflate(this.context, R.layout.dialog_edit_product_price, null);
        EditText priceEdit1 = priceView.findViewById(R.id.et_priceout1);
        EditText priceEdit2 = priceView.findViewById(R.id.et_priceout2);
        EditText priceEdit3 = priceView.findViewById(R.id.et_priceout3);
        EditText priceEdit4 = priceView.findViewById(R.id.et_priceout4);
        priceEdit1.setFilters(InputUtils.createFilters(false));
        priceEdit2.setFilters(InputUtils.createFilters(false));
        priceEdit3.setFilters(InputUtils.createFilters(false));
        priceEdit4.setFilters(InputUtils.createFilters(false));

        if (BigDecimalUtils.isZero(priceA)) {
            // 空值不赋值
        } else {
            priceEdit1.setText(PrecisionFormatter.formatDecimal(priceA, PrecisionAndStrategy.getIntegerPrecision(), false, true));
            priceEdit1.setSelection(priceEdit1.getText().length());
        }
        if (BigDecimalUtils.isZero(priceB)) {
            // 空值不赋值
        } else {
            priceEdit2.setText(PrecisionFormatter.formatDecimal(priceB, PrecisionAndStrategy.getIntegerPrecision(), false, true));
            priceEdit2.setSelection(priceEdit2.getText().length());
        }
        if (BigDecimalUtils.isZero(priceC)) {
            // 空值不赋值
        } else {
            priceEdit3.setText(PrecisionFormatter.formatDecimal(priceC, PrecisionAndStrategy.getIntegerPrecision(), false, true));
            priceEdit3.setSelection(priceEdit3.getText().length());
        }
        if (BigDecimalUtils.isZero(priceD)) {
            // 空值不赋值
        } else {
            priceEdit4.setText(PrecisionFormatter.formatDecimal(priceD, PrecisionAndStrategy.getIntegerPrecision(), false, true));
            priceEdit4.setSelection(priceEdit4.getText().length());
        }
        new AlertDialog.Builder(this.context).setView(priceView)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String s1 = priceEdit1.getText().toString();
                            String s2 = priceEdit2.getText().toString();
                            String s3 = priceEdit3.getText().toString();
                            String s4 = priceEdit4.getText().toString();
                            if (s1.equals("")) {
                                s1 = "0";
                            }
                            if (s2.equals("")) {
                                s2 = "0";
                            }
                            if (s3.equals("")) {
                                s3 = "0";
                            }
                            if (s4.equals("")) {
                                s4 = "0";
                            }
                            // Prices are assigned in order, so a failure in one field leaves it
                            // and the later ones at their previous values.
                            priceA = BigDecimalUtils.stringToBigDecimal(s1);
                            priceB = BigDecimalUtils.stringToBigDecimal(s2);
                            priceC = BigDecimalUtils.stringToBigDecimal(s3);
                            priceD = BigDecimalUtils.stringToBigDecimal(s4);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } finally {
                            etPrice.setText(PrecisionFormatter.formatDecimal(priceA, PrecisionAndStrategy.getIntegerPrecision(), false, true));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        CommonUtils.showKeyboardDelayed(priceEdit1);
    }

    /**
     * Each of the four rates is shown formatted with its text selected, and labelled "%" in
     * foreign builds or with the discount string otherwise.
     */
    private void showSaleDialog() {
        View saleView = View.inflate(this.context, R.layout.dialog_edit_product_sale, null);
        final EditText saleEdit1 = saleView.findViewById(R.id.et_saleout1);
        final TextView salePercentTextView1 = saleView.findViewById(R.id.percent_sale_out_1);
        final EditText saleEdit2 = saleView.findViewById(R.id.et_saleout2);
        final TextView salePercentTextView2 = saleView.findViewById(R.id.percent_sale_out_2);
        final EditText saleEdit3 = saleView.findViewById(R.id.et_saleout3);
        final TextView salePercentTextView3 = saleView.findViewById(R.id.percent_sale_out_3);
        final EditText saleEdit4 = saleView.findViewById(R.id.et_saleout4);
        final TextView salePercentTextView4 = saleView.findViewById(R.id.percent_sale_out_4);

        updateDiscountLabel(salePercentTextView1);
        updateDiscountLabel(salePercentTextView2);
        updateDiscountLabel(salePercentTextView3);
        updateDiscountLabel(salePercentTextView4);
        saleEdit1.setText(FormatUtils.getDiscountTitleHasDesc(saleA,false, false));
        saleEdit1.setSelection(saleEdit1.getText().length());
        // 自动全选编辑框内容
        InputUtils.selectAll(saleEdit1);

        saleEdit2.setText(FormatUtils.getDiscountTitleHasDesc(saleB,false, false));
        saleEdit2.setSelection(saleEdit2.getText().length());
        // 自动全选编辑框内容
        InputUtils.selectAll(saleEdit2);

        saleEdit3.setText(FormatUtils.getDiscountTitleHasDesc(saleC,false, false));
        saleEdit3.setSelection(saleEdit3.getText().length());
        // 自动全选编辑框内容
        InputUtils.selectAll(saleEdit3);

        saleEdit4.setText(FormatUtils.getDiscountTitleHasDesc(saleD,false, false));
        saleEdit4.setSelection(saleEdit4.getText().length());
        // 自动全选编辑框内容
        InputUtils.selectAll(saleEdit4);

        new AlertDialog.Builder(this.context)
                .setView(saleView)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String s1 = saleEdit1.getText().toString();
                            String s2 = saleEdit2.getText().toString();
                            String s3 = saleEdit3.getText().toString();
                            String s4 = saleEdit4.getText().toString();
                            // Assigned in order like the price dialog: a rate that fails to parse
                            // keeps it and the following ones unchanged. The dialog text goes to
                            // parseSaleRate as typed, without the label stripping onSaleChanged
                            // does.
                            saleA = parseSaleRate(s1);
                            saleB = parseSaleRate(s2);
                            saleC = parseSaleRate(s3);
                            saleD = parseSaleRate(s4);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } finally {
                            // Only saleA is shown on the form.
                            etSale.setText(FormatUtils.getDiscountTitleHasDesc(saleA, false, false));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        CommonUtils.showKeyboardDelayed(saleEdit1);
    }

    private void updateDiscountLabel(TextView discountLabel) {
        String discountInfo = BuildFlavor.isForeign() ? "%" : getContext().getResources().getString(R.string.discount);
        discountLabel.setText(discountInfo);
    }

    /**
     * Reads the digits as a fraction after removing any dot: "85" and "8.5" give 0.85, "9" gives
     * 0.9. Foreign builds treat the input as percent off: a single digit is padded, so "5" gives
     * 0.05, then 1 minus that gives 0.95, and "15" gives 0.85. Empty, "0" and "00" give 1.
     * Non-digit text makes the BigDecimal constructor throw NumberFormatException, which callers
     * catch.
     */
    public BigDecimal parseSaleRate(String valueStr) {
        BigDecimal saleRate = BigDecimal.ONE;
        if (!TextUtils.isEmpty(valueStr) && !valueStr.equals("0") && !valueStr.equals("00")) {
            valueStr = valueStr.replace(".", "");
            if (valueStr.length() == 1 && App.isForeign()) {
                valueStr = "0" + valueStr;
            }
            saleRate = new BigDecimal("0." + valueStr);

            if (App.isForeign()) {
                // 国外需要使用1取减去折扣
                saleRate = BigDecimalUtils.safeSubtract(BigDecimal.ONE, saleRate);
            }

        }
        return saleRate;
    }

    /**
     * 重置，清空已选择项
     */
    public void reset() {
        // Fields are cleared before the views, because setting each view's text fires its handler
        // again: the item ref listener receives an empty string, and unless the default unit is 2,
        // packet is parsed back from its field.
        itemRef = "";
        priceA = BigDecimal.ZERO;
        priceB = BigDecimal.ZERO;
        priceC = BigDecimal.ZERO;
        priceD = BigDecimal.ZERO;
        priceIn = BigDecimal.ZERO;
        saleA = BigDecimal.ONE;
        saleB = BigDecimal.ONE;
        saleC = BigDecimal.ONE;
        saleD = BigDecimal.ONE;
        // The pack count goes back to the saved preset rather than 1.
        packet = LocalSettingHelper.INSTANCE.getLocalKeySetting("NEW_PRODUCT_PACKET");
        category = null;
        brand = null;
        year = null;
        season = null;
        remark = "";
        name = "";
        pieceName = "";
        packName = "";
        packageRemark = "";
        materialRemark = "";
        supplierName = "";
        supplierId = "";
        etRemarkMaterial.setText("");
        etRemarkPackage.setText("");
        etItemRef.setText("");
        etName.setText("");
        etPrice.setText("");
        // The sale field shows the formatted no-discount rate rather than being blanked.
        etSale.setText(FormatUtils.getDiscountTitleHasDesc(saleA, false, false));
        etPackage.setText(String.valueOf(packet));
        etPriceIn.setText("");
        etCategory.setText("");
        etBrand.setText("");
        etYear.setText("");
        etSeason.setText("");
        weightEditTextView.setText("");
        etSupplier.setText("");
        etRemark.setText("");
        etPosition.setText("");
        etItemRef.requestFocus();
        etPieceName.setText(pieceName);
        etPackName.setText(packName);
    }

    /**
     * Updates only the field; the item ref text box keeps its current text.
     */
    public void setItemRef(String itemRef) {
        this.itemRef = itemRef;
    }

    public String getItemRef() {
        return this.itemRef;
    }

    /**
     * Unboxes packet, which handlers keep as a number, 0 after an unparseable entry.
     */
    public int getPacket() {
        return this.packet;
    }

    /**
     * Copies the tracked fields as they are, without checks; weight is read from its view at call
     * time, empty meaning zero. Name and position are included even when their sections are
     * hidden.
     */
    public ProductInfo buildProductInfo() {
        ProductInfo info = new ProductInfo();
        info.brand = brand;
        info.category = category;
        info.itemRef = itemRef;
        info.name = name;
        info.packet = packet;
        info.season = season;
        info.year = year;
        info.remark = remark;
        info.priceA = priceA;
        info.priceB = priceB;
        info.priceC = priceC;
        info.priceD = priceD;
        info.priceIn = priceIn;
        info.saleA = saleA;
        info.saleB = saleB;
        info.saleC = saleC;
        info.saleD = saleD;
        info.packageRemark = packageRemark;
        info.materialRemark = materialRemark;
        info.supplier_id = supplierId;
        info.pieceName = pieceName;
        info.packName = packName;
        info.positionName = positionName;
        String weightString = weightEditTextView.getText().toString();
        if (TextUtils.isEmpty(weightString)) {
            info.weight = BigDecimal.ZERO;
        } else {
            info.weight = BigDecimalUtils.stringToBigDecimal(weightString);
        }
        return info;
    }

    /**
     * Receives the trimmed item ref after every edit of that field.
     */
    public interface ItemRefListener {
        void onItemRefChanged(String itemRef);
    }

    public void setListener(ItemRefListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the price field's text, not priceA; when empty it moves focus there and opens the
     * keyboard. In old-incentive mode that text is only set by confirming the price dialog.
     */
    public boolean checkPriceEmpty() {
        boolean isEmpty = TextUtils.isEmpty(etPrice.getText().toString());
        if (isEmpty) {
            etPrice.requestFocus();
            CommonUtils.showKeyboard(etPrice);
        }
        return isEmpty;
    }

    public void focusPackage() {
        etPackage.requestFocus();
        CommonUtils.showKeyboard(etPackage);
    }

    /**
     * Called with the supplier chosen elsewhere; the id goes into buildProductInfo and the name
     * into the field.
     */
    public void setSupplier(String supplierID, String SupplierName) {
        this.supplierId = supplierID;
        this.supplierName = SupplierName;
        etSupplier.setText(SupplierName);
    }

    /**
     * Builds a single-choice picker over any list and stores it in SelectorCache without showing
     * anything itself. Every selection change, checked or not, posts the position as event 100055,
     * which onStickyEventReceived routes by pendingType.
     */
    private void showChooseDialog(List data, String defaultTitle) {
        PickerConfig config = new PickerConfig.Builder<>()
                .setLayoutRes(R.layout.rv_item_single_choose_simple)
                .setWrapContent(true)
                .setConfirmText(getString(R.string.select_closed))
                .setTitle(defaultTitle)
                .setFullWidth(true)
                .setCancelable(true)
                .setItems(data)
                .setScrollable(true)
                .setDismissOnTouch(false)
                .setLinkage(false)
                .setFormatter(new ItemFormatter<Object>() {
                    @Override
                    public void onSelectionChanged(Object item, boolean checked, int position) {
                        EventBus.getInstance().post(new CodeDataHolder<Integer>(100055, position));
                    }

                    @Override
                    public String getText(Object item) {
                        return ProductEditFragment.this.stringConverter.toString(item);
                    }

                    @Override
                    public String getSecondaryText(Object item) {
                        return "";
                    }

                    @Override
                    public void bindView(View itemView, Object item, int position, String keyword, boolean match) {
                        if (null != itemView && null != item) {
                            TextView titleTextView = itemView.findViewById(R.id.select_item_name);
                            ImageView check = itemView.findViewById(R.id.select_item_check);
                            // The current value's row gets the check mark and is highlighted in
                            // full; other rows are highlighted only where they match the search
                            // keyword.
                            if (position == selectedIndex) {
                                check.setVisibility(View.VISIBLE);
                                titleTextView.setText(HighlightUtils.highlight(ProductEditFragment.this.stringConverter.toString(item), ProductEditFragment.this.stringConverter.toString(item), mainColor));
                            } else {
                                check.setVisibility(View.INVISIBLE);
                                if (!match) {
                                    titleTextView.setText(ProductEditFragment.this.stringConverter.toString(item));
                                } else {
                                    CharSequence title = HighlightUtils.highlightIgnoreCase(ProductEditFragment.this.stringConverter.toString(item), keyword, ProductEditFragment.this.mainColor);
                                    titleTextView.setText(title);
                                }
                            }
                        }
                    }
                })
                .build();
        SelectorCache.getInstance().setConfig(config);
    }

    /**
     * Text for chooser rows: categories and attributes by name, strings as they are, anything else
     * as empty.
     */
    StringConverter stringConverter = new StringConverter() {
        @Override public String toString(Object object) {
            if (object instanceof Category) {
                return ((Category) object).getName();
            } else if (object instanceof String) {
                return (String) object;
            } else if (object instanceof AttrDetail) {
                return ((AttrDetail) object).getName();
            }
            return "";
        }
    };
}
