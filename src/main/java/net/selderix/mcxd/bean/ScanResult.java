/*
 * Read-only holder for a scan result: a type string and a nested Data with a key and company name,
 * exposed through getters only.
 */
package net.selderix.mcxd.bean;

public class ScanResult {

    private String type;
    private Data data;

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String key;
        private String company_name;

        public String getKey() {
            return key;
        }

        public String getCompanyName() {
            return company_name;
        }
    }
}
