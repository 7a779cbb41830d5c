package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.example.gm_utils.CommonConfig;
import com.example.gm_utils.CustomPopupWindow;

import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedList;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\0R\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0007\n\0\n\u0002\u0010\u000e\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\b\u001a\u00020\tH\u0007J\u0010\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\fH\u0007J\u0010\u0010\r\u001a\u00020\t2\u0006\u0010\u000e\u001a\u00020\u0004H\u0003J \u0010\u000f\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0015H\u0007J\u0018\u0010\u0016\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0007J \u0010\u0017\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u000b\u001a\u00020\fH\u0007J\u0018\u0010\u0018\u001a\u00020\t2\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u000e\u001a\u00020\u0004H\u0003J \u0010\u001b\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u001c\u001a\u00020\u001dH\u0007J(\u0010\u001b\u001a\u00020\t2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u001fH\u0007R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00040\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006 "},
        d2 = {"Lcom/example/gm_utils/PopHelper;", "", "()V", "APopupWindow", "Lcom/example/gm_utils/CustomPopupWindow;", "PPopupWindow", "tCustomPopupWindows", "Ljava/util/LinkedList;", "hideTDialog", "", "hideTDialogDelay", "delayMillis", "", "hideTDialogOneByOne", "tWindow", "initShowFunctionDialog", "activity", "Landroid/app/Activity;", "config", "Lcom/example/gm_utils/CommonConfig;", "result", "Lio/flutter/plugin/common/MethodChannel$Result;", "initShowPDialog", "initShowTDialog", "showOneByOne", "decorView", "Landroid/view/View;", "updateShowPDialogProgress", "current", "", "msg", "", "gm_utils_release"}
)
public final class PopHelper {
   private static CustomPopupWindow PPopupWindow;
   private static CustomPopupWindow APopupWindow;
   private static final LinkedList<CustomPopupWindow> tCustomPopupWindows = new LinkedList();
   public static final PopHelper INSTANCE = new PopHelper();

   public static final void initShowTDialog(Activity activity, CommonConfig config, long delayMillis) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(config, "config");
      synchronized(PopHelper.class) {
         PopupWindowFactory.Companion companion = PopupWindowFactory.Companion;
         Context context = activity.getApplicationContext();
         Intrinsics.checkExpressionValueIsNotNull(context, "activity.applicationContext");
         CustomPopupWindow tWindow = companion.createPopupWindow(context, config);
         tWindow.setDelay(delayMillis);
         if (!tCustomPopupWindows.isEmpty()) {
            ((CustomPopupWindow)tCustomPopupWindows.getLast()).setNext(tWindow);
         }

         tCustomPopupWindows.add(tWindow);
         Window window = activity.getWindow();
         Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
         View decorView = window.getDecorView();
         Intrinsics.checkExpressionValueIsNotNull(decorView, "activity.window.decorView");
         Object first = tCustomPopupWindows.getFirst();
         Intrinsics.checkExpressionValueIsNotNull(first, "tCustomPopupWindows.first");
         showOneByOne(decorView, (CustomPopupWindow)first);
      }
   }

   public static final void initShowFunctionDialog(Activity activity, CommonConfig config, MethodChannel.Result result) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(config, "config");
      Intrinsics.checkParameterIsNotNull(result, "result");
      PopupWindowFactory.Companion companion = PopupWindowFactory.Companion;
      companion.setMethodResult(result);
      companion = PopupWindowFactory.Companion;
      Context context = activity.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "activity.applicationContext");
      PPopupWindow = companion.createPopupWindow(context, config);
      CustomPopupWindow popupWindow = PPopupWindow;
      if (popupWindow != null) {
         Window window = activity.getWindow();
         Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
         popupWindow.showAtLocation(window.getDecorView(), 17, 0, 0);
      }

   }

   // Shows the queued windows in turn; a window with a delay dismisses itself afterwards and shows the next one.
   private static final void showOneByOne(final View decorView, final CustomPopupWindow window) {
      if (!window.isShown()) {
         window.showAtLocation(decorView, 17, 0, 0);
         if (window.getDelay() > 0L) {
            (new Handler()).postDelayed(new Runnable() {
               @Override
               public final void run() {
                  window.dismiss();
                  window.setShown(true);
                  CustomPopupWindow next = window.getNext();
                  if (next != null && PopHelper.tCustomPopupWindows.contains(window)) {
                     PopHelper.showTDialog(decorView, next);
                  }

               }
            }, window.getDelay());
         }
      } else {
         CustomPopupWindow next = window.getNext();
         if (next != null) {
            showOneByOne(decorView, next);
         }
      }

   }

   public static final void showTDialog(View view, CustomPopupWindow window) {
      showOneByOne(view, window);
   }

   public static final void initShowPDialog(Activity activity, CommonConfig config) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(config, "config");
      PopupWindowFactory.Companion companion = PopupWindowFactory.Companion;
      Context context = activity.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(context, "activity.applicationContext");
      APopupWindow = companion.createPopupWindow(context, config);
      CustomPopupWindow popupWindow = APopupWindow;
      if (popupWindow != null) {
         Window window = activity.getWindow();
         Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
         popupWindow.showAtLocation(window.getDecorView(), 17, 0, 0);
      }

   }

   public static final void updateShowPDialogProgress(Activity activity, CommonConfig config, float current) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(config, "config");
      if (APopupWindow == null) {
         initShowPDialog(activity, config);
      }

      CustomPopupWindow popupWindow = APopupWindow;
      if (popupWindow != null) {
         PopupWindowFactory.Companion.updateViewCurrentPresent$default(PopupWindowFactory.Companion, popupWindow, current, null, ClearAPopupWindowOnDone.INSTANCE, 4, null);
      }

   }

   public static final void updateShowPDialogProgress(Activity activity, CommonConfig config, float current, String msg) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(config, "config");
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      if (APopupWindow == null) {
         initShowPDialog(activity, config);
      }

      CustomPopupWindow popupWindow = APopupWindow;
      if (popupWindow != null) {
         PopupWindowFactory.Companion.updateViewCurrentPresent(popupWindow, current, msg, ClearAPopupWindowOnFinish.INSTANCE);
      }

   }

   public static final void hideTDialog() {
      CustomPopupWindow popupWindow = APopupWindow;
      if (popupWindow != null) {
         popupWindow.dismiss();
      }

      if (!tCustomPopupWindows.isEmpty()) {
         Object first = tCustomPopupWindows.getFirst();
         Intrinsics.checkExpressionValueIsNotNull(first, "tCustomPopupWindows.first");
         hideTDialogOneByOne((CustomPopupWindow)first);
      }

      tCustomPopupWindows.clear();
   }

   private static final void hideTDialogOneByOne(CustomPopupWindow tWindow) {
      if (!tWindow.isShown()) {
         tWindow.dismiss();
         CustomPopupWindow next = tWindow.getNext();
         if (next != null) {
            hideTDialogOneByOne(next);
         }
      } else {
         CustomPopupWindow next = tWindow.getNext();
         if (next != null) {
            hideTDialogOneByOne(next);
         }
      }

   }

   public static final void hideTDialogDelay(long delayMillis) {
      (new Handler()).postDelayed(HideTDialogRunnable.INSTANCE, delayMillis);
   }

   public static final void setAPopupWindow(PopHelper popHelper, CustomPopupWindow window) {
      APopupWindow = window;
   }

   private PopHelper() {
   }
}
