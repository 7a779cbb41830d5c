/*
 * Listener contract that the cart notifies after changes. These cover order mode and customer
 * switches, per-product edits, store-wide overrides, promotion and coupon updates, and settings
 * sync. Only isBeyondCartSku returns a value; every other method is a void notification.
 */
package unnamed;

/**
 * 购物车改变后回调
 */
public interface CartCallback {

  void onCopy();

  void onEdit();

  void onLoad();

  void onRoam();

  /**
   * 退出漫游模式
   */
  void onExitRoam();

  /**
   * 切换订单类型
   */
  void onOrderTypeChange();

  /**
   * 重设客户到默认值
   */
  void resetCustomer();

  /**
   * 清空购物车
   */
  void onCartClear();

  /**
   * 现金结账
   */
  void onCash();

  /**
   * 商品改变
   */
  void onProductChange(Long productId);

  /**
   * 商品数量改变
   */
  void onCountChange(Long productId, int qty);

  /**
   * 商品属性改变
   */
  void onAttributeChange(Long productId);

  /**
   * 商品备注添加
   */
  void onRemarkChange(Long productId, int qty);

  /**
   * 用户会员积分发生变化
   */
  void onMemberPointChange();

  /**
   * 重置交易商品 件数 金额
   */
  void resetNumbers();

  /**
   * 促销改变
   */
  void onDiscountChange();

  void onPdaDelete();

  void onSellerChange();

  /**
   * Unlike the other members, this answers a yes-or-no question about the given product instead of
   * reporting a change.
   */
  boolean isBeyondCartSku(Long productId);

  void onCustomerChange();

  void onSelectPromotion();

  /**
   * 同步设置
   */
  void syncLocalSetting();

  void refreshCartAdapter();

  void onPromotionCouponChange();

  void onShopChange();

  /**
   * 编辑商品折扣后的回调
   */
  void onCustomDiscountChange(Long productId);

  /**
   * 编辑商品件单位后的回调
   */
  void onCustomPackageChange(Long productId);

  /**
   * 编辑商品价格后的回调
   */
  void onCustomPriceChange(Long productId);

  /**
   * 设置全店铺折扣后的回调
   */
  void onGlobalDiscountChange(Long discount);

  /**
   * 设置全店铺件后的回调
   */
  void onGlobalPackageChange(Long qty);

  /**
   * 设置全店铺售价后的回调
   */
  void onGlobalPriceChange(Long price);

  /**
   * 后台同步了产品数据的回调
   */
  void onCustomPriceSync();

  /**
   * 提示商品大件数
   */
  void checkProductVolume(Long productId);

  /**
   * Takes no product id, unlike the other product-related callbacks, so it reports a change for
   * the whole load.
   */
  void onCustomerChangeProductLoad();

}
