/*
 * Declares one method returning an int input-type value, plus a Companion whose private
 * constructor allows only the single stateless INSTANCE.
 */
package unnamed;


/**
 * 购物车输入框的输入类型提供器
 */
public interface ShopcartInputFieldProvider {
    /**
     * 提供输入类型的值
     */
    int getInputType();

    ShopcartInputFieldProvider.Companion Companion = ShopcartInputFieldProvider.Companion.INSTANCE;

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
