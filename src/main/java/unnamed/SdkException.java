/*
 * Checked exception carrying a string code and a detail beside its message; the public fatal flag
 * defaults to false and errorCode to -1111, and getDisplayMessage returns the message given to the
 * constructor.
 */
package unnamed;

public class SdkException extends Exception {
    private static final long serialVersionUID = -3451945810203597732L;
    public Boolean fatal = false;
    public int errorCode = -1111;

    private String code;
    private String detail;
    public SdkException(String code, String message, String detail) {
        super(message);
        this.code = code;
        this.detail= detail;
    }

    public SdkException(String code, String message, Throwable cause,  String detail) {
        super(message, cause);
        this.code = code;
        this.detail= detail;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return super.getMessage();
    }
}
