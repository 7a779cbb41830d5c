/*
 * Holds stock-related document settings: presale and prepurchase mode objects, integer switches
 * exposed as booleans, and a ShowStock grouping four per-document StockDoc entries. ShowStock and
 * PreMode are inner, non-static classes, so each instance is tied to an enclosing MutableStock.
 * The int field pre_sell_doc and the StockDoc field of the same name inside ShowStock are separate
 * values.
 */
package net.selderix.mcxd.bean;

public class MutableStock {
    private PreMode pre_sell_setting;
    private PreMode pre_buy_setting;
    /**
     * Read back as a boolean where only 1 is true, though the setter takes the raw int.
     */
    private int pre_sell_doc;
    private int pre_buy_doc;
    private int part_shipping; // 是否允许部分出货
    private ShowStock sale_show_stock;

    /**
     * An inner class, so constructing one needs an enclosing MutableStock instance.
     */
    public class ShowStock {
        private StockDoc sell_doc;//销售出库单
        private StockDoc buy_doc;//采购入库单

        public StockDoc getSell_doc() {
            return sell_doc;
        }

        public void setSell_doc(StockDoc sell_doc) {
            this.sell_doc = sell_doc;
        }

        public StockDoc getBuy_doc() {
            return buy_doc;
        }

        public void setBuy_doc(StockDoc buy_doc) {
            this.buy_doc = buy_doc;
        }


        private StockDoc pre_sell_doc;//销售预收单
        private StockDoc pre_buy_doc;//采购预收单

        public StockDoc getPre_sell_doc() {
            return pre_sell_doc;
        }

        public void setPre_sell_doc(StockDoc pre_sell_doc) {
            this.pre_sell_doc = pre_sell_doc;
        }

        public StockDoc getPre_buy_doc() {
            return pre_buy_doc;
        }

        public void setPre_buy_doc(StockDoc pre_buy_doc) {
            this.pre_buy_doc = pre_buy_doc;
        }
    }

    public PreMode getPre_sell_setting() {
        return pre_sell_setting;
    }

    public PreMode getPre_buy_setting() {
        return pre_buy_setting;
    }

    public ShowStock getSale_show_stock() {
        return sale_show_stock;
    }

    public void setSale_show_stock(ShowStock sale_show_stock) {
        this.sale_show_stock = sale_show_stock;
    }

    public class PreMode {
        /**
         * Each is* method checks one of the three literal strings; null or any other text makes
         * all three return false.
         */
        private String mode;// 模式: auto, manual, strict
        /**
         * Both allow flags are true only at exactly 1.
         */
        private int allow_exceed_auto;
        private int allow_diff_sku;

        public boolean isAuto() {
            return "auto".equals(mode);
        }

        public boolean isManual() {
            return "manual".equals(mode);
        }

        public boolean isStrict() {
            return "strict".equals(mode);
        }

        public boolean allowExceedAuto() {
            return allow_exceed_auto == 1;
        }

        public boolean allowDiffSku() {
            return allow_diff_sku == 1;
        }
    }

    /**
     * Turns the int flag into a boolean: 1 gives true, while 0 or 2 gives false. The setter below
     * stores the raw int unchanged.
     */
    public boolean getPre_sell_doc() {
        return pre_sell_doc == 1;
    }

    public void setPre_sell_doc(int pre_sell_doc) {
        this.pre_sell_doc = pre_sell_doc;
    }

    public boolean getPre_buy_doc() {
        return pre_buy_doc == 1;
    }

    public void setPre_buy_doc(int pre_buy_doc) {
        this.pre_buy_doc = pre_buy_doc;
    }

    public boolean getPart_shipping() {
        return part_shipping == 1;
    }

    public void setPart_shipping(int part_shipping) {
        this.part_shipping = part_shipping;
    }
}
