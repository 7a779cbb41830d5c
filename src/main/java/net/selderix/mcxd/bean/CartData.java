/*
 * Bundles the attribute, colour-group, customer, order and order-item lists with the current order
 * id. Everything is set once through the constructor and only read back through getters.
 */
package net.selderix.mcxd.bean;

import net.selderix.mcxd.dao.Attributes;
import net.selderix.mcxd.dao.ColorGroupItem;
import net.selderix.mcxd.dao.Customer;
import net.selderix.mcxd.dao.Order;
import net.selderix.mcxd.dao.OrderItem;

import java.util.List;

/**
 * The cart tables as the cloud cart backup holds them, with the id of the current order.
 */
public class CartData {
    private List<Attributes> attributes;
    private List<ColorGroupItem> colorGroupItems;
    private List<Customer> customers;
    private List<Order> orders;
    private List<OrderItem> orderItems;
    /**
     * Boxed, so it stays null when the caller passes none.
     */
    private Long currentOrderId;

    /**
     * Keeps the lists passed in rather than copies. Later changes to those lists, or to a list
     * taken from a getter, show through this object.
     */
    public CartData(List<Attributes> attributes, List<ColorGroupItem> colorGroupItems, List<Customer> customers,
                    List<Order> orders, List<OrderItem> orderItems, Long currentOrderId) {
        this.attributes = attributes;
        this.colorGroupItems = colorGroupItems;
        this.customers = customers;
        this.orders = orders;
        this.orderItems = orderItems;
        this.currentOrderId = currentOrderId;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public List<ColorGroupItem> getColorGroupItems() {
        return colorGroupItems;
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public Long getCurrentOrderId() {
        return currentOrderId;
    }
}
