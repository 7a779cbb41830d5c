/*
 * Keeps the remote configuration and its version. In mode 2 it comes from a bundled properties
 * asset; otherwise it is an encrypted copy in preferences that update replaces with server data.
 * load must run first, since it sets the mode, the preference keys and the listener that update
 * and clear use. The ConfigListener is told of changes with code 1 for a config restored from
 * cache and code 2 for one from the server or a reset.
 */
package unnamed;

import android.text.TextUtils;

import io.bugtags.platform.nat.NativeKeystore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class RemoteConfig {

  private int mode;

  private long version = 0;

  private JsonMap cachedConfig;

  private Properties localProperties;

  private Configuration2 config;

  private String packageName;

  private ConfigListener listener;

  /**
   * In mode 2, a missing asset leaves localProperties null and is only logged, and the version
   * stays 0.
   */
  void load(Configuration2 config) {
    this.config = config;
    listener = config.getReporter();
    packageName = config.getApplication().getPackageName();
    mode = config.getOptions().getDataMode();

    // mode 2: config is read from the bundled properties file
    if (mode == 2) {
      try (InputStream inputStream = config.getApplication().getAssets().open("main.local.properties")) {
        localProperties = new Properties();
        localProperties.load(inputStream);
      } catch (IOException ex) {
        Logger3.error(
            "Bugtags, BugtasOption.remoteConfigDataMode == Bugtags.BTGDataModeLocal, however, can't find assets/main.local.properties");
        localProperties = null;
      }
    } else {
      // The cached string is stored encrypted and decrypted on each load. The version is read
      // separately and defaults to 0.
      String cacheConfig =
          Prefs.read(config.getApplication()).getString(getConfigKey(), null);

      if (cacheConfig != null) {
        String decrypted = NativeKeystore.c(cacheConfig);
        Logger3.debug(decrypted);
        cachedConfig = JsonMap.parse(decrypted);

        if (listener != null) {
          listener.onConfigChanged(1, cachedConfig.getRaw());
        }
      }

      version = Prefs.read(config.getApplication()).getLong(getVersionKey(), 0);
    }

    Logger3.debug(cachedConfig, version);
  }

  void update(JsonMap remoteConfig) {
    // no remote updates in the local data mode
    if (mode == 2) {
      return;
    }

    Logger3.debug(remoteConfig);

    // A "v" of 0 means no change and -1 means drop the config; any other value becomes the new
    // version once valid data arrives.
    long version = remoteConfig.getLong("v");

    // version 0: nothing to save
    if (version == 0) {
      return;
    }

    if (version == -1) {
      clear();
      if (listener != null) {
        listener.onConfigChanged(2, null);
      }
      return;
    }

    String encrypted = remoteConfig.getString("d");

    // An empty "d" or a decrypted map with no entries keeps both the cached config and the old
    // version.
    if (!TextUtils.isEmpty(encrypted)) {
      String decrypted = NativeKeystore.c(encrypted);
      Logger3.debug("decrypted", decrypted);

      JsonMap config = JsonMap.parse(decrypted);
      Logger3.debug("before", cachedConfig, this.version);
      Logger3.debug(config.size());
      if (config.size() > 0) {
        cachedConfig = config;

        if (listener != null) {
          listener.onConfigChanged(2, cachedConfig.getRaw());
        }

        this.version = version;
        // Saves the encrypted text rather than the decrypted one, because load decrypts what it
        // reads.
        Prefs.edit(this.config.getApplication())
            .putString(getConfigKey(), encrypted)
            .putLong(getVersionKey(), this.version)
            .commit();
      }
      Logger3.debug("after", cachedConfig, this.version);
    }
  }

  long getVersion() {
    return version;
  }

  int getMode() {
    return mode;
  }

  void clear() {
    version = 0;
    cachedConfig = null;
    Prefs.edit(config.getApplication())
        .remove(getConfigKey())
        .remove(getVersionKey())
        .commit();
  }

  /**
   * The keys include the package name and the mode, so package p in mode 1 gives a key ending
   * "_p_1" and each mode keeps its own cache.
   */
  private String getConfigKey() {
    return String.format(Locale.getDefault(), "x-io.bugtags.library-remote_config_config_%s_%d",
        packageName, mode);
  }

  private String getVersionKey() {
    return String.format(Locale.getDefault(), "x-io.bugtags.library-remote_config_version_%s_%d",
        packageName, mode);
  }
}
