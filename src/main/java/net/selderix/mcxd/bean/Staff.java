/*
 * Holds a staff member's id, name and shop id, plus integer permission flags that are read through
 * boolean accessors. Most accessors treat only the value 1 as granted. purchaseEnable and
 * inventoryEnable accept any positive value, and hidePriceInEnable is true whenever purchase is
 * not exactly 1. The class has no setters, and the two-argument constructor sets only id and name.
 */
package net.selderix.mcxd.bean;

public class Staff {
  private long id;
  private String name;
  private long shop_id;
  private int edit_goods_img;
  private int purchase;
  private int inventory;
  private int add_color;
  private int add_supplier;
  private int shipping;
  private int show_doc_summary;
  private int view_stock;
  private int other_shop_order;
  private int edit_doc;
  private int show_customer_debt;
  private int view_sell_price;
  private int hide_salesdoc_stock; // 销售单隐藏库存

  private int edit_doc_sale;
  private int add_sale_order;
  private int add_retail_order;
  private int add_presell_order;
  private int add_prebuy_order;
  private int add_transfer_order;
  private int add_expenditure_order;
  private int allow_print_tag;

  private int allow_client_cashier;
  private int allow_doc_cashier;
  private int allow_client_cashier_erasing;
  private int allow_doc_cashier_erasing;

  private int show_customer;

  public Staff() {
  }

  /**
   * Every flag stays 0 here, so every permission check returns false except hidePriceInEnable,
   * which returns true.
   */
  public Staff(long id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Only exactly 1 grants the permission, so a value such as 2 or -1 reads as denied.
   */
  public boolean isAllow_client_cashier() {
    return allow_client_cashier == 1;
  }

  public boolean isAllow_client_cashier_erasing() {
    return allow_client_cashier_erasing == 1;
  }

  public boolean isAllow_doc_cashier() {
    return allow_doc_cashier == 1;
  }

  public boolean isAllow_doc_cashier_erasing() {
    return allow_doc_cashier_erasing == 1;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public long getShop_id() {
    return shop_id;
  }

  public boolean editGoodsImgEnable() {
    return edit_goods_img == 1;
  }

  /**
   * Any positive value enables purchasing. For purchase = 2 this returns true while
   * hidePriceInEnable also returns true, and for purchase = 1 it returns true with
   * hidePriceInEnable false.
   */
  public boolean purchaseEnable() {
    return purchase > 0;
  }

  /**
   * Reads the same purchase field in a stricter sense. Values 0 and 2 both return true, and only 1
   * returns false.
   */
  public boolean hidePriceInEnable() {
    return purchase != 1;
  }


  /**
   * Like purchase, any positive value enables inventory, unlike the equals-1 checks on the other
   * flags.
   */
  public boolean inventoryEnable() {
    return inventory > 0;
  }

  public boolean addColorEnable() {
    return add_color == 1;
  }

  public boolean addSupplierEnable() {
    return add_supplier == 1;
  }

  public boolean shippingEnable() {
    return shipping == 1;
  }

  public boolean docSummaryEnable() {
    return show_doc_summary == 1;
  }

  public boolean otherShopOrderEnable() {
    return other_shop_order == 1;
  }

  public boolean editDocEnable() {
    return edit_doc == 1;
  }

  public boolean viewStockEnable() {
    return view_stock == 1;
  }

  public boolean viewSalePriceEnable() {
    return view_sell_price == 1;
  }

  public boolean showCustomerDebtEnable() {
    return show_customer_debt == 1;
  }

  /**
   * Unlike the other accessors, true here means a restriction: the stock column is hidden on sales
   * documents.
   */
  public boolean hideSalesdocStock() {
    return hide_salesdoc_stock == 1;
  }



  public boolean isEditDocSaleEnable() {
    return edit_doc_sale == 1;
  }

  public boolean isAddSaleOrderEnable() {
    return add_sale_order == 1;
  }

  public boolean isAddRetailOrderEnable() {
    return add_retail_order == 1;
  }

  public boolean isAddPreSellOrderEnable() {
    return add_presell_order == 1;
  }

  public boolean isAddPreBuyOrderEnable() {
    return add_prebuy_order == 1;
  }

  public boolean isAddTransferOrderEnable() {
    return add_transfer_order == 1;
  }

  public boolean getAddExpenditureOrderEnable() {
    return add_expenditure_order == 1;
  }
  /**
   * Reads the allow_print_tag field.
   */
  public boolean getAddPrintTagEnable() {
    return allow_print_tag == 1;
  }
}
