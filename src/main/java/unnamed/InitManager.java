/*
 * Drives the startup exchange with the server. start loads the remote config, registers
 * queued-response handlers for the init and passport endpoints, then sends the first init request.
 * Responses update the shared UserCache, the access token in SessionInfo and RemoteConfig, and
 * fire the listener's mode and avatar callbacks. They also pass the "_tm" string to
 * DelayedReporter, which onForeground later schedules on the handler from setHandler. The
 * firstRequest flag makes the next init body written after start carry "_s".
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

public class InitManager implements LifecycleListener {
  /**
   * Receives the mode chosen by the server and any non-empty avatar URL, called from the response
   * handlers.
   */
  public interface InitListener {
    void onModeChanged(int mode);
    void onAvatarChanged(String avatarUrl);
  }

  private Configuration2 config;

  private DataPayload payload;

  private DelayedReporter delayedTask;

  private boolean firstRequest;

  private Handler handler;

  private InitListener listener;

  /**
   * Default handlers, used by requestInit whenever the caller passes null.
   */
  private Result.SuccessListener<JsonMap> successCallback;

  private Result.ErrorListener errorCallback;

  private RemoteConfig remoteConfig;

  private ConfigBinder configBinder;

  private UserInfoProvider userProvider;

  public InitManager(Configuration2 config, DataPayload payload, InitListener l) {
    this.config = config;
    this.payload = payload;
    this.listener = l;

    // A response whose "data" map is empty is only logged. Otherwise the init data is applied
    // first and the extra section second.
    successCallback = new Result.SuccessListener<JsonMap>() {
      @Override public void onSuccess(JsonMap result) {
        Logger3.info("init", result);
        if (result.getMap("data").size() > 0) {
          handleInitData(result.getMap("data"), false);
          handleExtra(result.getMap("data"));
        } else {
          Logger3.error("Bugtags Init Error! Empty Data!");
        }
      }
    };

    errorCallback = new Result.ErrorListener() {
      @Override public void onError(NetworkError error) {
        Logger3.info("Bugtags Init Error: ", error.getMessage());
        Logger3.error("Bugtags Init Error: ", error);
      }
    };

    remoteConfig = new RemoteConfig();
    configBinder = new ConfigBinder(remoteConfig);
    delayedTask = new DelayedReporter(config.getApplication());
  }

  /**
   * Order matters here. The remote config is loaded first so its version and mode are in place
   * when the init body is written. firstRequest is set just before the request so that body
   * carries "_s".
   */
  public void start() {
    remoteConfig.load(config);

    // Init responses delivered through the queue key go through handleInitData but never reach
    // handleExtra, so they change neither the remote config nor shake.
    RequestQueue2.add(ApiEndpoint.INIT.getKey(), new RequestQueue2.QueueCallback() {
      @Override public void onResponse(JsonMap map) {
        Logger3.info("init", map);
        if (map.getMap("data").size() > 0) {
          handleInitData(map.getMap("data"), true);
        }
      }
    });

    loadPassport();
    firstRequest = true;
    requestInit(null, null);
  }

  private void handleExtra(JsonMap map) {
    JsonMap extra = map.getMap("extra");

    if (extra.has("rc")) {
      handleRc(extra.getMap("rc"));
    }

    // Shake follows the "v" flag at the top level of data, not a value inside "extra".
    config.setShakeEnabled(map.getBoolean("v"));
  }

  private void handleRc(JsonMap rc) {
    // An empty rc map leaves the remote config untouched.
    if (rc.size() <= 0) {
      return;
    }
    remoteConfig.update(rc);
  }


  public void requestInit(Result.SuccessListener<JsonMap> successListener,
                          Result.ErrorListener errorListener) {
    Result.SuccessListener<JsonMap> onSuccess =
        successListener != null ? successListener : successCallback;
    Result.ErrorListener onError = errorListener != null ? errorListener : errorCallback;

    // createUpload writes the body before it returns, so the remote config values, the user data
    // and the first-request flag are read during this call.
    RequestFactory.createUpload(payload, config.getApplication(), onSuccess, onError,
        new ExtraWriter() {
          @Override public void write(Object object, Object... args) {

            // Acts only when called with exactly one argument, the JsonWriter2 that
            // DataPayload.writeTo passes.
            if (args != null && args.length == 1) {
              JsonWriter2 writer = (JsonWriter2) args[0];
              try {

                writer.name("rc").value(remoteConfig.getVersion());
                writer.name("rcm").value(remoteConfig.getMode());

                if (userProvider != null) {
                  writer.name("user_data").value(userProvider.getUserData());
                }

                // Cleared once written, so later init bodies leave out "_s".
                if (firstRequest) {
                  writer.name("_s").value(1L);
                  firstRequest = false;
                }
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        });
  }

  public void loadMembers() {
    RequestFactory.createMembers(new Result.SuccessListener<JsonMap>() {
      @Override public void onSuccess(JsonMap result) {
        Logger3.info("member", result);

        handleMembers(result);
      }
    }, new Result.ErrorListener() {
      @Override public void onError(NetworkError error) {
        Logger3.error("Bugtags Load Member Error: ", error);
      }
    });
  }

  /**
   * Stores the token, user and members from a queued passport response, then reports a non-empty
   * avatar.
   */
  private void loadPassport() {
    RequestQueue2.add(ApiEndpoint.PASSPORT.getKey(), new RequestQueue2.QueueCallback() {
      @Override public void onResponse(JsonMap map) {
        Logger3.info("passport", map);
        if (map.getMap("data").size() > 0) {
          JsonMap data = map.getMap("data");
          String accessToken = data.getString("access_token");
          JsonMap userMap = data.getMap("user");
          JsonMap membersMap = data.getMap("members");

          SessionInfo.saveAccessToken(accessToken, config.getApplication());
          UserCache.getInstance().setUserInfo(userMap);
          UserCache.getInstance().setMembers(membersMap);


          if (userMap.getString("avatar").length() > 0) {
            listener.onAvatarChanged(userMap.getString("avatar"));
          }
        }
      }
    });
  }

  private void handleMembers(JsonMap map) {
    // Only a ret of 0 counts as success; any other response leaves the cached members as they are.
    if (map != null && map.getInt("ret") == 0) {
      JsonMap data = map.getMap("data");
      Logger3.info("data:", data);
      UserCache.getInstance().setMembers(data);
    }
  }

  /**
   * fromRequestQueue is not read, so queued and direct responses are applied the same way.
   */
  private void handleInitData(JsonMap data, boolean fromRequestQueue) {

    JsonMap membersMap = data.getMap("members");
    UserCache.getInstance().setMembers(membersMap);

    // DelayedReporter ignores an empty "_tm" value, so a missing entry keeps any earlier messages.
    delayedTask.load(data.getString("_tm"));

    JsonMap settings = data.getMap("settings");

    if (settings.size() > 0) {
      if (settings.has("anon")) {
        int anon = settings.getInt("anon");

        // anon 1 marks the config as started; any other value clears that mark.
        config.setStarted(anon == 1);
      }
      String version = settings.getMap("version").getString("m");
      if (!TextUtils.isEmpty(version)) {
        Logger3.error("Bugtags", version);
      }

      if (settings.has("mode")) {
        int mode = settings.getInt("mode");

        InitListener listener = this.listener;
        if (listener != null) {
          listener.onModeChanged(mode);
        }
      }
    }

    JsonMap userMap = data.getMap("user");
    UserCache.getInstance().setUserInfo(userMap);


    if (userMap.getString("avatar").length() > 0) {
      listener.onAvatarChanged(userMap.getString("avatar"));
    }
  }

  /**
   * Posts on the handler from setHandler, so setHandler must be called before the app comes to the
   * foreground.
   */
  @Override public void onForeground() {
    if (delayedTask != null) {
      delayedTask.scheduleShow(handler);
    }
  }

  public void onIdle() {

  }

  @Override public void onBackground() {

  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  public void setUserProvider(UserInfoProvider provider) {
    this.userProvider = provider;
  }
}
