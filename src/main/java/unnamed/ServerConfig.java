/*
 * Holds server settings with defaults in seconds, plus the product list. Products are looked up by
 * key through a map that is built on first use. The millisecond getters multiply the stored
 * seconds by 1000.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

/**
 * 服务器配置
 */
public class ServerConfig {
    /**
     * 单位为秒
     */
    private int keepAliveSeconds = 15;
    private int reconnectSeconds = 10;
    /**
     * 单位为秒
     */
    private int timeoutSeconds = 15;
    /**
     * 单位为秒
     */
    private int retrySeconds = 1;
    private int pollSeconds = 10;
    /**
     * mqtt服务器
     */
    @SerializedName(value = "mqtt_server")
    private MqttServer mqttServer;

    private List<ProductItem> products;

    /**
     * Built lazily from products, so a change to products after the first lookup is not reflected.
     */
    private Map<String, ProductItem> productMap;


    public static class ProductItem {
        private String name;
        private String key;
        private String secret;
        private boolean enabled;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public String getSecret() {
            return secret;
        }
    }

    public static class MqttServer {
        private String host;
        private String port;

        public String getHost() {
            return host;
        }

    }

    /**
     * 组装配置的mqtt服务器地址
     * @return mqtt服务器
     */
    public String buildServerUri() {
        // Without an mqtt_server entry, a fixed default address is returned.
        if (mqttServer == null) {
            return "tcp://io.mqtt-vendor.example:55558";
        }

        return "tcp://" + mqttServer.getHost() + ":" + mqttServer.port;
    }

    public ProductItem getProduct(String productKey) {
        if (productMap == null) {
            buildProductMap();
        }
        return productMap.get(productKey);
    }

    public boolean isProductEnabled(String productKey) {
        ProductItem item = getProduct(productKey);
        // An unknown key and a disabled product both give false.
        return item != null && item.enabled;
    }

    public boolean hasEnabledProduct() {
        if (products != null && products.size() > 0) {
            for (ProductItem item : products) {
                if (item.enabled) {
                    return true;
                }
            }
        }
        return false;
    }

    private void buildProductMap() {
        productMap = new HashMap<>();
        if (products != null && products.size() > 0) {
            for (ProductItem item : products) {
                // Keyed by getKey(). When two products share a key, the later one in the list
                // wins.
                productMap.put(item.getKey(), item);
            }
        }
    }

    public int getKeepAliveMillis() {
        // Example: the default 15 seconds gives 15000 ms.
        return keepAliveSeconds * 1000;
    }

    public int getTimeoutMillis() {
        return timeoutSeconds * 1000;
    }

    public int getRetryMillis() {
        return retrySeconds * 1000;
    }
}
