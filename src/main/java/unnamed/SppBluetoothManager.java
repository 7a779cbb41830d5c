/*
 * Drives a Bluetooth SPP printer link through a vendor SPP client, which the constructor creates,
 * initialises and registers callbacks on, once. startDiscovery scans only when no product is
 * current. A found device whose name is an enabled product key stops the scan and is connected.
 * The connect and disconnect callbacks notify the app context. sendOrder records the order as
 * pending and writes its bytes, and a progress report of 100 sends a success result over MQTT and
 * logs it.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.feasycom.controler.FscSppApiImp;
import com.feasycom.controler.FscSppApi;
import com.feasycom.controler.FscSppCallbacksImp;
import com.feasycom.bean.BluetoothDeviceWrapper;

public class SppBluetoothManager {
    /**
     * 单例
     */
    private static volatile SppBluetoothManager instance;
    /**
     * spp客户端
     */
    private FscSppApi sppClient;

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static SppBluetoothManager getInstance() {
        if (instance == null) {
            synchronized (SppBluetoothManager.class) {
                if (instance == null) {
                    instance = new SppBluetoothManager();
                }
            }
        }

        return instance;
    }

    /**
     * Private and run only once through getInstance, so the client is initialised and given
     * callbacks a single time.
     */
    private SppBluetoothManager() {
        //实例化
        sppClient = FscSppApiImp.getInstance(AppContext.getInstance().getContext());
        //初始化
        sppClient.initialize();
        //设置监听
        sppClient.setCallbacks(new FscSppCallbacksImp() {
            @Override
            public void sppDeviceFound(BluetoothDeviceWrapper device, int rssi) {
                super.sppDeviceFound(device, rssi);

                Logger.info("发现蓝牙spp设备 " + device.getName() + " 信号强度 " + device.getRssi());

                // Devices are skipped when getName() is empty or getRssi() is not below zero. The rest connect
                // only when getName() matches an enabled product key.
                if (!TextUtils.isEmpty(device.getName()) && device.getRssi() < 0) {
                    if (AppContext.getInstance().getServerConfig().isProductEnabled(device.getName())) {
                        Logger.info("发起蓝牙连接 " + device.getName() + " 信号强度 " + device.getRssi());
                        // The scan stops before connecting, so no further found device starts a
                        // second connect.
                        sppClient.stopScan();
                        sppClient.connect(device.getAddress(), "1234");
                    }
                }
            }

            @Override
            public void sppConnected(BluetoothDevice bluetoothDevice) {
                super.sppConnected(bluetoothDevice);
                Logger.info("蓝牙连接成功 " + bluetoothDevice.getName());
                // The app context is notified before the connect event is logged.
                AppContext.getInstance().onBluetoothConnected(bluetoothDevice.getName());
                LogManager.getInstance().sendEvent(
                        new ConnectEvent().withDeviceName(bluetoothDevice.getName()).withPrintEvent("Success to write data")
                );
            }

            @Override
            public void sppDisconnected(BluetoothDevice bluetoothDevice) {
                super.sppDisconnected(bluetoothDevice);
                Logger.info("蓝牙断开连接 " + bluetoothDevice.getName());
                AppContext.getInstance().onBluetoothDisconnected();
            }

            @Override
            public void sendPacketProgress(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
                super.sendPacketProgress(bluetoothDevice, i, bytes);

                if (bluetoothDevice != null) {
                    Logger.debug("sendPacketProgress " + bluetoothDevice.getName() + " i " + i + " 数据大小 " + bytes.length);
                }
                // A progress value of 100 is treated as a finished send, and it is reported only
                // for a pending order that has an id.
                if (100 == i && pendingOrder != null && pendingOrder.getId() != null) {
                    MqttManager.getInstance().sendPrintResult(pendingOrder.getId(), true);
                    LogManager.getInstance().sendEvent(
                            new ResultEvent().withOrderId(pendingOrder.getOrderId()).withId(pendingOrder.getId())
                                    .withDataLength(String.valueOf(pendingOrder.getData().length))
                                    .withPayload(AppContext.getInstance().getCurrentProduct().getName())
                                    .withPrintEvent("Success to write data"));
                }
            }
        });
    }

    /**
     * 扫描
     */
    public void startDiscovery() {
        // When a product is already current, the call does nothing.
        if (AppContext.getInstance().getCurrentProduct() == null) {
            sppClient.disconnect();
            sppClient.startScan(0);
        }
    }

    /**
     * 当前待处理订单
     */
    private PrintOrder pendingOrder;

    /**
     * 发送数据给打印机
     *
     * @param printOrder 打印订单
     */
    public void sendOrder(PrintOrder printOrder) {
        // Stored before the bytes are sent, so the progress callback can find this order.
        this.pendingOrder = printOrder;
        sppClient.send(printOrder.getData());
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // disconnect() is called only while isConnected() is true, and nothing happens if the client is null.
        if (sppClient != null && sppClient.isConnected()) {
            sppClient.disconnect();
        }
    }
}
