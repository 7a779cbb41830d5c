/*
 * Searches customers page by page and resolves a chosen customer together with one of its
 * addresses for a CustomerListView. Each search first clears every disposable tracked in
 * subscriptions2, a pending syncCustomer included, and results arrive with the server's last-page
 * flag. syncCustomer fetches the customer by id, then copies the selected address entry onto the
 * customer's address fields before handing it to the view.
 */
package unnamed;

import net.selderix.mcxd.bean.response.CustomerResponse;
import net.selderix.mcxd.bean.response.CustomersResponse;
import net.selderix.mcxd.dao.Customer;
import io.reactivex.disposables.Disposable;

public class CustomerSearchPresenter extends BasePresenter2<CustomerListView> {

    // 搜索客人
    public void searchCustomers(int customerRole, String keyword, int page, int type) {
        subscriptions2.clear();
        ApiClient2.ApiParams params = new ApiClient2.ApiParams()
                .putInt("client_type", customerRole)
                .putString("keyword", keyword)
                .putInt("page", page);

        // A type of 0 or less sends no type key; 2, 3 and 4 map to invoice_zip, invoice_title and
        // vat_number, and 1 or any other positive value falls back to address. Example: type 3
        // sends type=invoice_title.
        if (type > 0) {
            String searchType = "address";
            switch (type) {
                case 2:
                    searchType = "invoice_zip";
                    break;
                case 3:
                    searchType = "invoice_title";
                    break;
                case 4:
                    searchType = "vat_number";
                    break;
            }
            params.putString("type", searchType);
        }
        Logger.log("searchCustomer", params.toString());
        ApiClient2.getCustomerService()
                .searchCustomers(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new DefaultSubscriber<CustomersResponse>() {

                    @Override
                    public void onSuccess(CustomersResponse response) {
                        view.onCustomerResult(response.getList(), response.isLast());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

    // 根据 customerId 拿到 customer，然后在 customer 设置指定地址

    public void syncCustomer(long customerId, String addId) {
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("id", String.valueOf(customerId));
        ApiClient2.getCustomerService()
                .getCustomer(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CustomerResponse>(view) {
                    @Override
                    public void onSuccess(CustomerResponse customerResponse) {
                        Customer customer = customerResponse.getCustomer();
                        // The address entry is looked up by addId and cast to Customer; an unknown
                        // addId leaves the customer's own address fields as fetched, and the
                        // customer is still sent to the view.
                        Customer addressInfo = (Customer) customer.getAddress_info().get(addId);
                        if (addressInfo != null) {
                            customer.setAdd_id(addId);
                            customer.setAddress_name(addressInfo.getCompany_name());
                            customer.setAddress_phone(addressInfo.getPhone());
                            customer.setAddress_address(addressInfo.getAddress());
                        }
                        view.syncCustomerSuccess(customer);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }

}
