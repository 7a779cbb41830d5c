/*
 * Bundles an address list, an index into it and the address being edited, all fixed at
 * construction. The list is the caller's own object, so changes made through getAllAddress reach
 * it.
 */
package net.selderix.mcxd.bean;

import java.util.List;

/**
 * The address being edited, with the list it belongs to and its position there.
 */
public class EditCustomerAddress {
    private final List<CustomerAddressUpload> allAddress;
    private final int position;
    private final CustomerAddressUpload current;

    public EditCustomerAddress(List<CustomerAddressUpload> allAddress, int position, CustomerAddressUpload current) {
        this.allAddress = allAddress;
        this.position = position;
        this.current = current;
    }

    public List<CustomerAddressUpload> getAllAddress() {
        return allAddress;
    }

    public int getPosition() {
        return position;
    }

    public CustomerAddressUpload getCurrent() {
        return current;
    }
}
