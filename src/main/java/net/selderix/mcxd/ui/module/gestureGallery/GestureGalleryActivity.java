package net.selderix.mcxd.ui.module.gestureGallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.Arrays;
import java.util.List;

import net.selderix.mcxd.R;
import net.selderix.mcxd.ui.module.base.BaseActivity;

/**
 * 图片动画画廊
 */
public class GestureGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    public static final String KEY_IMG_LIST = "key_img_list";
    public static final String KEY_IMG_TITLE = "key_img_title";
    public static final String KEY_IMG_POSITION = "key_img_position";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vp_gallery)
    HackViewPager mViewpager;
    @BindView(R.id.tv_index)
    TextView mTvIndex;

    private String title;
    private GalleryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        List<String> arrayList = null;
        if (intent != null && intent.hasExtra(KEY_IMG_LIST)) {
            // The list stays null when the extra is absent, and the adapter then shows no pages.
            arrayList = Arrays.asList(intent.getStringArrayExtra(KEY_IMG_LIST));

            // This reads a bound view, so the views must already be bound by the end of
            // super.onCreate.
            if(arrayList.size()<2){
                mTvIndex.setVisibility(View.GONE);
            }
        }

        if (intent != null && intent.hasExtra(KEY_IMG_TITLE)) {
            title = intent.getStringExtra(KEY_IMG_TITLE);
        }

        // A null title also becomes an empty string before it reaches the toolbar.
        if(TextUtils.isEmpty(title)){
            title = "";
        }

        setToolBar(toolbar, title);

        adapter = new GalleryAdapter(this, arrayList);
        mViewpager.setAdapter(adapter);
        mViewpager.addOnPageChangeListener(this);
        // The page gap is 3% of screen width, truncated: 1080px gives 32px.
        mViewpager.setPageMargin((int) (getResources().getDisplayMetrics().widthPixels * 0.03));

        // The listener does not fire for the page the gallery opens at, so the counter is set by
        // hand, for example "1/3".
        int position = intent != null ? intent.getIntExtra(KEY_IMG_POSITION, 0) : 0;
        mViewpager.setCurrentItem(position, false);
        onPageSelected(position);
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        // Window features must be requested before any content is set, so this has to stay in
        // setupWindow.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }

    @Override
    public void onToolBarBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Toolbar back and system back both end here, so the exit plays the entry transition in
        // reverse.
        ActivityCompat.finishAfterTransition(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is 0-based but shown 1-based: position 2 of 5 shows "3/5".
        mTvIndex.setText(String.valueOf(position + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 启动图片展示           1
     * 过渡效果 为 SceneTransition (即 共享元素 【Shared Element】 ）
     * <p>
     * 进入：镜像放大至居中
     * 退出：按原路径退回
     * <p>
     * 原 UI 为 居中图片
     *
     * @param context
     * @param imageView ： 点击触发按钮  （共享元素 【Shared Element】）
     * @param img_url   ： 图片地址
     * @param title     ： toolbar 标题
     */
    public static void startSceneTransition(Context context, @NonNull ImageView imageView, @NonNull String img_url, @NonNull String title) {
        // A single URL becomes a one-element array, so the index counter is hidden.
        startSceneTransition(context, imageView, new String[]{img_url}, title);
    }


    /**
     * 启动图片展示           2
     * 过渡效果 为 SceneTransition (即 共享元素 【Shared Element】 ）
     * <p>
     * 进入：镜像放大至居中
     * 退出：按原路径退回
     *
     * @param context
     * @param imageView ： 点击触发按钮  （共享元素 【Shared Element】）
     * @param img_url   ： 图片地址
     * @param title     ： toolbar 标题
     */
    public static void startSceneTransition(Context context, @NonNull ImageView imageView, @NonNull String[] img_url, @NonNull String title) {

        Intent intent = new Intent(context, GestureGalleryActivity.class);

        // This name must match the name passed to makeSceneTransitionAnimation and the name set on
        // each gallery page.
        ViewCompat.setTransitionName(imageView, context.getString(R.string.ax_img_transition));

        // The context is cast to Activity, so callers must pass an Activity or this throws
        // ClassCastException.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, imageView,
                context.getString(R.string.ax_img_transition));

        intent.putExtra(GestureGalleryActivity.KEY_IMG_LIST, img_url);
        intent.putExtra(GestureGalleryActivity.KEY_IMG_TITLE, title);
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }


    /**
     * 启动图片展示           1
     * 过渡效果 为 ScaleUpTransition
     * <p>
     * 原 UI 为  显示在 ImageView 中心的图片
     * <p>
     * 进入：放大（从 ImageView 中心放大）
     * 退出：缩小切换（向 ImageView 中心缩小切换）
     *
     * @param context
     * @param imageView ： 点击触发按钮  （共享元素 【Shared Element】）
     * @param img_url   ： 图片地址
     * @param title     ： toolbar 标题
     */
    public static void startScaleUpTransition(Context context, @NonNull ImageView imageView, @NonNull String img_url, @NonNull String title) {
        startScaleUpTransition(context, imageView, new String[]{img_url}, title);
    }

    /**
     * 启动图片展示           2
     * 过渡效果 为 ScaleUpTransition
     * <p>
     * 原 UI 为  显示在 ImageView 中心的图片
     * <p>
     * 进入：放大（从 ImageView 中心放大）
     * 退出：缩小切换（向 ImageView 中心缩小切换）
     *
     * @param context
     * @param imageView ： 点击触发按钮  （共享元素 【Shared Element】）
     * @param img_url   ： 图片地址
     * @param title     ： toolbar 标题
     */
    public static void startScaleUpTransition(Context context, @NonNull ImageView imageView, @NonNull String[] img_url, @NonNull String title) {
        Intent intent = new Intent(context, GestureGalleryActivity.class);

        ViewCompat.setTransitionName(imageView, context.getString(R.string.ax_img_transition));

        // The scale-up starts at the view's centre with zero size: a 200x100 view starts at (100,
        // 50).
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(imageView,
                imageView.getWidth() / 2, imageView.getHeight() / 2, 0, 0);
        intent.putExtra(GestureGalleryActivity.KEY_IMG_LIST, img_url);
        intent.putExtra(GestureGalleryActivity.KEY_IMG_TITLE, title);
        ActivityCompat.startActivity(context, intent, options.toBundle());

    }

}
