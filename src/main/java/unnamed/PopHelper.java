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

import kotlin.jvm.internal.Intrinsics;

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
