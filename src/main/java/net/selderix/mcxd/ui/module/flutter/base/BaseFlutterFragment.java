package net.selderix.mcxd.ui.module.flutter.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.FlutterFragmentMethodCallHandler;
import kotlin.Metadata;
import unnamed.CommonUtils;

@Metadata(
        mv = {1, 1, 13},
        d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\0\n\u0002\u0010$\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\b&\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\u0013\u001a\u00020\u0014H\u0016J\u0016\u0010\u0015\u001a\u0010\u0012\u0004\u0012\u00020\u0014\u0012\u0004\u0012\u00020\u0017\u0018\u00010\u0016H\u0016J\u0006\u0010\u0018\u001a\u00020\fJ\b\u0010\u0019\u001a\u00020\u0007H\u0016J\u0012\u0010\u001a\u001a\u00020\u001b2\b\u0010\u001c\u001a\u0004\u0018\u00010\u001dH\u0016J\b\u0010\u001e\u001a\u00020\u001bH\u0016J\b\u0010\u001f\u001a\u00020\u001bH\u0016J\u001c\u0010 \u001a\u00020\u001b2\u0006\u0010!\u001a\u00020\"2\n\u0010#\u001a\u0006\u0012\u0002\b\u00030$H\u0014J\u001c\u0010%\u001a\u00020\u001b2\u0006\u0010!\u001a\u00020\"2\n\u0010#\u001a\u0006\u0012\u0002\b\u00030$H\u0014J\b\u0010&\u001a\u00020\u001bH\u0004R\u0010\u0010\u0004\u001a\u0004\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0006\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\b\"\u0004\b\t\u0010\nR\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012\u00a8\u0006'",
        d2 = {"Lnet/selderix/mcxd/ui/module/flutter/base/BaseFlutterFragment;", "Lcom/idlefish/flutterboost/containers/FlutterFragment;", "Lcom/zennelia/base/IActivityBackPressed;", "()V", "flutterFragmentMethodCallHandler", "Lcom/solriro/zennelia/module/main/flutter/list/FlutterFragmentMethodCallHandler;", "isClickAddress", "", "()Z", "setClickAddress", "(Z)V", "mDisposables", "Lio/reactivex/disposables/CompositeDisposable;", "mapParams", "Lnet/selderix/mcxd/ui/module/flutter/base/MapParams;", "getMapParams", "()Lnet/selderix/mcxd/ui/module/flutter/base/MapParams;", "setMapParams", "(Lnet/selderix/mcxd/ui/module/flutter/base/MapParams;)V", "getContainerUrl", "", "getContainerUrlParams", "", "", "getDisposables", "onActivityBackPressed", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onDestroyView", "onReceiveEvent", "eventCode", "", "baseEvent", "Lcom/solriro/zennelia/common/rxBus/BaseEvent;", "onReceiveStickyEvent", "receiveEvent", "app_firstRelease"}
)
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

      this.mDisposables = (CompositeDisposable)null;
      this.clearCache();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   public void clearCache() {
      HashMap cache = this.cache;
      if (cache != null) {
         cache.clear();
      }

   }
}
