/*
 * Creates, updates and loads customers and checks VAT numbers for a CustomerView. saveCustomer
 * flattens a CustomerInfo into a string map and picks the path by id: an id above zero goes to
 * updateCustomer, whose reply is turned into a locally built Customer, while zero or less goes to
 * createCustomer followed by a fetch of the stored record, which is saved through
 * ProductRepository. Both save paths route server code 6054 to onCustomerCreatePhoneDuplicated.
 * Every request here runs through RxUtils.applyIoSchedulers and registers its disposable in
 * subscriptions2.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import net.selderix.mcxd.bean.CustomerAddressUpload;
import net.selderix.mcxd.bean.CustomerInfo;
import net.selderix.mcxd.bean.response.CheckVatResponse;
import net.selderix.mcxd.bean.response.CustomerCreateResponse;
import net.selderix.mcxd.bean.response.CustomerResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.dao.Customer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class CustomerPresenter extends BasePresenter2<CustomerView> {


    /**
     * ignorePhone is sent as ignore_phone "1" or "0"; most optional string fields are added only
     * when non-empty, so a blank value leaves the key out instead of sending an empty string.
     */
    public void saveCustomer(boolean ignorePhone, CustomerInfo info) {

        Map<String, String> params = new ApiClient2.ApiParams()
                .putInt("type", info.type)
                .putString("name", info.name)
                .putString("phone", info.phone)
                .putString("tel", info.tel)
                .putString("email", info.email)
                .putString("remark", info.remark)
                .getParams();


        // Example: info.id 42 adds id=42 and later calls updateCustomer; info.id 0 omits id and
        // creates a new customer.
        boolean edit = info.id > 0;

        if (edit) {
            params.put("id", String.valueOf(info.id));
        }
        // A vip of 0 is left out entirely; any other value, negative included, is sent.
        if (info.vip != 0) {
            params.put("vip", String.valueOf(info.vip));
        }
        params.put("ignore_phone", ignorePhone ? "1" : "0");

        //性别
        if (info.sex != null) {
            // sex is a reference type, so a null check rather than an emptiness check decides
            // whether it is sent.
            params.put("sex", String.valueOf(info.sex));
        }

        //年龄
        if (!TextUtils.isEmpty(info.age)) {
            params.put("age", info.age);
        }

        //出生日期
        if (!TextUtils.isEmpty(info.birthday)) {
            params.put("birthday", info.birthday);
        }

        //身份证号
        if (!TextUtils.isEmpty(info.idCard)) {
            params.put("id_number", info.idCard);
        }

        //原贯
        if (!TextUtils.isEmpty(info.navitePlace)) {
            // The native place is sent under the key province.
            params.put("province", info.navitePlace);
        }

        //会员卡号
        if (!TextUtils.isEmpty(info.vipCard)) {
            params.put("vip_card_no", info.vipCard);
        }

        //会员卡过期时间
        if (!TextUtils.isEmpty(info.vipCardExpire)) {
            params.put("vip_card_expire", info.vipCardExpire);
        }

        //员工id, 负责人
        final String staffId = !TextUtils.isEmpty(info.staff_id) ? info.staff_id : "0";
        // An empty or null staff_id is sent as "0", so staff_id is present in every request.
        params.put("staff_id", staffId);

        //分类1
        if (!TextUtils.isEmpty(info.cat1Id)) {
            params.put("cat1_id", info.cat1Id);
        }

        //分类2
        if (!TextUtils.isEmpty(info.cat2Id)) {
            params.put("cat2_id", info.cat2Id);
        }
        //分类3
        if (!TextUtils.isEmpty(info.cat3Id)) {
            params.put("cat3_id", info.cat3Id);
        }
        //分类4
        if (!TextUtils.isEmpty(info.cat4Id)) {
            params.put("cat4_id", info.cat4Id);
        }

        //会员码
        if (!TextUtils.isEmpty(info.member_num)) {
            params.put("member_num", info.member_num);
        }

        //银行卡1
        if (!TextUtils.isEmpty(info.bank_card1)) {
            params.put("bank_card1", info.bank_card1);
        }

        //银行卡2
        if (!TextUtils.isEmpty(info.bank_card2)) {
            params.put("bank_card2", info.bank_card2);
        }

        // The address list is serialized with JsonHelper; a null or empty list leaves address_info
        // out. Right after this, pre_debt is sent unconditionally from overDraft in engineering
        // notation, so overDraft must be non-null.
        if (info.address_info != null && info.address_info.size() > 0) {
            params.put("address_info", JsonHelper.getInstance().toJson(info.address_info));
        }

        // 欠款
        params.put("pre_debt", info.overDraft.toEngineeringString());

        //国家
        if (!TextUtils.isEmpty(info.country)) {
            params.put("country", info.country);
        }

        //电话国家编码
        if (!TextUtils.isEmpty(info.phone_code)) {
            params.put("phone_code", info.phone_code);
        }

        //发票地址
        if (!TextUtils.isEmpty(info.invoice_address)) {
            params.put("invoice_address", info.invoice_address);
        }

        //发票邮编
        if (!TextUtils.isEmpty(info.invoice_zip)) {
            params.put("invoice_zip", info.invoice_zip);
        }

        //营业执照号
        if (!TextUtils.isEmpty(info.business_number)) {
            params.put("business_number", info.business_number);
        }

        //纳税人识别号
        if (!TextUtils.isEmpty(info.tax_number)) {
            params.put("tax_number", info.tax_number);
        }

        //VAT号
        if (!TextUtils.isEmpty(info.vat_num)) {
            params.put("vat_number", info.vat_num);
            // 两个字段都提交同一个值
            params.put("vat", info.vat_num);
        }

        //发票抬头
        if (!TextUtils.isEmpty(info.invoice_title)) {
            params.put("invoice_title", info.invoice_title);
        }

        // 城市
        if (!TextUtils.isEmpty(info.city)) {
            params.put("city", info.city);
        }

        // 透支限额
        if (!TextUtils.isEmpty(info.debt_limit)) {
            params.put("debt_limit", info.debt_limit);
        }

        // 内部伙伴标志，仅 type 为 1 时提交
        if (info.type == 1) {
            // For any other type, such as 2, no extend_type key is sent whatever isInternalPartner
            // holds.
            params.put("extend_type", info.isInternalPartner ? "1" : "0");
        }

        // use_surtax is sent only when BuildFlavor.isForeign() and the value is non-empty.
        if (BuildFlavor.isForeign() && !TextUtils.isEmpty(info.use_surtax)) {
            params.put("use_surtax", info.use_surtax);
        }

        if (edit) {
            // The update reply is a plain Response, so handleSaveResponse rebuilds the Customer
            // from info; errors are only printed.
            Disposable disposable = ApiClient2.getCustomerService()
                    .updateCustomer(params)
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe(response -> handleSaveResponse(info, edit, response), Throwable::printStackTrace);
            subscriptions2.add(disposable);
        } else {

            // concatMap chains creation to a lookup: the create reply's id feeds getCustomer, so
            // the subscriber receives the stored customer, or a CustomerResponse carrying the
            // create failure's code and message.
            ApiClient2.getCustomerService()
                    .createCustomer(params)
                    .concatMap((Function<CustomerCreateResponse, ObservableSource<CustomerResponse>>) CustomerPresenter::fetchCustomerId)
                    .compose(RxUtils.applyIoSchedulers())
                    .subscribe(new ProgressSubscriber<CustomerResponse>(view) {

                        @Override
                        public void onSuccess(CustomerResponse response) {
                            // An unsuccessful response or one without a customer reaches no view
                            // callback; otherwise the customer is stored through ProductRepository
                            // and onFinally runs before the view is told.
                            if(response.isSuccess()){
                                if (response.customer != null) {
                                    ProductRepository.INSTANCE.saveCustomer(response.customer);
                                    onFinally();
                                    view.onCustomerCreateSuccess(response.customer);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Code 6054 read from the subscriber's data goes to the
                            // duplicate-phone callback, with edit false on this branch; any other
                            // failure takes the default ProgressSubscriber handling.
                            if (data != null && data.getCode() == 6054) {
                                view.onCustomerCreatePhoneDuplicated(edit);
                            } else {
                                super.onFailure(code, msg);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            subscriptions2.add(d);
                            super.onSubscribe(d);
                        }
                    });
        }

    }


    /**
     * Only the update branch calls this, so edit is true here. On success it takes the first
     * non-null address flagged default, or a new empty CustomerAddressUpload when none is, and
     * builds the Customer from it.
     */
    private void handleSaveResponse(CustomerInfo info, boolean edit, Response response) throws Exception {
        if (response.isSuccess()) {
            // 构造一个customer

            CustomerAddressUpload default_address = new CustomerAddressUpload();
            if (info.address_info != null && info.address_info.size() > 0) {
                for (CustomerAddressUpload address : info.address_info) {
                    if (address != null && address.isDefault()) {
                        default_address = address;
                        break;
                    }
                }
            }
            notifyCreateSuccess(info, default_address);
        } else {
            // A failure with any code other than 6054 produces no view callback.
            if (response.getCode() == 6054) {
                view.onCustomerCreatePhoneDuplicated(edit);
            }
        }

    }

    /**
     * On success the new id is used to fetch the full customer record; on failure an Observable is
     * returned so concatMap still has a source to switch to.
     */
    private static ObservableSource fetchCustomerId(CustomerCreateResponse response) throws Exception {
        if (response.isSuccess()) {
            return ApiClient2.getCustomerService().getCustomer(
                    new ApiClient2.ApiParams().putLong("id", response.getId()).getParams());
        } else {
            return Observable.create((ObservableOnSubscribe<Object>) emitter -> emitCreateFailure(response, emitter));
        }
    }

    /**
     * Emits exactly one CustomerResponse built from the create reply's code and message and then
     * completes, so the failure reaches the subscriber as an ordinary item rather than a stream
     * error.
     */
    private static void emitCreateFailure(CustomerCreateResponse response, ObservableEmitter customerResponseEmitter) throws Exception {
        customerResponseEmitter.onNext(CustomerResponse.createCustomerResponse(response.getCode(), response.getMsg()));
        customerResponseEmitter.onComplete();
    }

    /**
     * Maps info and the chosen address onto Customer's positional constructor, filling fields the
     * form lacks with empty strings, zeros or null. The default address supplies its address
     * twice, its id, company name and phone; the name goes through formatName. A non-empty
     * staff_id is parsed to Long, so a non-numeric value throws NumberFormatException. The update
     * path reports through onCustomerCreateSuccess as well.
     */
    private void notifyCreateSuccess(CustomerInfo info, CustomerAddressUpload default_address) {
        Customer customer = new Customer(info.id,
                info.vip,
                info.type,
                formatName(info.name, info.type),
                "",
                default_address.getAddress(),
                default_address.getId(),
                0.0,
                info.city,
                info.tel,
                info.fax,
                info.zip,
                "",
                info.phone,
                info.country,
                info.remark,
                "",
                "",
                "",
                0,
                default_address.getCompany_name(),
                default_address.getPhone(),
                default_address.getAddress(),
                0,
                info.member_num,
                info.email,
                "",
                "",
                "",
                "",
                0L,
                0L,
                0L,
                0L,
                "",
                "",
                "",
                "",
                info.idCard,
                info.navitePlace,
                info.vipCard,
                0L,
                null,
                info.debt_limit,
                info.invoice_country,
                info.invoice_address,
                info.invoice_zip,
                info.tax_number,
                info.phone_code,
                info.vat_num,
                info.invoice_title,
                info.use_surtax,
                !TextUtils.isEmpty(info.staff_id) ? Long.parseLong(info.staff_id) : null,
                info.discount);
        view.onCustomerCreateSuccess(customer);
    }


    /**
     * Type 2 appends a cached resource string in full-width parentheses, so name A becomes A（…）; a
     * null name with type 2 yields the text null plus the suffix, and every other type returns the
     * name unchanged.
     */
    public String formatName(String name, int type) {
        if (type == 2) {
            return name + "（" + StringCache.getInstance().getString(R.raw.supplier96) + "）";
        }
        return name;
    }

    /**
     * Fetches one customer by id and passes response.getCustomer() to the view; errors are only
     * printed.
     */
    public void loadCustomer(long id) {
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putLong("id", id);
        Disposable disposable = ApiClient2.getCustomerService()
                .getCustomer(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(this::onCustomerLoaded, Throwable::printStackTrace);
        subscriptions2.add(disposable);
    }


    private void onCustomerLoaded(CustomerResponse response) throws Exception {
        view.onGetCustomerSuccess(response.getCustomer());

    }


    public void checkVat(String country, String vat) {
        ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("country", country);
        params.putString("vat", vat);
        ApiClient2.getCustomerService()
                .checkVat(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new ProgressSubscriber<CheckVatResponse>(view) {
                    @Override
                    public void onSuccess(CheckVatResponse response) {
                        view.checkVatSuccess(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failures also go to checkVatSuccess with the subscriber's data, so the
                        // view must judge from the response itself whether the check passed.
                        view.checkVatSuccess(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });

    }

}
