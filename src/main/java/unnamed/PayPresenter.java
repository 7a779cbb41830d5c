/*
 * Sends two payment requests through PayServiceLocator's service on the io scheduler and reports
 * the results to the attached PayView on the main thread. requestPayCode shows progress and hides
 * it on every outcome. submitPayment shows no progress and, on success, replaces the server result
 * with one built from its own arguments. Each subscription's Disposable is added to
 * getSubscription().
 */
package unnamed;

import com.solriro.zennelia.pay.domain.request.QrCodePayRequest;
import com.solriro.zennelia.pay.domain.request.SuperRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.AggregatePayCode;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.math.BigDecimal;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayPresenter extends BasePresenter<PayView> {

    public void requestPayCode(SuperRequest request) {
        // Progress is hidden again in both onError and handleResponse, so each outcome clears it.
        getView().showProgress(true);
        PayServiceLocator.getService().aggregatePayCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The unchecked cast assumes the service emits PayBaseResponse objects;
                        // any other type would throw ClassCastException here.
                        handleResponse((PayBaseResponse<AggregatePayCode>) o);

                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideProgress();
                        // Transport failures use code -1 with the exception's message, which may
                        // be null.
                        getView().onPayCodeFailed(-1, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getSubscription().add(d);
                    }

                    public void handleResponse(PayBaseResponse<AggregatePayCode> response) {
                        getView().hideProgress();
                        if (response.isSuccess()) {
                            getView().onPayCodeSuccess(response);
                        } else {
                            getView().onPayCodeFailed(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * amount and payType are not sent; they are used only to fill the result after a successful
     * response.
     */
    public void submitPayment(QrCodePayRequest request, final String amount, final int payType) {
        PayServiceLocator.getService().payResult(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((PayBaseResponse<AggregatePay>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike requestPayCode, no progress was shown, so none is hidden here.
                        getView().onPayResultFailed(-1, e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getSubscription().add(d);
                    }

                    public void handleResponse(PayBaseResponse<AggregatePay> response) {
                        if (response.isSuccess()) {
                            // The response's result is overwritten with a locally built
                            // AggregatePay. It holds payType as given, payMoney from amount with
                            // BigDecimal.ZERO passed to parseDecimalOrDefault as the fallback, and
                            // an id parsed from the request's pay id.
                            AggregatePay resultData = new AggregatePay();
                            resultData.setPayType(payType);
                            resultData.setPayMoney(DataConverter.parseDecimalOrDefault(amount, BigDecimal.ZERO));
                            // Long.parseLong throws NumberFormatException if the pay id is null or
                            // not a plain integer, such as "12a".
                            resultData.setId(Long.parseLong(request.getPayId()));
                            response.setResult(resultData);

                            getView().onPayResultSuccess(response);

                        } else {
                            getView().onPayResultFailed(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
