/*
 * Carries a print id and a result code, which MqttManager sets to "0" or "-1".
 */
package unnamed;

/**
 * 打印结果
 */
public class PrintResult {
    /**
     * 打印数据id
     */
    private String printId;

    private String resultCode;

    public PrintResult(String printId, String resultCode) {
        this.printId = printId;
        this.resultCode = resultCode;
    }
}
