/*
 * Shows a blocking notice for system maintenance or a data archive error, which the back button
 * cannot close. open starts it from the application context at most once, until onDestroy resets
 * the shared flag. The retry button runs a countdown and requests the attribute list, and a
 * successful reply closes the screen. The unbind link, visible only for an archive error, calls
 * the unbind endpoint and then hands off to BuglyExceptionUtil and AppLifecycleManager. Both
 * requests share getSubscriptions, which is cleared before each new one.
 */
package net.selderix.mcxd.ui.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.udesk.R;

import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.response.AttrListResponse;
import net.selderix.mcxd.bean.response.Response;
import net.selderix.mcxd.ui.module.base.BaseActivity;
import net.selderix.mcxd.ui.widget.TimeButton;

import unnamed.ApiClient2;
import unnamed.AppLifecycleManager;
import unnamed.BuglyExceptionUtil;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.RxUtils;
import com.jakewharton.rxbinding2.view.RxView;

public class SystemMaintenanceActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.retry)
    TimeButton retry;
    @BindView(R.id.unbind)
    TextView unbind;
    /**
     * True when the screen was opened for a data archive error; it picks the image and decides
     * whether the unbind link is shown.
     */
    private boolean archiveError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_maintenance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("SYSTEM_MAINTENANCE_TITLE");
        String content = getIntent().getStringExtra("SYSTEM_MAINTENANCE_CONTENT");
        archiveError = getIntent().getBooleanExtra("DATA_ARCHIVE_ERROR", false);
        imageView.setImageResource(archiveError ? R.mipmap.ic_archive_error : R.mipmap.ic_maintenance);
        // An empty or missing title keeps the layout's own text, while content is set even when
        // null.
        if (!TextUtils.isEmpty(title)) {
            messageTitle.setText(title);
        }
        messageContent.setText(content);

        retry.setText(getString(R.string.retry));
        retry.setCountDown(10);
        retry.setTexts(getString(R.string.please_wait), getString(R.string.retry), getString(R.string.retry));
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap sends one request.
        RxView.clicks(retry)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRetryClick);
        unbind.setVisibility(archiveError ? View.VISIBLE : View.GONE);
        RxView.clicks(unbind)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onUnbindClick);
    }

    private void onRetryClick(Object click) throws Exception {
        retry.start();
        loadAttrList();
    }

    private void onUnbindClick(Object click) throws Exception {
        checkSystemStatus();
    }

    /**
     * Shared across instances: true from the moment open starts the activity until onDestroy, so
     * repeated calls during maintenance do not stack screens.
     */
    private static boolean maintenanceShown;

    public static void open(String title, String content, boolean dataArchiveError) {
        if(!maintenanceShown) {
            Context context = App.getContext();
            Intent intent = new Intent(context, SystemMaintenanceActivity.class);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SYSTEM_MAINTENANCE_TITLE", title);
            intent.putExtra("SYSTEM_MAINTENANCE_CONTENT", content);
            intent.putExtra("DATA_ARCHIVE_ERROR", dataArchiveError);
            context.startActivity(intent);
            maintenanceShown = true;
        }

    }

    /**
     * Back presses do nothing, so only code can close the notice.
     */
    @Override
    public void onBackPressed() {

    }

    private void loadAttrList() {
        // Clearing first keeps at most one request held in getSubscriptions at a time.
        getSubscriptions().clear();
        // type is a JSON array of seven attribute names sent as one string parameter.
        Disposable subscribe = ApiClient2.getUserService().getAttrList(new ApiClient2.ApiParams().putString("type", "[\"brand\",\"year\",\"season\",\"client_cat1\",\"client_cat2\",\"client_cat3\",\"client_cat4\"]").getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe((Consumer<AttrListResponse>) this::onAttrListLoaded,
                        (Consumer<Throwable>) SystemMaintenanceActivity::logEventError);
        getSubscriptions().add(subscribe);
    }

    private void onAttrListLoaded(AttrListResponse attrListResponse) throws Exception {
        // Only a successful reply closes the screen; a failed reply or an error leaves it open for
        // another retry.
        if (attrListResponse.isSuccess()) {
            finish();
        }
    }

    private static void logEventError(Throwable throwable)throws Exception {
        throwable.printStackTrace();
    }

    private void checkSystemStatus() {
        getSubscriptions().clear();
        Disposable subscribe = ApiClient2.getUserService().unbind(new ApiClient2.ApiParams().getParams())
                .compose(RxUtils.applyIoSchedulers())
                .subscribe((Consumer<Response>) SystemMaintenanceActivity::onStatusLoaded,
                        (Consumer<Throwable>) SystemMaintenanceActivity::logStickyEventError);
        getSubscriptions().add(subscribe);
    }

    private static void onStatusLoaded(Response response) throws Exception {
        BuglyExceptionUtil.instance.onInvalid("系统维护");
        AppLifecycleManager.instance.onDismiss();
    }

    private static void logStickyEventError(Throwable throwable)throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void onDestroy() {
        // Resetting the flag lets the next open call start the screen again, and the retry
        // countdown is stopped.
        maintenanceShown = false;
        retry.cancel();
        super.onDestroy();
    }
}
