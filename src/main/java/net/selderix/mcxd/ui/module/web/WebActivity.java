/*
 * Hosts a web page in a com.tencent.smtt WebView and links it to native features. onCreate reads
 * Intent extras into the flag, title and URL fields, configures the WebView, adds query parameters
 * to the URL and loads it. The page talks back by navigating to URLs that start with obj-c or
 * native-asyn; shouldOverrideUrlLoading passes these to dispatchNativeCall, and native code
 * answers through callJsCallback, callNative and evaluateJavascript. Toolbar buttons are driven by
 * view tags: showSave, showShare and showPrint set a tag and visibility, and the throttled click
 * handlers switch on that tag. Printing goes through the presenter and PrintMultiDialog, and
 * printWebOption must create printDialog before getShopList uses it.
 */
package net.selderix.mcxd.ui.module.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.solriro.common.fresco.widget.FrescoImageView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.App;
import net.selderix.mcxd.bean.AppbarTrailing;
import net.selderix.mcxd.bean.ShareBean;
import net.selderix.mcxd.bean.Shop;
import net.selderix.mcxd.bean.WebViewStyleBean;
import net.selderix.mcxd.bean.response.ShareResponse;
import net.selderix.mcxd.bean.response.ShopListResponse;
import net.selderix.mcxd.bean.web.StatusBarStyleBean;
import net.selderix.mcxd.bean.web.WebOption;
import net.selderix.mcxd.service.appupdate.VersionUpdateService;
import net.selderix.mcxd.ui.dialog.PrintMultiDialog;
import net.selderix.mcxd.ui.module.base.MvpBaseActivity;
import net.selderix.mcxd.ui.module.feedback.TransparentEmptyActivity;
import net.selderix.mcxd.ui.widget.StateButton;

import org.json.JSONException;
import org.json.JSONObject;

import udesk.sdk.demo.R;

import com.google.gson.reflect.TypeToken;
import unnamed.Logger;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ActivityTracker;
import unnamed.DataManager;
import unnamed.CodeDataHolder;
import unnamed.LocalSettingHelper;
import unnamed.AppSettingsStore;
import unnamed.BuildFlavor;
import unnamed.LogisticOrderNumberDialog;
import unnamed.ShareController;
import unnamed.AccountNavigator;
import unnamed.IWebView;
import unnamed.WebPresenter;
import unnamed.DeviceUtils;
import unnamed.ImageUtils;
import unnamed.ActionDialogs;
import unnamed.ImageSaver;
import unnamed.JsonHelper;
import unnamed.ValueDecoder;
import unnamed.OrderSaleFormatter;
import unnamed.PermissionHelper2;
import unnamed.EventBus;
import unnamed.ToastUtils3;
import unnamed.CommonUtils;
import unnamed.JsonHelper2;
import unnamed.WeChatShareHelper;

public class WebActivity extends MvpBaseActivity<WebPresenter> implements IWebView {
    /**
     * Request code that ties the startActivityForResult call in onShowFileChooser to the branch in
     * onActivityResult that hands the picked files back to the page.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    @BindView(R.id.parent)
    ViewGroup parent;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.webkit)
    WebView webkit;

    @BindView(R.id.btn_save)
    FrescoImageView btnSave;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.state_btn)
    StateButton stateButton;

    WebSettings settings;
    /**
     * The page's pending file-chooser callback, at most one at a time. onShowFileChooser sets it;
     * it is cleared once onActivityResult delivers a result or the chooser fails to start.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Created on the first finished page and reused for every later page, then cancelled and
     * dropped in onDestroy.
     */
    private AlphaAnimation fadeAnimation;
    /**
     * Only printWebOption creates this. getShopList and onDestroy read it, so getShopList needs an
     * earlier printWebOption call.
     */
    private PrintMultiDialog printDialog;
    private ShareController shareHelper;

    /**
     * 加载的标题
     */
    private String title = "";
    /**
     * 加载的URL；
     */
    private String url;
    /**
     * 是否显示 保存按钮
     */
    private boolean showSaveButton = false;
    /**
     * isCacheEnable 是否开启缓存
     */
    private boolean cacheEnabled = true;
    /**
     * JS交互是否开启
     */
    private boolean jsEnabled = true;
    /**
     * Passed to the save menu in savePicture; onRequestPermissionsResult forwards permission
     * results to it.
     */
    private PermissionHelper2 permissionHelper;

    /**
     * Same as viewNoTitle with the title bar hidden and an empty title, plus the WEB_FULL_SCREEN
     * flag that onCreate reads.
     */
    public static Intent viewNoTitleAndFullScreen(Context context, String url) {
        Intent viewNoTitle = viewNoTitle(context, url, false, "");
        viewNoTitle.putExtra("WEB_FULL_SCREEN", true);
        return viewNoTitle;
    }

    /**
     * Despite the name, the title bar is shown when toShowTitleBar is true, because onCreate
     * copies WEB_SHOW_title_bar straight into showTitleBar.
     */
    public static Intent viewNoTitle(Context context, String url, boolean toShowTitleBar, String title) {
        Intent viewUrl = viewUrl(context, title, url);
        viewUrl.putExtra("WEB_SHOW_title_bar", toShowTitleBar);
        return viewUrl;
    }

    /**
     * 打开网址
     */
    public static Intent viewUrl(Context context, String title, String url) {
        // Only title and URL are set, so onCreate keeps the field defaults: title bar shown, cache
        // on, JS on and save button off.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("WEB_URL", url);
        return intent;
    }

    /**
     * Default used when WEB_SHOW_title_bar is absent; onCreate overwrites it only when the extra
     * is present.
     */
    private boolean showTitleBar = true;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        boolean isFullScreen = getIntent().getBooleanExtra("WEB_FULL_SCREEN", false);
        subscribeEvents();

        Intent intent = getIntent();
        // Each value is read only when its extra exists, so a missing extra keeps the field
        // initializer. For every boolean flag here that initializer matches the getBooleanExtra
        // default, so both paths give the same result.
        if (intent != null) {
            if (intent.hasExtra("WEB_SHOW_title_bar")) {
                showTitleBar = intent.getBooleanExtra("WEB_SHOW_title_bar", true);
            }
            if (intent.hasExtra("WEB_TITLE")) {
                title = intent.getStringExtra("WEB_TITLE");
            }
            if (intent.hasExtra("WEB_URL")) {
                url = intent.getStringExtra("WEB_URL");
            }
            if (intent.hasExtra("WEB_CACHE_ENABLE")) {
                cacheEnabled = intent.getBooleanExtra("WEB_CACHE_ENABLE", true);
            }
            if (intent.hasExtra("WEB_SHOW_SAVE")) {
                showSaveButton = intent.getBooleanExtra("WEB_SHOW_SAVE", false);
            }
            if (intent.hasExtra("WEB_JS_ENABLE")) {
                jsEnabled = intent.getBooleanExtra("WEB_JS_ENABLE", true);
            }
        }
        if (showTitleBar) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
        permissionHelper = new PermissionHelper2(this);
        shareHelper = new ShareController(this);
        // throttleFirst lets the first tap through and drops further taps for 500 ms (300 ms on
        // the state button), so a quick double tap cannot run the page call twice. Both handlers
        // act on the view tags set by showSave, showShare and showPrint.
        RxView.clicks(btnSave).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onSaveClicked);
        RxView.clicks(stateButton).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(this::onStateButtonClicked);


        // All settings below are applied before the loadUrl further down, so the first page load
        // already uses them.
        settings = webkit.getSettings();
        if (jsEnabled) {
            //如果访问的页面中要与Javascript交互，则web View必须设置支持Javascript
            settings.setJavaScriptEnabled(jsEnabled);
            settings.setAllowFileAccess(true);
            // Makes this activity visible to page scripts under the name android. When
            // WEB_JS_ENABLE is false this is skipped, along with file access, the user-agent
            // suffix and script-opened windows.
            webkit.addJavascriptInterface(this, "android");
            // Adds a fixed suffix to the engine's default user agent with no separator in between,
            // so the server sees the default string followed directly by the suffix.
            settings.setUserAgentString(settings.getUserAgentString() + "Authorization: Basic <BASIC_AUTH_CREDENTIALS> Android Acme sale v2.27.7");
            settings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        }
        // When WEB_CACHE_ENABLE is false these calls are skipped and the engine's own cache
        // settings stay in effect.
        if (cacheEnabled) {
            settings.setAppCacheEnabled(true);// 设置缓存可用
            settings.setAppCachePath(getCacheDir().getPath());// 设置缓存路径
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents follows the app's debuggable flag: it is on for
            // debuggable builds and off otherwise.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        /*********************************** 5.0+ *********************************/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);//允许加载http与https混合内容的问题
        }

        //支持缩放，默认为true。是下面那个的前提。
        settings.setSupportZoom(true);

        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件（仅用于>=3.0的安卓系统上）
        settings.setDisplayZoomControls(false);
        //设置自适应屏幕，适用于网页不自适应屏幕缩放的情况
        settings.setUseWideViewPort(true);
        //开启DOM、dom本地存储等。
        settings.setDomStorageEnabled(true);

        webkit.setHorizontalScrollBarEnabled(false);
        webkit.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Removes these named bridge objects if the engine registered them; removing a name that
        // was never added changes nothing.
        webkit.removeJavascriptInterface("searchBoxJavaBridge_");
        webkit.removeJavascriptInterface("accessibilityTraversal");
        webkit.removeJavascriptInterface("accessibility");


        // Feeds load progress to the bar and serves the page's file inputs.
        webkit.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser that is still waiting is first answered with null, so the page's
                // earlier request completes before the new callback replaces it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;
                // The intent is built from the page's chooser parameters. If no activity can
                // handle it, the callback is dropped and false tells the WebView that no chooser
                // was shown.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    toast("Cannot Open File Chooser");
                    return false;
                }
                return true;

            }

        });

        // Software rendering is forced only on devices that CommonUtils.isSpecialDevice reports,
        // and only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CommonUtils.isSpecialDevice()) {
            webkit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri.Builder uriBuilder = uri.buildUpon();
            // The device token is added only for hosts that pass isOwnHost, and only when the URL
            // has no key of its own.
            if (TextUtils.isEmpty(uri.getQueryParameter("key")) && isOwnHost(url)) {
                uriBuilder.appendQueryParameter("key", DataManager.getInstance().getDeviceToken());
            }
            uriBuilder.appendQueryParameter("version", "2.27.7");
            uriBuilder.appendQueryParameter("project", "AR0242");
            if (TextUtils.isEmpty(uri.getQueryParameter("lang"))) {
                uriBuilder.appendQueryParameter("lang", DataManager.getInstance().getLanguageCode());
            }
            Uri build = uriBuilder.build();

            webkit.loadUrl(build.toString());
        }

        // Registered after the loadUrl above. It handles the progress bar's visibility, load
        // errors and every link navigation.
        webkit.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if(progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any fade still running from the previous page is cancelled, then the same
                // animation object is started again on the bar.
                if (fadeAnimation != null) fadeAnimation.cancel();
                if (fadeAnimation == null) {
                    //这里使用一个简单的alpha动画
                    fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                    fadeAnimation.setDuration(1000);
                    // When the one-second fade ends, the bar is removed from the layout;
                    // onPageStarted makes it visible again for the next load.
                    fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if(progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                if(progressBar != null) {
                    progressBar.startAnimation(fadeAnimation);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // On Android M and later this older callback returns at once, and errors are left
                // to the request-based overload below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                onPageError(s);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError error) {
                super.onReceivedError(webView, webResourceRequest, error);
                onPageError(String.valueOf(error.getDescription()));
            }

            // Takes over every navigation and always returns true. mailto, sms and geo links go to
            // an outside app, tel links ask before dialing, and obj-c and native-asyn links become
            // native calls. Any other URL is loaded in this same WebView through view.loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String webUrl) {
                Logger.debug("webUrl:%s", webUrl);
                if (webUrl.startsWith("mailto:") || webUrl.startsWith("sms:") || webUrl.startsWith("geo:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no app handles the scheme, the link is dropped and the page stays
                        // where it is.
                        e.printStackTrace();
                    }
                    return true;
                } else if (webUrl.startsWith("tel:")) {
                    try {
                        // The number is everything after the first colon, so tel:010-1234 gives
                        // 010-1234. The dashes are removed only when the dial intent is built, so
                        // the dialog still shows them.
                        final String phone = webUrl.substring(webUrl.indexOf(":") + 1);
                        new AlertDialog.Builder(WebActivity.this.context).setMessage(phone)
                                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!TextUtils.isEmpty(phone)) {
                                            Uri parse = Uri.parse("tel:" + phone.replace("-", ""));
                                            Intent intent = new Intent(Intent.ACTION_DIAL, parse);
                                            WebActivity.this.context.startActivity(intent);
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel_, null).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (webUrl.startsWith("obj-c") || webUrl.startsWith("native-asyn")) {
                    // These URLs are never loaded as pages. For example, native-asyn::closeWindows
                    // finishes the activity.
                    dispatchNativeCall(webUrl);
                    return true;
                }
                view.loadUrl(webUrl);
                return true;
            }

        });
        setToolBar(toolbar, title);
    }

    /**
     * Acts on the tag set by showSave or showShare. Until one of them has run, the tag is empty
     * and taps do nothing.
     */
    private void onSaveClicked(Object o) throws Exception {
        String btnTag = (String) btnSave.getTag(R.id.btn_save);
        if (TextUtils.isEmpty(btnTag)) {
            return;
        }
        switch (btnTag) {
            case "save":
                // Runs the page's own clickSave function; no value is read back.
                webkit.loadUrl("javascript:clickSave()");
                break;
            case "share":
                // Asks the page for its share option through showOptionCallback('funcShare'). The
                // returned value is parsed into a WebOption and, when parsing gives one, passed to
                // presenter.printOption.
                webkit.evaluateJavascript("javascript:showOptionCallback('funcShare')", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        printFromJs((String) value);
                    }

                    public void printFromJs(String id) {
                        WebOption webOption = parseWebOption(id);
                        if (webOption != null) {
                            presenter.printOption(webOption);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only the print tag set by showPrint is handled; an empty or different tag does nothing.
     */
    private void onStateButtonClicked(Object o) throws Exception {
        String btnTag = (String) stateButton.getTag(R.id.state_btn);
        if (TextUtils.isEmpty(btnTag)) {
            return;
        }
        switch (btnTag) {
            case "print":
                // The page returns the print parameters for funcPrint, and the user then picks
                // receipts (index 0) or logistics (index 1). The parameters are parsed into a
                // WebOption only when an item is chosen.
                webkit.evaluateJavascript("javascript:showOptionCallback('funcPrint')", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        printFromJs((String) value);
                    }

                    public void printFromJs(String params) {
                        Logger.log("打印交互参数 " + params);
                        new AlertDialog.Builder(WebActivity.this)
                                .setItems(new String[]{getString(R.string.print_receipts), getString(R.string.print_order_logistic)}, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                WebOption webOption = parseWebOption(params);
                                                switch (which) {
                                                    case 0:
                                                        printWebOption(webOption);
                                                        break;
                                                    case 1:
                                                        // With the logistic_order_num_switch local setting
                                                        // on, the user first enters a count in
                                                        // LogisticOrderNumberDialog and that many copies are
                                                        // printed; otherwise one copy is printed.
                                                        if (LocalSettingHelper.INSTANCE.getLocalKeySettingEnable("logistic_order_num_switch")) {
                                                            new LogisticOrderNumberDialog().show(WebActivity.this.context, num -> this.showLogistics(webOption, num));
                                                        } else {
                                                            showLogisticsPrint(webOption.getReceiptsID(), 1);
                                                        }
                                                        break;
                                                }
                                            }

                                            private void showLogistics(WebOption webOption, int num) {
                                                showLogisticsPrint(webOption.getReceiptsID(), num);
                                            }
                                        }
                                ).show();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        switch (requestCode) {
            case REQUEST_SELECT_FILE:
                // When no callback is pending, the result is dropped and does not reach super.
                if (null == uploadMessage) return;
                // parseResult turns the chooser's result code and data into the Uri array the page
                // expects. Clearing the field afterwards lets the next file input open a new
                // chooser.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Each call builds a new PrintMultiDialog that is not stored in printDialog, so onDestroy does
     * not cancel its requests. num is the copy count chosen in the logistics flow.
     */
    private void showLogisticsPrint(String orderCode, int num) {
        new PrintMultiDialog(this.context).setPrintTimes(num)
                .printOrderRecord(orderCode, 1, printListener, "print_shipping_logistics", 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Set by the registerCB native call and never reset. While it is true, the back key goes to
     * the page instead of going back or closing.
     */
    private boolean callbackRegistered = false;
    /**
     * Holds the quoted ns::fn pair from registerCB; for example {"ns":"page","fn":"back"} becomes
     * 'page::back'.
     */
    private String callbackName;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page's registered handler takes over the back key: with the example above the script
        // is javascript:nativeCall('page::back'), and the key is consumed. The activity stays open
        // until the page closes it with a native call such as closeWindows. If the registerCB JSON
        // did not parse, the flag is still set and callbackName is null, so the script reads
        // nativeCall(null).
        if (callbackRegistered && keyCode == KeyEvent.KEYCODE_BACK) {
            webkit.evaluateJavascript("javascript:nativeCall(" + callbackName + ")", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    onKeyResult((String) value);
                }

                public void onKeyResult(String value) {
                }
            });
            return true;
        }
        // Otherwise back first steps through the WebView history, and the activity closes only
        // when there is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webkit.canGoBack()) {
            webkit.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void onPageError(String error) {
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop the fade, cancel print requests, detach the WebView from its parent
        // before destroying it, clear the static callback, then drop the reference.
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        if (printDialog != null) {
            printDialog.cancelRequests();
        }
        if (webkit != null) {
            if (parent != null) {
                parent.removeView(webkit);
            }

            webkit.removeAllViews();
            fixWebViewLeak();
            webkit.destroy();
            webkit = null;
        }
        super.onDestroy();
    }

    /**
     * 清除 WebView 内部静态的 sConfigCallback，避免内存泄露
     */
    private void fixWebViewLeak() {
        // The reflection targets hidden fields. Each failed lookup is caught and ignored, so on a
        // platform without these fields the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // Before Jelly Bean the static field is reached through the declared types of the
                // mWebViewCore and mBrowserFrame fields.
                Field f = WebView.class.getDeclaredField("mWebViewCore");
                f = f.getType().getDeclaredField("mBrowserFrame");
                f = f.getType().getDeclaredField("sConfigCallback");
                f.setAccessible(true);
                f.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                // From Jelly Bean on, the field is looked up directly on the BrowserFrame class.
                // Passing null as the target is how a static field is set through reflection.
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Expects nativeObject::action[::param1[::param2[::param3]]] split on "::", and the first two
     * parts are required. Example: native-asyn::system::registerCB::cb1::{"ns":"page","fn":"back"}
     * gives action system, param1 registerCB, param2 cb1 and param3 the JSON. Parts after the
     * fifth are ignored, so a param3 containing "::" is cut at its first occurrence; String.split
     * also drops trailing empty parts.
     */
    private void dispatchNativeCall(String jsonCall) {
        String[] split = jsonCall.split("::");
        String nativeObject = split[0];
        String action = split[1];
        String param1 = null;
        String param2 = null;
        String param3 = null;
        if (split.length > 2) {
            param1 = split[2];
        }
        if (split.length > 3) {
            param2 = split[3];
        }
        if (split.length > 4) {
            param3 = split[4];
        }
        switch (action) {
            case "closeWindows":
                finish();
                break;
            case "alert":
                // Sharing needs param1 set to share and a non-empty param3 JSON, which
                // shareFromJson turns into a ShareBean.
                if (TextUtils.equals("share", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        shareFromJson(param3);
                    }
                }
                break;
            case "system":
                if (TextUtils.equals("webViewStyle", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        // param3 goes through ValueDecoder before it is parsed into a
                        // WebViewStyleBean.
                        applyWebViewStyle(ValueDecoder.decode(param3));
                    }
                } else if (TextUtils.equals("userData", param1)) {
                    // User data, including the device token, is sent only to pages whose current
                    // URL passes isOwnHost. param2 names the page callback that receives it.
                    if (!TextUtils.isEmpty(param2) && isOwnHost(webkit.getUrl())) {
                        sendUserData(param2);
                    }

                } else if (TextUtils.equals("registerCB", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        callbackRegistered = true;
                        try {
                            JSONObject jsonObject = new JSONObject(param3);
                            // If this parse fails, callbackRegistered has already been set to
                            // true.
                            callbackName = "'" + jsonObject.getString("ns") + "::" + jsonObject.getString("fn") + "'";
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals("close", param1)) {
                    finish();
                } else if (TextUtils.equals("saveImage", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        saveImageFromJson(param2, param3);
                    }
                } else if (TextUtils.equals("viewPurchaseOrder", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        try {
                            JSONObject jsonObject = new JSONObject(param3);
                            // Both values are read with get and turned into strings, so numbers
                            // and strings are both accepted; a missing key throws and nothing
                            // opens. After opening the order, the method posts the event and
                            // closes this page.
                            OrderSaleFormatter.openOrderInfo(this, String.valueOf(jsonObject.get("orderId")),
                                    String.valueOf(jsonObject.get("orderNumber")), 2);
                            EventBus.getInstance().post(new CodeDataHolder<>(100102, 2));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals("paste2clipboard", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        try {
                            JSONObject src = new JSONObject(param3);
                            // The key read here is context, not content as in previewPicture and
                            // savePicture. The success toast shows even when the text is empty and
                            // nothing was copied.
                            String content = src.getString("context");

                            if (!TextUtils.isEmpty(content)) {
                                copyToClipboard(ValueDecoder.decode(content));
                            }
                            toast(getString(R.string.copy_success));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals("previewPicture", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        try {
                            JSONObject src = new JSONObject(param3);
                            String content = src.getString("content");
                            List<String> imageUrls = new ArrayList<>();
                            imageUrls.add(content);
                            // Opens the preview with a one-image list and reports success to the
                            // param2 callback straight away; bad JSON reports failure instead.
                            AccountNavigator.openImagePreview(this, imageUrls, "", 0);
                            sendResult(true, param2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendResult(false, param2);
                        }
                    }
                } else if (TextUtils.equals("savePicture", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        savePicture(param2, param3);
                    }
                } else if (TextUtils.equals("statusBarStyle", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        applyStatusBarStyle(param3);
                    }
                }

                break;
            case "newWindows":
                // Opens a new WebActivity for param1, which is passed on without URL decoding.
                // param2 is URL-decoded as the title, and this page's title is used when param2 is
                // empty. Only the JS and cache flags are carried over; the title bar and save
                // flags fall back to their defaults.
                if (!TextUtils.isEmpty(param1)) {
                    Intent intent = new Intent(this.context, WebActivity.class);
                    try {
                        intent.putExtra("WEB_TITLE", TextUtils.isEmpty(param2) ? title : URLDecoder.decode(param2, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("WEB_URL", param1);
                    intent.putExtra("WEB_JS_ENABLE", jsEnabled);
                    intent.putExtra("WEB_CACHE_ENABLE", cacheEnabled);
                    this.context.startActivity(intent);

                }
                break;
            case "showSave":
                showSave();
                break;
            case "showOption":
                handleShowOption(param1, param2, param3);
                break;
            case "showLoading":
                showProgressDialog();
                break;
            case "hideLoading":
                hideProgressDialog();
                break;
            case "showSuccess":
                hideProgressDialog();
                toast(param1);
                // A second part other than 0 also closes the page. For example,
                // native-asyn::showSuccess::Saved::1 shows Saved and finishes, while …::Saved::0
                // stays open; an empty message shows no toast.
                if (param2 != null && !param2.equals("0")) {
                    finish();
                }
                break;
            case "showFail":
                hideProgressDialog();
                toast(param1);
                break;
            case "order_empty":
                toast(getString(R.string.can_not_create_sale_order_as_no_goods));
                break;
            // The update runs only where DeviceUtils supports it and only for pages that pass
            // isOwnHost. param1 is the link given to VersionUpdateService.
            case "update":
                //返回链接url，自动进行更新
                if (!DeviceUtils.isUpdateSupported() || !isOwnHost(webkit.getUrl())) {
                    break;
                }
                ToastUtils3.showLongToast(getString(R.string.update_app_tip));

                Intent intent = new Intent(this, VersionUpdateService.class);
                intent.putExtra("LINK", param1);
                // On Android O and later the service has to be started with startForegroundService
                // rather than startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    App.getContext().startForegroundService(intent);
                } else {
                    App.getContext().startService(intent);
                }
                break;
            case "navigation":
                if (TextUtils.equals("customerService", param1)) {
                    ActivityTracker.INSTANCE.openCustomerService();
                } else if (TextUtils.equals("general", param1)) {
                    if (!TextUtils.isEmpty(param3)) {
                        openRoute(param3);
                    }
                }
                break;
            case "openWindow":
                // Any well-formed JSON with a type key reports success, even when type is not
                // bugtraceFeedback. A missing type key or bad JSON reports failure.
                if (!TextUtils.isEmpty(param3)) {
                    try {
                        JSONObject src = new JSONObject(param3);
                        String type = src.getString("type");
                        if (!TextUtils.isEmpty(type)) {
                            if ("bugtraceFeedback".equals(type)) {
                                startActivity(new Intent(this.context, TransparentEmptyActivity.class));
                            }
                        }
                        sendResult(true, param2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendResult(false, param2);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads route and params as text, and Gson turns params into a HashMap for AccountNavigator.
     * Only JSONException from the org.json reads is caught here.
     */
    private void openRoute(String param3) {
        try {
            JSONObject jsonObject = new JSONObject(param3);
            AccountNavigator.navigateTo(this, jsonObject.getString("route"),
                    JsonHelper.getGson().fromJson(jsonObject.getString("params"),
                            new TypeToken<HashMap<String, Object>>() {
                            }.getType()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses bgColor and the light-mode flag, and passes the same colour for both colour
     * arguments. A colour string that Color.parseColor rejects is ignored, and the status bar
     * keeps its current style.
     */
    private void applyStatusBarStyle(String param3) {
        StatusBarStyleBean bean = JsonHelper2.getInstance().fromJson(param3, StatusBarStyleBean.class);
        if (bean != null) {
            try {
                int color = Color.parseColor(bean.getBgColor());
                StatusBarUtils.setStatusBarStyle(getWindow(), color, color, bean.isLigntMode());
            } catch (Exception e) {
            }
        }
    }

    /**
     * content that starts with http is downloaded by ImageSaver. Anything else is treated as
     * base64 after removing a PNG data-URI prefix, so data:image/png;base64,AAAA becomes AAAA;
     * other data-URI prefixes stay in place. Nothing is saved until the user picks the action in
     * the save menu.
     */
    private void savePicture(final String callBackId, String param3) {
        try {
            JSONObject src = new JSONObject(param3);
            String content = src.getString("content");
            if (TextUtils.isEmpty(content)) {
                return;
            }
            final boolean isUrl;
            if (content.startsWith("http")) {
                isUrl = true;
            } else {
                content = content.replace("data:image/png;base64,", "");
                isUrl = false;
            }
            final String data = content;
            ActionDialogs.getInstance().showSaveMenu(context, content, new ActionDialogs.PathCallback() {
                @Override
                public void onResult(String path) {
                    if (isUrl) {
                        new ImageSaver().start2(context, data, new ImageSaver.SaveCallback() {
                            @Override
                            public void onSuccess() {
                                toast(getString(R.string.operate_succ));
                                sendResult(true, callBackId);
                            }

                            @Override
                            public void onError() {
                                toast(getString(R.string.save_image_failed));
                                sendResult(false, callBackId);
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(data)) {
                            // Writes the PNG into a folder under the app's external pic directory.
                            // The file name is the MD5 of the device token plus the current time
                            // in milliseconds, so saves made at different moments get different
                            // names.
                            ImageUtils.saveBase64Image(data, context.getExternalFilesDir("pic").getPath() + "/acmePic/", CommonUtils.md5(DataManager.getInstance().getDeviceToken() + System.currentTimeMillis()) + ".png", false);
                            sendResult(true, callBackId);
                            toast(getString(R.string.operate_succ));
                        }
                    }
                }
            }, permissionHelper);

        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(false, callBackId);
        }
    }

    /**
     * type picks the source: SaveContentPic downloads imageUrl and SaveImageData writes base64
     * imageData. Any other type, or an empty imageData, sends no result to the page. A missing key
     * reports failure and shows the failure toast.
     */
    private void saveImageFromJson(final String callBackId, String param3) {
        try {
            JSONObject jsonObject = new JSONObject(param3);
            String type = jsonObject.getString("type");
            if (TextUtils.equals(type, "SaveContentPic")) {
                String imageUrl = jsonObject.getString("imageUrl");
                new ImageSaver().start2(context, imageUrl, new ImageSaver.SaveCallback() {
                    @Override
                    public void onSuccess() {
                        sendResult(true, callBackId);
                        toast(getString(R.string.operate_succ));
                    }

                    @Override
                    public void onError() {
                        sendResult(false, callBackId);
                        toast(getString(R.string.save_image_failed));
                    }
                });
            } else if (TextUtils.equals(type, "SaveImageData")) {
                String imageData = jsonObject.getString("imageData");
                if (!TextUtils.isEmpty(imageData)) {
                    ImageUtils.saveBase64Image(imageData.replace("data:image/png;base64,", ""),
                            context.getExternalFilesDir("pic").getPath() + "/acmePic/",
                            CommonUtils.md5(DataManager.getInstance().getDeviceToken() + System.currentTimeMillis()) + ".png",
                            false);
                    sendResult(true, callBackId);
                    toast(getString(R.string.operate_succ));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(false, callBackId);
            toast(getString(R.string.save_image_failed));
        }

    }

    /**
     * On SDK levels above 11 the content ClipboardManager gets a plain-text clip with no label;
     * any exception is only logged.
     */
    private void copyToClipboard(String content) {
        try {
            if (Build.VERSION.SDK_INT > 11) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText(null, content);
                clipboardManager.setPrimaryClip(data);
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "0" for success and "999" for failure to the page callback named callBackId.
     */
    private void sendResult(boolean result, String callBackId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("resultCode", result ? "0" : "999");
        String json = JsonHelper.getInstance().toJson(map);
        callJsCallback(json, callBackId);
    }

    /**
     * Example: sendResult(true, "cb7") produces
     * javascript:nativeCallback('cb7',{"resultCode":"0"}). The method name is wrapped in single
     * quotes without escaping, so it must not contain one, and the JSON is passed as an object
     * literal.
     */
    private void callJsCallback(String json, String methodName) {
        String result = String.format("%s,%s", "'" + methodName + "'", json);
        String javaScript = String.format("javascript:nativeCallback(%s)", result);
        Logger.debug("userData json javaScript:" + javaScript);
        webkit.evaluateJavascript(javaScript, value -> onUserDataResult(value));
    }

    private static void onUserDataResult(String value) {

    }

    /**
     * Only pages on the back office's host get the device token or may start an update.
     */
    private static boolean isOwnHost(String url) {
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppSettingsStore.INSTANCE.getBaseUrl()).getHost());
    }

    /**
     * Sends the token, app version, a device description built from brand, model and OS release,
     * the project id and the environment, plus masksToken only when a mask token exists. Brand and
     * model are joined with no space between them.
     */
    private void sendUserData(String methodName) {
        Map<String, String> userData = new HashMap<>();
        userData.put("token", DataManager.getInstance().getDeviceToken());
        userData.put("appVersion", "2.27.7");
        userData.put("deviceInfo", "设备名称:" + Build.BRAND + Build.MODEL + ",系统版本号:" + Build.VERSION.RELEASE);
        userData.put("projId", "AR0242");
        userData.put("env", AppSettingsStore.INSTANCE.getEnvironment());
        String maskToken = AppSettingsStore.INSTANCE.getMaskToken();
        if (!TextUtils.isEmpty(maskToken)) {
            userData.put("masksToken", maskToken);
        }
        callJsCallback(JsonHelper.getInstance().toJson(userData), methodName);
    }

    private void shareFromJson(String json) {
        // Parsed with JsonHelper and handed to ShareController.
        ShareBean shareBean = JsonHelper.getInstance().fromJson(json, ShareBean.class);
        shareHelper.shareBean(shareBean);
    }

    @SuppressLint("CheckResult")
    private void applyWebViewStyle(String json) {
        // Only the title and the first trailing entry change the toolbar. getAppbarTrailing must
        // return a list, because its size is read directly.
        WebViewStyleBean webViewStyleBean = JsonHelper.getInstance().fromJson(json, WebViewStyleBean.class);
        webViewStyleBean.getAppbarLeading();
        if (!TextUtils.isEmpty(webViewStyleBean.getAppbarTitle())) {
            try {
                // The title arrives URL-encoded, so My%20Orders becomes My Orders.
                toolbar.setTitle(URLDecoder.decode(webViewStyleBean.getAppbarTitle(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        List<AppbarTrailing> appbarTrailings = webViewStyleBean.getAppbarTrailing();
        if (appbarTrailings.size() != 0) {
            for (int i = 0; i < appbarTrailings.size(); i++) {
                if (i == 0) {
                    AppbarTrailing trailing = appbarTrailings.get(0);
                    // Only a first entry keyed share changes the bar. Type img shows the icon
                    // button with the image, type text shows the state button with the text, and
                    // any other type keeps btnSave as the click target.
                    if (TextUtils.equals(trailing.getKey(), "share")) {

                        View displayButton = this.btnSave;
                        if (TextUtils.equals(trailing.getType(), "img")) {
                            stateButton.setVisibility(View.GONE);
                            btnSave.setVisibility(View.VISIBLE);
                            loadTrailingImage(trailing.getContent(), btnSave);
                            displayButton = this.btnSave;
                        } else if (TextUtils.equals(trailing.getType(), "text")) {
                            stateButton.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.GONE);
                            stateButton.setText(trailing.getContent());
                            displayButton = this.stateButton;
                        }

                        // A tap asks the page to run its share action through callNative. This
                        // subscription comes in addition to the tag-based one set up in onCreate
                        // for the same button.
                        RxView.clicks(displayButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(this::onShareClicked);
                    }
                }
            }
        }
    }

    private void onShareClicked(Object o) throws Exception {
        // Produces nativeCall('system::webViewAction',{"key":"share"}), without the javascript:
        // prefix that callJsCallback uses.
        callNative("system", "webViewAction", "{\"key\":\"share\"}");
    }

    /**
     * Turns every pixel with any opacity into opaque black and leaves fully transparent pixels as
     * they are, so a trailing icon keeps only its outline. For example, a red pixel with alpha 128
     * becomes 0xFF000000.
     */
    Postprocessor silhouettePostprocessor = new BasePostprocessor() {
        @Override
        public String getName() {
            return "redMeshPostprocessor";
        }

        @Override
        public void process(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Pixels are copied into one array row by row and indexed y * width + x, so a 48x48
            // icon uses 2304 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int index = y * width + x;
                    int alpha = Color.alpha(pixels[index]);
                    if (alpha != 0) {
                        pixels[index] = Color.BLACK;
                    }
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
    };

    /**
     * Loads the image through Fresco with the silhouette postprocessor; passing the old controller
     * lets Fresco reuse it. An empty URL leaves the view unchanged.
     */
    private void loadTrailingImage(final String imageUrl, final FrescoImageView localImageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setPostprocessor(silhouettePostprocessor)
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(localImageView.getController())
                .build();
        localImageView.setController(controller);
    }

    private void callNative(String nativeObject, String action, String param) {
        String json = String.format("'%s::%s',%s", nativeObject, action, param);
        String javaScript = String.format("nativeCall(%s)", json);
        Logger.debug("requestWebViewStyle json javaScript:" + javaScript);
        webkit.evaluateJavascript(javaScript, value -> onNativeCallResult(value));
    }

    private static void onNativeCallResult(String value) {
    }

    /**
     * Only funcPrint and funcShare are handled, and both are skipped on builds where
     * BuildFlavor.isForeign is true.
     */
    private void handleShowOption(String option, String value, String text) {
        if (TextUtils.equals(option, "funcPrint")) {
            if (BuildFlavor.isForeign()) {
                return;
            }
            showPrint();
        } else if (TextUtils.equals(option, "funcShare")) {
            if (BuildFlavor.isForeign()) {
                return;
            }
            showShare();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Null or empty text shows nothing.
     */
    public void toast(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils3.showShortToast(content);
        }
    }

    /**
     * The save icon appears only when the opener set WEB_SHOW_SAVE; otherwise the page's showSave
     * call is ignored.
     */
    public void showSave() {
        if (showSaveButton) {
            stateButton.setVisibility(View.GONE);
            btnSave.loadImage("", R.drawable.ic_save);
            btnSave.setVisibility(View.VISIBLE);
            btnSave.setTag(R.id.btn_save, "save");
        }
    }

    @Override
    public void onEventReceived(int code, CodeDataHolder obj) {

    }

    /**
     * Swaps the icon button for the text button and tags it print for onStateButtonClicked.
     */
    public void showPrint() {
        btnSave.setVisibility(View.GONE);
        stateButton.setVisibility(View.VISIBLE);
        stateButton.setText(getString(R.string.print2));
        stateButton.setTag(R.id.state_btn, "print");

    }

    /**
     * The share icon set last replaces the save drawable loaded just before it. The share tag
     * sends taps to the funcShare branch of onSaveClicked.
     */
    public void showShare() {
        stateButton.setVisibility(View.GONE);
        btnSave.loadImage("", R.drawable.ic_save);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setImageResource(R.drawable.icon_share);
        btnSave.setTag(R.id.btn_save, "share");
    }

    public void showProgressDialog() {
        showProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * Creates printDialog on first use, so getShopList, which prints through it, has a dialog to
     * use.
     */
    private void printWebOption(WebOption webOption) {
        if (printDialog == null) {
            printDialog = new PrintMultiDialog(context);
        }
        presenter.printReceipt(webOption.getReceiptsID(), webOption.getDocID());
    }

    @Override
    public void onGetShareUrlSuccess(ShareResponse shareResponse) {
        WeChatShareHelper.shareResponse(shareResponse);
    }

    /**
     * Failures show a dialog when isShowDialog is true and a short toast otherwise.
     */
    PrintMultiDialog.PrintCallback printListener = new PrintMultiDialog.PrintCallback() {
        @Override
        public void onFailed(boolean isShowDialog, String msg) {
            if (isShowDialog) {
                new AlertDialog.Builder(context)
                        .setMessage(msg)
                        .setPositiveButton(R.string.know, null)
                        .show();
            } else {
                ToastUtils.showShortToast(context, msg);
            }
        }

        @Override
        public void onPrinted(String allShopNames) {
        }
    };

    /**
     * evaluateJavascript returns the value JSON-encoded, so a string comes back quoted and
     * escaped: "{\"a\":1}" becomes {"a":1} once the outer quotes and every backslash are removed.
     * Backslashes that belong to the data are removed too, and param must not be null.
     */
    private WebOption parseWebOption(String param) {
        if (param.startsWith("\"")) {
            param = param.substring(1);
        }
        if (param.endsWith("\"")) {
            param = param.substring(0, param.length() - 1);
        }
        param = param.replace("\\", "");
        WebOption webOption = JsonHelper.getGson().fromJson(param, WebOption.class);
        return webOption;
    }

    @Override
    public void getShopList(ShopListResponse shopList, String entityType, String id) {
        // The shop id from the app config picks the route. A matching shop that prints shipping
        // only through its sync printer uses printShippingRecord; every other case uses
        // printShipping.
        boolean synPrinterShop = isSyncPrinterShop(DataManager.getInstance().getConfig().getShopId(), shopList.getList());
        if (synPrinterShop) {
            printDialog.printShippingRecord(id, entityType, (String) null, 0);
        } else {
            printDialog.printShipping(entityType, id);
        }
    }

    /**
     * Returns true only when a shop in the list has the given id, a sync printer and the
     * print-shipping-only-sync flag; a null or empty list gives false.
     */
    private boolean isSyncPrinterShop(long shopId, List<Shop> shopList) {
        if (shopList != null && shopList.size() > 0) {
            for (Shop shop : shopList) {
                if (shop.getId() == shopId && shop.hasSyncPrinter() && shop.printShippingOnlySync()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so the helper used by savePicture's menu receives the user's answer.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
