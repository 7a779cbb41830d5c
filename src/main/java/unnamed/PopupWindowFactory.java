package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import com.example.gm_utils.AdConfig;
import com.example.gm_utils.CommonConfig;
import com.example.gm_utils.CustomPopupWindow;
import com.example.gm_utils.FunctionConfig;
import com.example.gm_utils.GifConfig;
import com.example.gm_utils.ImgTextConfig;
import com.example.gm_utils.PgbCommonConfig;
import com.example.gm_utils.PgbPercentConfig;
import com.example.gm_utils.PresentProgressBar;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public final class PopupWindowFactory {
   private static PresentProgressBar pgbPresent;
   private static TextView tvPresentValue;
   private static MethodChannel.Result result;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public static final void setPgbPresent(PresentProgressBar value) {
      pgbPresent = value;
   }

   public static final PresentProgressBar getPgbPresent() {
      return pgbPresent;
   }

   public static final void setTvPresentValue(TextView value) {
      tvPresentValue = value;
   }

   public static final TextView getTvPresentValue() {
      return tvPresentValue;
   }

   public static final void setResult(MethodChannel.Result value) {
      result = value;
   }

   public static final MethodChannel.Result getResult() {
      return result;
   }

   public static final class Companion {
      private Companion() {
      }

      // An empty message is used when bit 4 of the mask is set.
      public static void updateViewCurrentPresent$default(Companion companion, CustomPopupWindow popupWindow, float current, String msg, Function0 block, int mask, Object marker) {
         if ((mask & 4) != 0) {
            msg = "";
         }

         companion.updateViewCurrentPresent(popupWindow, current, msg, block);
      }

      public final void updateViewCurrentPresent(CustomPopupWindow popupWindow, float current, String msg, Function0<Unit> block) {
         Intrinsics.checkParameterIsNotNull(popupWindow, "popupWindow");
         Intrinsics.checkParameterIsNotNull(block, "block");
         TextView tvValue = PopupWindowFactory.getTvPresentValue();
         if (tvValue != null) {
            CharSequence text = msg;
            tvValue.setVisibility(text == null || text.length() == 0 ? 8 : 0);
         }

         tvValue = PopupWindowFactory.getTvPresentValue();
         if (tvValue != null) {
            tvValue.setText(msg);
         }

         PresentProgressBar progressBar = PopupWindowFactory.getPgbPresent();
         if (progressBar != null) {
            progressBar.setProgress(current);
         }

         if (current >= 1.0F || current < (float)0) {
            popupWindow.dismiss();
            block.invoke();
         }
      }

      public final void setMethodResult(MethodChannel.Result result) {
         Intrinsics.checkParameterIsNotNull(result, "result");
         PopupWindowFactory.setResult(result);
      }

      @RequiresApi(
              api = 23
      )
      public final CustomPopupWindow createPopupWindow(Context context, CommonConfig config) {
         try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(config, "config");
            this.dp2px(context, 12.0F);
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Intrinsics.checkExpressionValueIsNotNull(displayMetrics, "context.resources.displayMetrics");
            int scrollWidth = displayMetrics.widthPixels;
            int scrollHeight = displayMetrics.heightPixels;
            View imgV;
            if (config instanceof ImgTextConfig) {
               imgV = LayoutInflater.from(context).inflate(R2.Layout.dialog_flutter_pop_img, null, false);
               ImageView ivTip = imgV.findViewById(R2.Id.flutterIvTip);
               TextView tvTip = imgV.findViewById(R2.Id.flutterTvTip);
               ivTip.setImageResource(((ImgTextConfig)config).getImgRes());
               Intrinsics.checkExpressionValueIsNotNull(tvTip, "tvTip");
               tvTip.setText(((ImgTextConfig)config).getTip());
               CustomPopupWindow popupWindow = (new CustomPopupWindow.Companion.Builder(context)).setCancelable(config.isCancelable()).setContentView(imgV).build();
               if (!config.isCancelable()) {
                  popupWindow.setWidth(scrollWidth);
                  popupWindow.setHeight(scrollHeight);
                  popupWindow.setClippingEnabled(false);
               }

               return popupWindow;
            } else {
               if (config instanceof PgbCommonConfig) {
                  LayoutInflater inflater = LayoutInflater.from(context);
                  imgV = inflater.inflate(((PgbCommonConfig)config).getMsg().length() == 0 ? R2.Layout.dialog_flutter_pop_pgb_normal : R2.Layout.dialog_flutter_pop_pgb, null, false);
                  if (((PgbCommonConfig)config).getMsg().length() > 0) {
                     TextView tvTip = imgV.findViewById(R2.Id.flutterTvTip);
                     Intrinsics.checkExpressionValueIsNotNull(tvTip, "tvTip");
                     tvTip.setText(((PgbCommonConfig)config).getMsg());
                  }

                  CustomPopupWindow popupWindow = (new CustomPopupWindow.Companion.Builder(context)).setCancelable(config.isCancelable()).setContentView(imgV).build();
                  if (!config.isCancelable()) {
                     popupWindow.setWidth(scrollWidth);
                     popupWindow.setHeight(scrollHeight);
                     popupWindow.setClippingEnabled(false);
                     System.out.println("----->" + popupWindow.getWidth() + "   ---->" + popupWindow.getHeight());
                  }

                  return popupWindow;
               } else if (config instanceof PgbPercentConfig) {
                  imgV = LayoutInflater.from(context).inflate(R2.Layout.dialog_flutter_pgb_present, null, false);
                  PopupWindowFactory.setPgbPresent((PresentProgressBar)imgV.findViewById(R2.Id.flutterPgbPresent));
                  PopupWindowFactory.setTvPresentValue(imgV.findViewById(R2.Id.flutterTvPresentValue));
                  CustomPopupWindow popupWindow = (new CustomPopupWindow.Companion.Builder(context)).setCancelable(config.isCancelable()).setOutsideTouchable(true).setContentView(imgV).build();
                  if (!config.isCancelable()) {
                     popupWindow.setWidth(scrollWidth);
                     popupWindow.setHeight(scrollHeight);
                     popupWindow.setClippingEnabled(false);
                  }

                  return popupWindow;
               } else if (config instanceof GifConfig) {
                  imgV = LayoutInflater.from(context).inflate(R2.Layout.dialog_flutter_pop_gif, null, false);
                  GifImageView gifView = (GifImageView)imgV.findViewById(R2.Id.gifImage);
                  gifView.setImageDrawable((new GifDrawable(context.getResources(), Intrinsics.areEqual(((GifConfig)config).getGifType(), (Object)"report") ? R2.Drawable2.loading : R2.Drawable2.loading)));
                  CustomPopupWindow popupWindow = (new CustomPopupWindow.Companion.Builder(context)).setCancelable(config.isCancelable()).setContentView(imgV).build();
                  if (!config.isCancelable()) {
                     resources = context.getResources();
                     Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                     DisplayMetrics dm = resources.getDisplayMetrics();
                     Intrinsics.checkExpressionValueIsNotNull(dm, "context.resources.displayMetrics");
                     popupWindow.setWidth(dm.widthPixels);
                     popupWindow.setHeight(dm.heightPixels);
                  }

                  return popupWindow;
               } else if (config instanceof AdConfig) {
                  return (new AdPopDelegate((AdConfig)config, context, PopupWindowFactory.getResult())).getPopupWindow();
               } else if (config instanceof FunctionConfig) {
                  return (new FunctionPopupWindowCreator((FunctionConfig)config, context, PopupWindowFactory.getResult())).create();
               } else {
                  throw (new IllegalAccessException("Illegal Params"));
               }
            }
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      }

      public final void changedViewBGShape(View view, int color, float[] cornerRadii) {
         Intrinsics.checkParameterIsNotNull(view, "view");
         Intrinsics.checkParameterIsNotNull(cornerRadii, "cornerRadii");
         GradientDrawable gd = new GradientDrawable();
         gd.setColor(color);
         gd.setCornerRadii(cornerRadii);
         ViewCompat.setBackground(view, gd);
      }

      public final int dp2px(Context context, float dpValue) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Resources resources = context.getResources();
         Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
         return (int)(dpValue * resources.getDisplayMetrics().density + 0.5F);
      }

      // Rethrows any throwable, checked ones included, without declaring it.
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T)thrown;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
