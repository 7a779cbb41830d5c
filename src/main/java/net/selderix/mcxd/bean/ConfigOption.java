package net.selderix.mcxd.bean;

/**
 * One entry of the startup info's attribute_config map: a switch or number under "desc".
 */
public class ConfigOption {
    private Desc desc;

    public Desc getDesc() {
        return desc;
    }

    public static class Desc {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
