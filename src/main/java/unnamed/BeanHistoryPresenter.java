/*
 * Loads the bean history one page at a time from the shop service and hands each page to the view.
 * The page counter is kept across calls, so later calls continue from the last page that loaded.
 */
package unnamed;

import java.util.List;

import net.selderix.mcxd.bean.response.BeanHistoryResponse;
import net.selderix.mcxd.bean.response.RetBean;
import io.reactivex.disposables.Disposable;

public final class BeanHistoryPresenter extends BasePresenter2<BeanHistoryView> {

  private int page = 1;

  public final void load(boolean isFirstPage) {
    ApiClient2.ApiParams paramsBuilder = new ApiClient2.ApiParams();
    // The first page always requests page 1. Otherwise the page after the last one loaded is
    // requested, so page 3 follows page 2.
    int next = isFirstPage ? 1 : page + 1;
    paramsBuilder.putInt("page", next);
    ApiClient2.getShopService().getBeanHistory(paramsBuilder.build())
        .compose(RxUtils.applyIoSchedulers())
        .subscribe(new LoadingSubscriber<BeanHistoryResponse>(view) {
          @Override
          public void onSuccess(BeanHistoryResponse response) {
            // The counter moves only on success, so after a failure the next call asks for the
            // same page again.
            page = next;
            RetBean retBean = response.getRet();
            if (retBean != null) {
              List<RetBean.BeanHistory> list = retBean.getList();
              if (list != null) {
                // A null ret or a null list skips this callback, but loading is still hidden
                // below.
                BeanHistoryPresenter.this.view.onSuccess(isFirstPage, list);
              }
            }
            BeanHistoryPresenter.this.view.hideLoading();
          }

          @Override
          public void onSubscribe(Disposable disposable) {
            // Recorded in subscriptions2, then still forwarded to LoadingSubscriber so its own
            // subscribe handling runs.
            BeanHistoryPresenter.this.subscriptions2.add(disposable);
            super.onSubscribe(disposable);
          }
        });
  }
}
