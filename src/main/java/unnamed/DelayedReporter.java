/*
 * Shows one message picked at random from a decrypted, comma-separated list, 5 to 10 seconds after
 * the app comes to the foreground. load decrypts the list through NativeKeystore and reads four
 * names through NativeLoader and Base64Util. showRandomMessage then uses reflection: it calls a
 * named method on the Application with a string argument, calls a check method on the returned
 * object, and passes the message to a show method. scheduleShow does nothing while a debugger is
 * attached and swallows any failure.
 */
package unnamed;

import android.app.Application;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;

import io.bugtags.platform.nat.NativeKeystore;
import io.bugtags.platform.nat.NativeLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

public class DelayedReporter {

  private Application application;

  private String[] messages;

  private String methodName;

  private String argument;

  private String checkMethodName;

  private String showMethodName;

  DelayedReporter(Application application) {
    this.application = application;
  }

  public void scheduleShow(Handler handler) {
    if (Debug.isDebuggerConnected()) {
      return;
    }
    try {
      // nextInt(6) returns 0 to 5, so the delay is 5 to 10 seconds; for example, 3 gives 8000 ms.
      int delay = new Random().nextInt(6) + 5;
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          try {
            showRandomMessage();
          } catch (Throwable e) {
          }
        }
      }, delay * 1000);
    } catch (Exception e) {
    }
  }

  private void showRandomMessage()
      throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    // Nothing is shown until load has produced at least one message.
    if (messages == null || messages.length == 0) {
      return;
    }
    Object target;
    try {
      Method method = application.getClass().getMethod(methodName, new Class[] { String.class });
      target = method.invoke(application, new Object[] { argument });
      if (target == null) {
        return;
      }
    } catch (Exception e) {
      return;
    }

    // A true result from the check method skips showing the message.
    Boolean skip = target.getClass()
        .getMethod(checkMethodName)
        .invoke(target);
    if (skip) {
      return;
    }

    final String message = messages[new Random().nextInt(messages.length)];
    target.getClass()
        .getMethod(showMethodName, new Class[] { CharSequence.class })
        .invoke(target, message);
  }

  /**
   * Returns early, and keeps any earlier messages, when there is no application, the input is
   * empty, decryption throws or decryption yields an empty string.
   */
  public void load(String str) {
    if (application == null) {
      return;
    }
    if (TextUtils.isEmpty(str)) {
      return;
    }
    String str1;
    try {
      str1 = decryptConfig(str);
    } catch (Exception e) {
      return;
    }

    if (TextUtils.isEmpty(str1)) {
      return;
    }

    // Splits on commas, so "a,b" gives two messages with equal chances of being picked.
    messages = str1.split(",");
    methodName = Base64Util.decode(NativeLoader.load(0, 0));
    argument = Base64Util.decode(NativeLoader.load(0, 1));
    checkMethodName = Base64Util.decode(NativeLoader.load(0, 2));
    showMethodName = Base64Util.decode(NativeLoader.load(0, 3));
  }

  private static String decryptConfig(String config) {
    return NativeKeystore.decrypt(2, config);
  }
}
