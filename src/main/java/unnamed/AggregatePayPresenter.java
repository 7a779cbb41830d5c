/*
 * Sends an aggregate-payment request through the shared PayService and reports the outcome to the
 * attached view. The network call runs on the IO scheduler and results arrive on the Android main
 * thread. The subscription goes into the presenter's disposable set, so detachView cancels a
 * request still in flight. A successful result is given the request's fee as pay money and pay
 * type 1 before it reaches the view.
 */
package unnamed;

import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;

import java.math.BigDecimal;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 聚合支付Presenter
 */
public class AggregatePayPresenter extends BasePresenter<AggregatePayView2> {

    public void pay(AggregatePayRequest request) {

        // The view shows an indeterminate progress bar until onNext or onError hides it.
        getView().showProgress(true);
        // subscribeOn still puts the request on IO even though it comes after observeOn; observeOn
        // moves only the callbacks below it to the main thread.
        PayServiceLocator.getService().aggregatePay(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PayBaseResponse<AggregatePay>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // getSubscription returns null until attachView has run, so pay must be
                        // called after attachView.
                        getSubscription().add(d);
                    }

                    @Override
                    public void onNext(PayBaseResponse<AggregatePay> response) {

                        getView().hideProgress();
                        if (response.isSuccess()) {
                            // The fee string is converted with BigDecimal.ZERO as the default
                            // passed to parseDecimalOrDefault.
                            response.getResult().setPayMoney(DataConverter.parseDecimalOrDefault(request.getFee(), BigDecimal.ZERO));
                            response.getResult().setPayType(1);
                            getView().onSuccess(response);
                        } else {
                            getView().onFailed(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideProgress();
                        // Transport and conversion errors share code -1, and the message may be
                        // null.
                        getView().onFailed(-1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
