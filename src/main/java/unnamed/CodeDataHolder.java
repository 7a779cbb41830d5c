/*
 * Pairs an integer code with optional data of any type; code defaults to 10000 and data to null
 * when a constructor omits them.
 */
package unnamed;

public class CodeDataHolder<T> {

    private int code = 10000;

    private T data;

    public CodeDataHolder() {
    }

    public CodeDataHolder(int code) {
        this.code = code;
    }

    public CodeDataHolder(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

}
