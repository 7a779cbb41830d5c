package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.selderix.mcxd.App;

/**
 * Hub of the cloud-print relay: holds the relay's server config (printer products and MQTT
 * broker) and the log settings that the start-up sync loads, and joins the Bluetooth printer to
 * the MQTT broker. When a printer whose name is an enabled product connects, the relay connects
 * to the broker with that product's account; print jobs from the broker go to the printer.
 * <p>
 * SyncPresenter fills it as a builder: the setters set the parts, apply() applies them.
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServerConfig serverConfig;
    private ClientInfo clientInfo = new ClientInfo();
    private AccessConfig accessConfig;
    private ServerConfig.ProductItem currentProduct;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public AppContext setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
        return this;
    }

    public AppContext setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public AppContext setAccessConfig(AccessConfig accessConfig) {
        this.accessConfig = accessConfig;
        return this;
    }

    /**
     * Applies what was set: the log client gets the app's info and credentials, and the printer
     * search starts when the company has an enabled printer product.
     */
    public void apply() {
        if (accessConfig != null) {
            LogManager.getInstance().init(clientInfo, accessConfig);
        }
        if (serverConfig != null && serverConfig.hasEnabledProduct()) {
            SppBluetoothManager.getInstance().startDiscovery();
        }
    }

    public Context getContext() {
        return App.getContext();
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    /**
     * The printer product connected now, or null.
     */
    public ServerConfig.ProductItem getCurrentProduct() {
        return currentProduct;
    }

    /**
     * The relay's default broker is the production one.
     */
    public boolean isBeta() {
        return false;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void onBluetoothConnected(String deviceName) {
        currentProduct = serverConfig.getProduct(deviceName);
        MqttManager.getInstance().setServerAddress(serverConfig.buildServerUri());
        MqttManager.getInstance().setServerConfig(serverConfig).setAccount(currentProduct).connect();
    }

    /**
     * The printer is gone: the relay leaves the broker and looks for the printer again.
     */
    public void onBluetoothDisconnected() {
        currentProduct = null;
        MqttManager.getInstance().disconnect();
        SppBluetoothManager.getInstance().startDiscovery();
    }

    public void onPrintOrder(PrintOrder printOrder) {
        SppBluetoothManager.getInstance().sendOrder(printOrder);
    }
}
