package unnamed;

/**
 * Encapsulates a parsed response for delivery
 *
 */
public class Result<T> {
    /** 成功返回的结果 */
    public final T value;

    /** 错误信息 **/
    public final NetworkError error;

    /**
     * This flag is mutable and false unless a caller sets it.
     */
    public boolean intermediate = false;		//true if this is intermediate response delivery

    /**
     * Returns a successful response containing the pack object.
     * @param result 结果
     * @param <T> 返回类型
     * @return Result
     */
    public static <T> Result<T> success(T result) {
        return new Result<T>(result);
    }

    /**
     * Returns a failed response containing the given error.
     * @param error 异常类型
     * @param <T> 返回类型
     * @return Result
     */
    public static <T> Result<T> failure(NetworkError error) {
        // Passing a null error yields a result whose isSuccess() returns true.
        return new Result<T>(error);
    }

    /**
     * Returns a successful response containing the pack object. 请求成功后，初始化返回值
     */
    private Result(T value) {
        this.value = value;
        this.error = null;
    }

    /**
     * 请求失败后，初始化返回值
     */
    private Result(NetworkError error) {
        this.value = null;
        this.error = error;
    }

    /** 是否成功 */
    public boolean isSuccess() {
        // Success depends only on error being null, so success(null) is still a success.
        return error == null;
    }


    public interface SuccessListener<T> {
        public void onSuccess(T value);
    }

    public interface ErrorListener {
        public void onError(NetworkError error);
    }

}
