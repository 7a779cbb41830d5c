package unnamed;

import java.math.BigDecimal;

import net.selderix.mcxd.dao.Customer;

/**
 * Objeto usado para guardar as informações da ordem.
 */
public final class CheckoutInfo {
    /************ 数据 **************/
    private final boolean isFlagged;//!< 标记
    private final boolean isPaid;//!< 已付款
    private final boolean isClosed;//!< 已修改
    /**
     * BigDecimal is immutable, so holding the builder's reference fixes the amount.
     */
    private final BigDecimal subtotal;//!< 出售价
    private final BigDecimal totalPrice;//!< 零售价
    /**
     * The Customer reference is stored as given, so later changes to that object show through this
     * instance.
     */
    private final Customer customer;//!< 客户用户实体
    private final int quantity;//!< 数量
    private final String remarks;
    private final String invoiceNo;

    public String getRemarks() {
        return remarks;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Null when the builder never set an order number.
     */
    public String getOrderNo() {
        return orderNo;
    }

    private final String orderNo;

    /**
     * Every field is copied once from the builder. No field is checked, so unset ones arrive as
     * null, false or 0.
     */
    private CheckoutInfo(Builder builder) {
        isFlagged = builder.isFlagged;
        isPaid = builder.isPaid;
        isClosed = builder.isClosed;
        
        subtotal = builder.subtotal;
        totalPrice = builder.totalPrice;
        customer = builder.customer;
        quantity = builder.quantity;
        remarks = builder.remarks;
        invoiceNo = builder.invoiceNo;
        
        // orderNo is declared after the getters but, like every final field, must be assigned
        // here.
        orderNo = builder.orderNo;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public Customer getCustomer() {
        return customer;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Each call returns a fresh builder with all fields at their defaults.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * {@link CheckoutInfo} builder static inner class.
     */
    public static class Builder {
        /**
         * {@code isFlagged} param.
         */
        private boolean isFlagged;
        /**
         * {@code isPaid} param.
         */
        private boolean isPaid;
        /**
         * {@code isClosed} param.
         */
        private boolean isClosed;
        /**
         * {@code subtotal} param.
         */
        private BigDecimal subtotal;
        /**
         * {@code totalPrice} param.
         */
        private BigDecimal totalPrice;
        /**
         * {@code customer} param.
         */
        private Customer customer;
        /**
         * {@code quantity} param.
         */
        private int quantity;
        /**
         * {@code remarks} param.
         */
        private String remarks;
        /**
         * {@code invoiceNo} param.
         */
        private String invoiceNo;

        /**
         * {@code orderNo} param.
         */
        private String orderNo;

        /**
         * Fields start at Java defaults: null objects, false flags and quantity 0.
         */
        public Builder() {
        }

        /**
         * Sets the {@code orderNo} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code orderNo} to set
         * @return a reference to this Builder
         */
        public Builder setOrderNo(final String val) {
            orderNo = val;
            return this;
        }

        /**
         * Sets the {@code remarks} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code remarks} to set
         * @return a reference to this Builder
         */
        public Builder setRemarks(final String val) {
            remarks = val;
            return this;
        }

        /**
         * Sets the {@code invoiceNo} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code invoiceNo} to set
         * @return a reference to this Builder
         */
        public Builder setInvoiceNo(final String val) {
            invoiceNo = val;
            return this;
        }

        /**
         * Sets the {@code quantity} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code quantity} to set
         * @return a reference to this Builder
         */
        public Builder setQuantity(final int val) {
            quantity = val;
            return this;
        }

        /**
         * Sets the {@code isFlagged} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code isFlagged} to set
         * @return a reference to this Builder
         */
        public Builder setFlagged(final boolean val) {
            isFlagged = val;
            return this;
        }

        /**
         * Sets the {@code isPaid} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code isPaid} to set
         * @return a reference to this Builder
         */
        public Builder setPaid(final boolean val) {
            isPaid = val;
            return this;
        }

        /**
         * Sets the {@code isClosed} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code isClosed} to set
         * @return a reference to this Builder
         */
        public Builder setClosed(final boolean val) {
            isClosed = val;
            return this;
        }

        /**
         * Sets the {@code subtotal} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code subtotal} to set
         * @return a reference to this Builder
         */
        public Builder setSubtotal(final BigDecimal val) {
            subtotal = val;
            return this;
        }

        /**
         * Sets the {@code totalPrice} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code totalPrice} to set
         * @return a reference to this Builder
         */
        public Builder setTotalPrice(final BigDecimal val) {
            totalPrice = val;
            return this;
        }

        /**
         * Sets the {@code customer} and returns a reference to this Builder enabling method chaining.
         *
         * @param val the {@code customer} to set
         * @return a reference to this Builder
         */
        public Builder setCustomer(final Customer val) {
            customer = val;
            return this;
        }

        /**
         * Returns a {@code CheckoutInfo} built from the parameters previously set.
         *
         * @return a {@code CheckoutInfo} built with parameters of this {@code CheckoutInfo.Builder}
         */
        public CheckoutInfo build() {
            // It may be called more than once. Each result snapshots the current values, and
            // setter calls made afterwards do not affect objects already built.
            return new CheckoutInfo(this);
        }
    }
}
