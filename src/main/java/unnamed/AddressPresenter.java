/*
 * Sends one new customer address to the server and tells an AddressView whether the server
 * accepted it. saveAddress maps the upload bean onto request fields, and a ProgressSubscriber
 * bound to the view delivers the reply.
 */
package unnamed;

import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.bean.response.Response;

public class AddressPresenter extends BasePresenter2<AddressPresenter.AddressView> {

    public void saveAddress(long cid, CustomerAddressUpload address) {

        // The bean's company name goes out under the key name, its def value under default, and
        // cid under client_id.
        ApiClient2.getCustomerService()
                .addCustomerAddress(new ApiClient2.ApiParams()
                        .putLong("client_id", cid)
                        .putString("name", address.getCompany_name())
                        .putString("phone", address.getPhone())
                        .putString("address", address.getAddress())
                        .putInt("default", address.getDef())
                        .getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<Response>(view) {
                    @Override
                    public void onSuccess(Response response) {
                        view.addAddress(response.isSuccess());
                    }
                });
    }

    public interface AddressView extends BaseView {
        void addAddress(boolean isSuccess);
    }
}
