/*
 * Turns scanned barcodes into cart updates and shows the scanned product, quantity, price and
 * stock. Codes arrive from the typed-input page, from event 100045 (a PDA scanner) or from the
 * camera page. All of them go through displayResult. That method sends member cards and coupons to
 * the presenter and looks other codes up asynchronously with ProductRepository.findByCode.
 * applyScanResult then adjusts the order item, updates the shared current
 * product/SKU/color/order-item fields and asks the presenter for details, which come back in
 * onProductLoaded. initViews must build both pager pages before anything reads inputPage,
 * cameraPage or scanInput.
 */
package net.selderix.mcxd.ui.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solriro.common.fresco.widget.FrescoImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.R;
import net.selderix.mcxd.bean.ProductDetail;
import net.selderix.mcxd.bean.StockDoc;
import net.selderix.mcxd.bean.Tuple2;
import net.selderix.mcxd.bean.response.CustomersResponse;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.OrderItem;
import net.selderix.mcxd.dao.Product;
import net.selderix.mcxd.dao.Sku;
import net.selderix.mcxd.ui.dialog.ScanNumberDialog;
import net.selderix.mcxd.ui.module.base.pagerAdapter.BasePagerAdapter;
import net.selderix.mcxd.ui.module.common.BaseCameraFragment;
import net.selderix.mcxd.ui.widget.ViewFinderView;

import unnamed.PdaScanHelper;
import unnamed.CartManager;
import unnamed.LocalSettingHelper;
import unnamed.DataManager;
import unnamed.BigDecimalUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DisplayUtil;
import unnamed.CodeDataHolder;
import unnamed.AppSettingsStore;
import unnamed.Logger;
import unnamed.OrderSaleFormatter;
import unnamed.ToastUtils3;
import unnamed.PrecisionAndStrategy;
import unnamed.PrecisionFormatter;
import unnamed.ProductPresenter;
import unnamed.ProductRepository;
import unnamed.ProductView;
import unnamed.ScanHelper;
import unnamed.ScreenUtils2;
import unnamed.StockTextHelper;
import unnamed.CommonUtils;
import unnamed.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import net.selderix.mcxd.bean.Plugin;

public class ScanFragment extends BaseCameraFragment implements ProductView {

    /**
     * Bound views: page 0 of the pager is the code input and page 1 is the camera, matching the
     * indices checked in onPageChanged and onResume.
     */
    @BindView(R.id.scan_viewpager)
    ViewPager scanViewpager;
    @BindView(R.id.scan_tab)
    TabLayout scanTab;
    /**
     * Holds the single stock label and value row, shown when zero or one stock type is configured.
     */
    @BindView(R.id.tab_layout)
    LinearLayout stockLayout;
    @BindView(R.id.stock_num_container)
    LinearLayout stockNumContainer;
    @BindView(R.id.stock_tv_container)
    LinearLayout stockTvContainer;
    @BindView(R.id.scan_image)
    FrescoImageView scanImage;
    @BindView(R.id.scan_product_id)
    TextView scanProductId;
    @BindView(R.id.scan_product_name)
    TextView scanProductName;
    @BindView(R.id.scan_product_description)
    TextView scanProductDescription;
    @BindView(R.id.scan_product_remark)
    TextView scanProductRemark;
    @BindView(R.id.scan_number)
    TextView scanNumber;
    @BindView(R.id.scan_number_animation)
    TextView scanNumberAnimation;
    @BindView(R.id.scan_product_price)
    TextView scanProductPrice;
    @BindView(R.id.scan_product_return)
    TextView scanProductReturn;
    @BindView(R.id.scan_switch)
    SwitchCompat scanSwitch;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_stock_num)
    TextView tvStockNum;
    @BindView(R.id.scan_tip_layout)
    RelativeLayout scanTipLayout;
    @BindView(R.id.tv_know)
    TextView tvKnow;


    /**
     * Code of the last successful scan, used to detect a repeat of the same code; it is cleared on
     * every failure so the next scan counts as new.
     */
    private String lastCode = "";

    private ProductPresenter presenter;
    /**
     * Id of the last product shown; details are fetched again only when a scan resolves to a
     * different id.
     */
    private Long lastProductId;
    /**
     * Quantity shown in the number badge; reset to 1 on each resolved scan and replaced by the
     * value entered in ScanNumberDialog.
     */
    private Double scanQuantity = 1d;

    /**
     * Mirrors scanSwitch: when true, scans go through updateItemQuantity and quantities show with
     * a minus sign.
     */
    private boolean returnMode = false;
    private SoundPool soundPool;
    private String lastImageUrl = "";

    /**
     * These four flags are read once by loadPermissions and drive which layout refreshStockView
     * uses.
     */
    private boolean multiPackEnabled;
    private boolean stockPermission;
    private boolean viewStockEnabled;
    private List<Integer> stockTypes;

    /**
     * Set from the constructor; when true, the add-product button is hidden and the scan tip is
     * never shown.
     */
    private boolean embedded = false;
    /**
     * While suspended, displayResult ignores every code and onResume does not ask for a camera
     * preview.
     */
    private boolean suspended = false, visibleToUser = false;
    private TextView addProductButton;
    private Product currentProduct;
    private Sku currentSku;
    private ColorGroupItem currentColorItem;
    private OrderItem currentOrderItem;
    /**
     * Cached in onViewCreated and passed to bindStockStatus for normal and warning stock text.
     */
    int normalTextColor;
    int warningTextColor;
    private EditText scanInput;
    private SurfaceView cameraSurface;
    private ViewFinderView viewFinder;
    private BasePagerAdapter pagerAdapter;
    private View inputPage;
    private View cameraPage;
    /**
     * True only when the current scan repeats lastCode; refreshStockView then keeps the multi-type
     * stock numbers it already shows.
     */
    private boolean sameProductScanned = false;

    public ScanFragment() {

    }

    /**
     * The flag passed here becomes embedded.
     */
    public ScanFragment(boolean appendAddButton) {
        this.embedded = appendAddButton;
    }

    /**
     * Runs on PDA devices without camera preview, caches colors and stock flags before initViews
     * needs them, then ends by focusing the input, which also closes the camera.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscribeEvents();
        if (PdaScanHelper.isPdaScan()) {
            setShouldStartPreview(false);
        }
        normalTextColor = ContextCompat.getColor(context, R.color.black);
        warningTextColor = ContextCompat.getColor(context, R.color.red);
        loadPermissions();
        initViews();
        initSounds();
        focusInput();
    }

    /**
     * Creates the pool only once, with room for two streams. play(1, ...) and play(2, ...)
     * elsewhere rely on SoundPool numbering samples in load order from 1, so scan_success must
     * load before scan_error.
     */
    private void initSounds() {
        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            soundPool.load(getContext(), R.raw.scan_success, 1000);
            soundPool.load(getContext(), R.raw.scan_error, 1000);
        }
    }

    /**
     * Full reset, including turning the return switch back off.
     */
    public void hasCameraPermission() {
        resetState(true);
    }

    /**
     * 重置状态
     */
    public void resetState(boolean resetSwitch) {
        currentProduct = null;
        currentSku = null;
        currentOrderItem = null;
        currentColorItem = null;
        scanQuantity = 1d;
        lastCode = "";
        if (scanInput != null && scanSwitch != null) {
            scanInput.setText("");
            scanInput.setHint("");
            if (resetSwitch) {
                scanSwitch.setChecked(false);
            }
            scanImage.loadImage("empty", R.drawable.skin_photo_empty);
            scanProductId.setText("");
            scanProductName.setText("");
            scanProductDescription.setText("");
            scanProductPrice.setText("");
            scanProductRemark.setText("");
            scanNumber.setText("");
            scanNumberAnimation.setText("");
        }
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        // buildPageViews assigns inputPage and cameraPage, so the adapter must be created before
        // the findViewById calls below.
        setAutoFocusDelay(1000);
        pagerAdapter = new BasePagerAdapter(buildPageViews(), buildPageTitles());
        scanViewpager.setAdapter(pagerAdapter);
        scanTab.setupWithViewPager(scanViewpager);
        scanViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The quantity dialog needs all four current objects, which exist only after a scan
        // resolved to an existing order item. Dismissing without a value leaves scanQuantity and
        // the badge unchanged.
        scanNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentProduct == null || currentSku == null || currentColorItem == null || currentOrderItem == null) {
                    return;
                }
                ScanNumberDialog dialog = new ScanNumberDialog(context, true, 0, currentProduct, currentColorItem, currentOrderItem, currentSku, true, !returnMode, scanQuantity);
                dialog.show();
                dialog.setDismissCallback((object) -> {
                    Double inputValue = dialog.getInputValue();
                    if (inputValue != null) {
                        scanQuantity = inputValue;
                        showQuantity(inputValue);
                    }
                });
            }
        });
        cameraSurface = cameraPage.findViewById(R.id.surface_view);
        viewFinder = cameraPage.findViewById(R.id.view_finder);
        addProductButton = cameraPage.findViewById(R.id.add_product);
        // RxView clicks are throttled so taps within 300 ms open the product screen only once.
        addProductButton.setVisibility(embedded ? View.GONE : View.VISIBLE);
        RxView.clicks(addProductButton)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(this::openProductActivity);
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Viewfinder frame: if dpToPx gives 20, 30 and 190 dp as 60, 90 and 570 px on a 1080 px
        // wide screen, the frame is Rect(60, 90, 1019, 570).
        int cameraWidth = metrics.widthPixels;
        int margin = (int) ScreenUtils2.dpToPx(20);
        int marginTop = (int) ScreenUtils2.dpToPx(30);
        int cameraHeight = (int) ScreenUtils2.dpToPx(190);
        Rect rect = new Rect(margin, marginTop, cameraWidth - margin - 1, cameraHeight);
        viewFinder.setFrame(rect);
        viewFinder.setMaskColor(Color.DKGRAY);
        scanInput = inputPage.findViewById(R.id.input_code);
        // Handles the IME action with the trimmed text and returns true to consume the event;
        // handleCode then clears the field and shows the code as a hint.
        scanInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                String code = scanInput.getText().toString().trim();
                handleCode(code, true);
                return true;
            }
        });
        scanSwitch.setChecked(returnMode);
        // Switching between sale and return mode discards the current selection, so a quantity
        // from one mode is never shown in the other.
        scanSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                returnMode = flag;
                resetState(false);
            }
        });
        initTip();
        // After a 150 ms delay the input is focused again and page 0 is selected, overriding any
        // camera page selected in between.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                focusInput();
                scanViewpager.setCurrentItem(0);
            }
        };
        scanViewpager.postDelayed(runnable, 150);
        // Keyboard mode 0 gives a numeric keyboard and any other value gives upper-case text; both
        // are skipped for the Samsung input method.
        int inputTypeOption = LocalSettingHelper.INSTANCE.getBarKeyBoardMode();
        if (!CommonUtils.isSamsungInputMethod()) {
            if (inputTypeOption == 0) {
                scanInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                scanInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
        }
    }

    /**
     * Request code 36 is matched in onActivityResult.
     */
    private void openProductActivity(Object object) throws Exception {
        startActivityForResult(new Intent(context, ScanProductActivity.class), 36);
    }

    /**
     * Keeps exactly one scan source active: the camera page (1) stops the PDA scanner and hides
     * the keyboard, and the input page (0) closes the camera through focusInput before turning the
     * PDA scanner back on.
     */
    private void onPageChanged(int position) {
        if (position == 1) {
            PdaScanHelper.closeScan();
            openCamera();
            CommonUtils.hideKeyboard(scanInput);
        } else if (position == 0) {
            focusInput();
            PdaScanHelper.openScan();
        }
    }


    /**
     * Closes the camera first so that typed or PDA-entered codes are the only input while the
     * field has focus.
     */
    private void focusInput() {
        closeCamera();
        scanInput.setFocusable(true);
        scanInput.setFocusableInTouchMode(true);
        scanInput.requestFocus();
        scanInput.setCursorVisible(true);
    }

    @SuppressLint("CheckResult")
    private void initTip() {
        if (embedded) {
            return;
        }
        if (AppSettingsStore.INSTANCE.shouldShowScanTip()) {
            // Center the tip horizontally at 3/8 of the screen width
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scanTipLayout.getLayoutParams();
            // measure(0, 0) uses an UNSPECIFIED spec, so the tip has a measured width before
            // layout. For example, a 1080 px screen and a 200 px tip give a left margin of 405 -
            // 100 = 305.
            scanTipLayout.measure(0, 0);
            lp.setMargins((DisplayUtil.getScreenWidth(context) * 3 / 8) - scanTipLayout.getMeasuredWidth() / 2, 0, 0, 0);
            scanTipLayout.setLayoutParams(lp);
        }
        scanTipLayout.setVisibility(AppSettingsStore.INSTANCE.shouldShowScanTip() ? View.VISIBLE : View.GONE);
        RxView.clicks(tvKnow).subscribe(this::onTipKnown);
    }

    /**
     * Stores that the tip was acknowledged, so shouldShowScanTip stops showing it on later views.
     */
    private void onTipKnown(Object object) throws Exception {
        AppSettingsStore.INSTANCE.setScanTipShown();
        scanTipLayout.setVisibility(View.GONE);
    }


    @Override
    public void onSecondEventCode(int code, CodeDataHolder message) {
        if (code == 100045) {
            String data = (String) message.getData();
            handleCode(data, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 36) {
            if (PdaScanHelper.isPdaScan()) {
                openCamera();
            }
        }
    }

    /**
     * Processes the code first. For a non-empty code it then empties the field and keeps the code
     * as a black hint, so the next scan types into a clear field while the last one stays visible.
     */
    private void handleCode(String code, boolean updateHint) {
        displayResult(code);
        if (updateHint && !TextUtils.isEmpty(code)) {
            scanInput.setText("");
            scanInput.setHint(code);
            scanInput.setHintTextColor(Color.BLACK);
            scanInput.setFocusable(true);
            scanInput.setFocusableInTouchMode(true);
            scanInput.requestFocus();
            scanInput.setCursorVisible(true);
        }
    }

    @Override
    public void displayResult(String code) {
        if (suspended) {
            return;
        }
        sameProductScanned = false;
        if (presenter == null) {
            presenter = new ProductPresenter();
            presenter.attachView(this);
        }
        Logger.log("scanFragment onResult:%s", new Object[]{code});
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (ScanHelper.checkIsVip(code)) {
            if (CartManager.getInstance().isRetailCustomerOrder()) {
                presenter.searchCustomers(code);
            } else {
                ToastUtils.showLongToast(context, getString(R.string.pls_cust_order));
                playErrorSound();
            }
            return;
        } else if (ScanHelper.checkIsPromotionCoupon(code)) {
            Customer customerInfo = CartManager.getInstance().getCustomer();
            if (customerInfo.isDefault()) {
                ToastUtils.showShortToast(context, getString(R.string.non_cust_please));
                playErrorSound();
                return;
            }
            if (!CartManager.getInstance().getOrder().isDefaultOrder()) {
                ToastUtils.showShortToast(context, getString(R.string.coupon_sale_and_return));
                playErrorSound();
                return;
            }
            presenter.applyCoupon(String.valueOf(customerInfo.getId()), code, CartManager.getInstance().getDiscountBase());
            return;
        }
        // Clears the current selection before the asynchronous lookup, so the quantity dialog and
        // refreshPrice stay inactive until the result arrives.
        currentProduct = null;
        currentSku = null;
        currentOrderItem = null;
        currentColorItem = null;
        boolean expenseOrder = CartManager.getInstance().getOrder().isExpenseOrder();
        // The subscription is added to the fragment's disposables; successes go to applyScanResult
        // and errors to onFirstError.
        Disposable disposable = ProductRepository.INSTANCE.findByCode(code, expenseOrder)
                .subscribe(
                        (tuple2 -> onTupleLoaded(code, tuple2)),
                        (e -> onFirstError(e))
                );
        getDisposables().add(disposable);
    }

    private void onTupleLoaded(String code, Tuple2<Product, Sku> tuple2) throws Exception {
        applyScanResult(tuple2, code);
    }

    /**
     * Clearing lastCode makes a retry of the same code count as a fresh scan.
     */
    private void onFirstError(Throwable e) throws Exception {
        ToastUtils3.showShortToast(getString(R.string.product_no_find));
        lastCode = "";
        soundPool.play(2, 10, 10, 10000, 0, 1f);
    }

    /**
     * Products whose cat_id parses to -11 are treated as not found, but only on a default order.
     */
    private boolean isSpecialOrder(Product p) {
        return (CartManager.getInstance().getOrder().isDefaultOrder()
                && !TextUtils.isEmpty(p.getCat_id())
                && -11 == Integer.valueOf(p.getCat_id()));
    }


    /**
     * The disable check runs before the null check, so a disabled product gets its own message. If
     * no color group item exists, the method returns silently after setting currentProduct and
     * currentSku, with no sound and lastCode unchanged. sameProductScanned is computed before
     * lastCode is overwritten.
     */
    private void applyScanResult(Tuple2<Product, Sku> tuple2, String code) {
        Product product = tuple2._1;
        Sku sku = tuple2._2;
        if (product != null && product.isDisable()) {
            lastCode = "";
            ToastUtils3.showShortToast(getString(R.string.product_has_disable));
            playErrorSound();
        } else if (product == null || sku == null || isSpecialOrder(product)) {
            lastCode = "";
            ToastUtils3.showShortToast(getString(R.string.product_no_find));
            playErrorSound();
        } else {
            currentProduct = product;
            currentSku = sku;
            boolean isStockOrder = CartManager.getInstance().getOrder().isInventoryOrder();
            ColorGroupItem colorGroupItem = ProductRepository.INSTANCE.getColorGroupItem(product, sku);
            if (colorGroupItem == null) {
                return;
            }
            if (code.equals(lastCode)) {
                sameProductScanned = true;
            }
            lastCode = code;
            OrderItem orderItem = ProductRepository.INSTANCE.getOrderItem(sku, colorGroupItem.getId());
            // With no order item the cart is not touched and currentColorItem/currentOrderItem
            // stay null, so the quantity dialog and price remain disabled. fetchProduct is told
            // about this through orderItemNull.
            boolean orderItemNull = orderItem == null;
            if (!orderItemNull) {
                currentColorItem = colorGroupItem;
                currentOrderItem = orderItem;
                // The order item's pack size wins and the product's is the fallback. The value is
                // used only for the stock quantity below.
                Integer numPerPack = orderItem.getNum_per_pack() == null ? product.getNum_per_pack() : orderItem.getNum_per_pack();
                // On inventory orders, the first scan seeds the item's stock from the cart and
                // zeroes the counted number. Later scans of an unconfirmed item only zero the
                // count and confirm it.
                if (isStockOrder) {
                    if (orderItem.isFirstTime()) {
                        BigDecimal stockQuantity = CartManager.getInstance().getStockQuantity(sku, numPerPack);
                        orderItem.setStockNumber(0d);
                        orderItem.setStock((BigDecimalUtils.bigDecimalToDouble(stockQuantity)));
                        orderItem.setConfirmStock(true);
                        orderItem.setFirstTime(false);
                    } else if (!orderItem.getConfirmStock()) {
                        orderItem.setStockNumber(0d);
                        orderItem.setConfirmStock(true);
                    }
                }
                scanQuantity = 1.0d;
                if (returnMode) {
                    int limitReturn = OrderSaleFormatter.updateItemQuantity(
                            getContext(),
                            colorGroupItem,
                            orderItem,
                            LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE),
                            false,
                            DataManager.getInstance().isOnlyOneEnabled(),
                            false,
                            false
                    );
                    // A result of 3 from updateItemQuantity shows the return_message dialog.
                    if (limitReturn == 3) {
                        new AlertDialog.Builder(context)
                                .setMessage(context.getString(R.string.return_message))
                                .setPositiveButton(context.getString(R.string.ok), null)
                                .show();
                    }
                } else {
                    OrderSaleFormatter.applyItemQuantity(
                            getContext(),
                            orderItem,
                            LocalSettingHelper.INSTANCE.getLocalPluginSetting(Plugin.ID_AUTO_SET_ATTRIBUTE),
                            false,
                            false,
                            false
                    );
                }
                // Runs in both modes once the quantity has been applied to the item.
                CartManager.getInstance().updateItemCount(orderItem, product.getId());
            }
            // Long ids are compared by value; the fetch is skipped when the same product is
            // scanned again.
            if (lastProductId == null || product.getId().compareTo(lastProductId) != 0) {
                presenter.fetchProduct(product.getId(), orderItemNull);
            }
            //For Display
            showProduct(sku.getPic_url(),
                    product.getItem_ref(),
                    product.getName(),
                    TextUtils.isEmpty(sku.getColor_name())
                            ? product.getName()
                            : sku.getColor_name(),
                    product.getDesc(),
                    1);
            refreshPrice();
            lastProductId = product.getId();
            // Sample 1 is scan_success; see initSounds.
            soundPool.play(1, 1f, 1f, 10000, 0, 1f);
        }
    }

    private void playErrorSound() {
        soundPool.play(2, 1f, 1f, 10000, 0, 1f);
    }

    /**
     * Hops to the UI thread and fully resets the view while the product on screen is still the
     * last one scanned. The check compares lastProductId with currentProduct, not with the passed
     * id.
     */
    @Override
    public void onProductInvalid(Long productId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lastProductId != null
                        && currentProduct != null
                        && lastProductId.equals(currentProduct.getId())) {
                    hasCameraPermission();
                }
            }
        });
    }

    @Override
    public void onProductLoaded(Product result, ProductDetail productDetail, boolean loadFromCache) {
        if (result == null || productDetail == null || currentSku == null) {
            return;
        }
        showProduct(currentSku.getPic_url(),
                productDetail.getItemRef(),
                productDetail.getName(),
                TextUtils.isEmpty(currentSku.getColor_name())
                        ? result.getName()
                        : currentSku.getColor_name(),
                productDetail.getDesc(),
                1);
        if (CartManager.getInstance().isRetailCustomerOrder()
                && hasPrice5(productDetail)
                && CartManager.getInstance().isProductSellable(currentProduct.getId())) {
            ProductRepository.INSTANCE.updateProductPrice(currentProduct.getId());
        }
        refreshPrice();
        if (getActivity() instanceof MainActivity) {
            (((MainActivity) getActivity())).onProductChange(result.getId());
        }
    }

    @Override
    public void onGetCustomers(CustomersResponse customersResponse) {
        // checkResult returns a success flag and a message; only failure plays the error sound.
        Tuple2<Boolean, String> booleanStringTuple2 = ScanHelper.checkResult(context, customersResponse);
        if (booleanStringTuple2._1) {
            ToastUtils.showDelayedToast(context, booleanStringTuple2._2);
        } else {
            ToastUtils.showLongToast(context, booleanStringTuple2._2);
            playErrorSound();
        }
    }

    /**
     * True only for a non-null price5 above zero.
     */
    private boolean hasPrice5(ProductDetail productDetail) {
        return productDetail.getPrice5() != null && BigDecimalUtils.moreThanZero(productDetail.getPrice5());
    }

    @Override
    public SurfaceView getSurfaceView() {
        return cameraSurface;
    }

    @Override
    public int getLayoutId() {
        return R.layout.camera_error_dialog;
    }

    @Override
    public void resetView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            setDecodeEnabled(((Activity) getContext()).isInMultiWindowMode());
        }
        Rect frame = viewFinder.getFrame();
        framingRect.set(frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Callers pass the color name (or the product name) as description and the product description
     * as remark. The image is reloaded only when the URL differs from the last one, and
     * lastImageUrl is updated last so that comparison works on the next call. refreshStockView
     * reads currentProduct and currentSku, so those must be set first.
     */
    private void showProduct(String imgUrl,
                             String id,
                             String name,
                             String description,
                             String remark,
                             int number) {
        if (TextUtils.isEmpty(lastImageUrl) || !lastImageUrl.equals(imgUrl)) {
            android.net.Uri url = CommonUtils.getPicUri(imgUrl, true);
            scanImage.loadImage(url, R.drawable.skin_photo_empty);
        }
        showQuantity(number);
        playScanAnimation();
        scanProductId.setText(id);
        scanProductName.setText(name);
        scanProductDescription.setText(description);
        scanProductRemark.setText(remark);
        refreshStockView();
        lastImageUrl = imgUrl;
    }

    /**
     * Load the permissions of inventory.
     */
    public void loadPermissions() {
        multiPackEnabled = DataManager.getInstance().isViewStockEnabled();
        stockPermission = DataManager.getInstance().isPluginActive(Plugin.ID_HIDE_STOCK);
        viewStockEnabled = DataManager.getInstance().getConfig().getViewStockEnable();
        stockTypes = DataManager.getInstance().getShowStockTypes();
    }

    /**
     * 刷新库存数量
     */
    private void refreshStockView() {
        boolean VIEW_INVENTORY = DataManager.getInstance().checkPluginFlag(Plugin.ID_HIDE_STOCK);
        boolean isStockOrder = CartManager.getInstance().getOrder().isInventoryOrder();
        ColorGroupItem colorGroupItem = ProductRepository.INSTANCE.getColorGroupItem(currentProduct, currentSku);
        if (colorGroupItem == null) {
            return;
        }
        OrderItem orderItem = ProductRepository.INSTANCE.getOrderItem(currentSku, colorGroupItem.getId());
        if (orderItem == null) {
            return;
        }
        tvStockNum.setVisibility(View.VISIBLE);
        Integer number_per_pack = orderItem.getNum_per_pack();
        if (multiPackEnabled && stockTypes != null && stockTypes.size() > 1) {
            // The value view has already been made visible, but the multi-type numbers from the
            // previous scan stay in place.
            if (sameProductScanned) {
                return; //Keep data unchanged
            }
            renderStockTypes(stockTypes);
            StockTextHelper.fillStockViews(stockNumContainer, number_per_pack, currentSku, stockTypes, 16, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            stockLayout.setVisibility(View.GONE);
            stockNumContainer.setVisibility(View.VISIBLE);
            stockTvContainer.setVisibility(View.VISIBLE);
        } else if (multiPackEnabled && stockTypes != null && stockTypes.size() == 1) {
            if (sameProductScanned) {
                return; //Keep data unchanged
            }
            Integer typeId = stockTypes.get(0);
            tvStock.setText(StockDoc.getTypeName(typeId));
            // Shows the SKU's stock for the single configured type, formatted with the order
            // item's pack size.
            tvStockNum.setText(StockTextHelper.formatStock(currentSku.getMutableStock(typeId).doubleValue(), number_per_pack));
            stockLayout.setVisibility(View.VISIBLE);
            stockNumContainer.setVisibility(View.GONE);
            stockTvContainer.setVisibility(View.GONE);
        } else {
            stockLayout.setVisibility(View.VISIBLE);
            stockNumContainer.setVisibility(View.GONE);
            stockTvContainer.setVisibility(View.GONE);
            tvStock.setText(R.string.inventory);
            if (viewStockEnabled) {
                String stockNumText;
                if (isStockOrder) {
                    stockNumText = CartManager.getInstance().getStockText(currentSku, number_per_pack);
                } else {
                    stockNumText = CartManager.getInstance().getItemNumText(orderItem, true, null, currentSku, number_per_pack);
                }
                OrderSaleFormatter.bindStockStatus(
                        orderItem,
                        tvStockNum,
                        stockPermission,
                        VIEW_INVENTORY,
                        isStockOrder,
                        stockNumText,
                        normalTextColor,
                        warningTextColor
                );
            } else {
                tvStockNum.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Rebuilds the header row from scratch, one label per stock type; with three types there are
     * three equal columns.
     */
    private void renderStockTypes(List<Integer> stocks) {
        stockTvContainer.removeAllViews();
        for (Integer stockId : stocks) {
            TextView tvStockPerPack = createStockTextView();
            tvStockPerPack.setText(StockDoc.getTypeName(stockId));
            stockTvContainer.addView(tvStockPerPack);
        }
    }

    private TextView createStockTextView() {
        TextView tvStockPerPack = new TextView(getContext());
        // Zero width with weight 1 gives every label an equal share of the row.
        tvStockPerPack.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvStockPerPack.setTextSize(16f);
        tvStockPerPack.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_medium));
        tvStockPerPack.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return tvStockPerPack;
    }

    /**
     * Moves the overlay copy of the quantity 100 px right and 100 px up while fading it to 10%
     * over one second. No fill-after is set, so it returns to its place when done.
     */
    private void playScanAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 100f, 0f, -100f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        scanNumberAnimation.startAnimation(animationSet);
    }

    /**
     * For example, 1.0 shows as "+1.0" in green in sale mode, and 2.0 shows as "-2.0" in scarlet
     * in return mode. Math.abs keeps a negative value from producing a double minus.
     */
    private void showQuantity(double realScanNumber) {
        if (!returnMode) {
            scanNumber.setText("+" + String.valueOf(realScanNumber));
            scanNumberAnimation.setText("+" + String.valueOf(realScanNumber));
            scanNumber.setTextColor(Color.GREEN);
            scanNumberAnimation.setTextColor(Color.GREEN);
        } else {
            int color = ContextCompat.getColor(getContext(), R.color.scarlet);
            scanNumber.setText("-" + String.valueOf(Math.abs(realScanNumber)));
            scanNumber.setTextColor(color);
            scanNumberAnimation.setText("-" + String.valueOf(Math.abs(realScanNumber)));
            scanNumberAnimation.setTextColor(color);
        }
    }

    /**
     * Reads the order item again from the repository so the price reflects any change made by the
     * scan. A hidden price or a missing item shows zero in integer precision, and an incomplete
     * selection shows nothing.
     */
    public void refreshPrice() {
        if (currentProduct != null
                && currentColorItem != null
                && currentSku != null
                && currentOrderItem != null) {
            OrderItem orderItem = ProductRepository.INSTANCE.getOrderItem(currentSku, currentColorItem.getId());
            boolean hidePrice = DataManager.getInstance().isHidePriceInForOrder();
            scanProductPrice.setText(
                    orderItem != null && !hidePrice
                            ? PrecisionFormatter.formatWithPrecision(BigDecimalUtils.doubleToBigDecimal(orderItem.getPrice()), PrecisionAndStrategy.getIntegerPrecision(), true)
                            : PrecisionFormatter.formatWithPrecision(BigDecimal.ZERO, PrecisionAndStrategy.getIntegerPrecision(), true)
            );
        } else {
            scanProductPrice.setText("");
        }
    }

    /**
     * Titles must follow the same order as buildPageViews: input first, camera second.
     */
    private List<CharSequence> buildPageTitles() {
        List<CharSequence> titles = new ArrayList<>(2);
        titles.add(getString(R.string.input_code));
        CharSequence camera = getString(R.string.camera);
        titles.add(camera);
        return titles;
    }

    /**
     * Both pages are inflated without a parent because the pager adapter attaches them.
     */
    private List<? extends View> buildPageViews() {
        List<View> views = new ArrayList<>(2);
        inputPage = LayoutInflater.from(getContext()).inflate(R.layout.view_scan_input, null, false);
        cameraPage = LayoutInflater.from(getContext()).inflate(R.layout.view_scan_camera, null, false);
        views.add(inputPage);
        views.add(cameraPage);
        return views;
    }

    /**
     * Cancels pending presenter work and frees the sound samples.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onCancel();
            presenter = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Before the views are bound only the flag is stored. When shown, the current page's scanner
     * setup is reapplied. When hidden, the camera closes and the PDA scanner is reopened.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        if (scanViewpager != null) {
            if (visibleToUser) {
                onPageChanged(scanViewpager.getCurrentItem());
            } else {
                closeCamera();
                PdaScanHelper.openScan();
                CommonUtils.hideKeyboard(scanInput);
            }
        }
    }

    /**
     * Preview is requested only when not suspended, visible and on the camera page (index 1); on
     * PDA devices the false set in onViewCreated is left unchanged.
     */
    @Override
    public void onResume() {
        if (!PdaScanHelper.isPdaScan()) {
            setShouldStartPreview(!suspended && visibleToUser && scanViewpager.getCurrentItem() == 1);
        }
        super.onResume();
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
