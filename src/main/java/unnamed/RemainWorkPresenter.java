/*
 * Fetches the current staff member's remaining work time from the user service, using the staff id
 * from the stored config, and passes the returned value to the attached view.
 */
package unnamed;

import net.selderix.mcxd.bean.response.RemainWorkResponse;
import io.reactivex.disposables.Disposable;

public class RemainWorkPresenter extends BasePresenter2<RemainWorkView> {

    public void fetchRemainWorkTime() {
        final ApiClient2.ApiParams params = new ApiClient2.ApiParams();
        params.putString("staff_id", String.valueOf(DataManager.getInstance().getConfig().getStaffId()));

        ApiClient2.getUserService()
                .getRemainWorkTime(params.getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe(new DefaultSubscriber<RemainWorkResponse>() {
                    @Override
                    public void onSuccess(RemainWorkResponse response) {
                        view.remainWorkTime(response.getRemain_work_time());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets onCancel drop the request if the screen
                        // goes away before the reply arrives.
                        subscriptions2.add(d);
                        super.onSubscribe(d);
                    }
                });
    }
}
