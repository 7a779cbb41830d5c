/*
 * Provides the shared base for FlutterBoost fragments. onCreate builds a
 * FlutterFragmentMethodCallHandler bound to this fragment. getContainerUrl and
 * getContainerUrlParams both read the optional mapParams. onDestroyView tears down the RxJava
 * subscriptions and the cache map.
 */
package net.selderix.mcxd.ui.module.flutter.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.FlutterFragmentMethodCallHandler;
import unnamed.CommonUtils;

public abstract class BaseFlutterFragment extends FlutterFragment {
   private CompositeDisposable mDisposables;
   private FlutterFragmentMethodCallHandler flutterFragmentMethodCallHandler;
   @Nullable
   private MapParams mapParams;
   private HashMap cache;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.flutterFragmentMethodCallHandler = new FlutterFragmentMethodCallHandler(this);
   }

   @Nullable
   @Override
   public String getContainerUrl() {
      MapParams params = this.mapParams;
      // With no mapParams the URL comes from CommonUtils.firstNonNull(null, ""), while
      // getContainerUrlParams below returns null.
      return CommonUtils.firstNonNull(params != null ? params.getUrlAndParams().getFirst() : null, "");
   }

   @Nullable
   @Override
   public Map<String, Object> getContainerUrlParams() {
      MapParams params = this.mapParams;
      return params != null ? params.getUrlAndParams().getSecond() : null;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      CompositeDisposable disposables = this.mDisposables;
      if (disposables != null) {
         disposables.dispose();
      }

      // A disposed CompositeDisposable also disposes anything added to it later, so the field is
      // cleared rather than kept for reuse.
      this.mDisposables = (CompositeDisposable)null;
      this.clearCache();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * Does nothing when the map was never created.
    */
   public void clearCache() {
      HashMap cache = this.cache;
      if (cache != null) {
         cache.clear();
      }

   }
}
