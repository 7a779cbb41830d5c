package unnamed;

import kotlin.Metadata;

/**
 * 购物车输入框的输入类型提供器
 */
@Metadata(mv = {1, 1, 13},
        d1 = "\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\bf\u0018\u0000 \u00042\u00020\u0001:\u0001\u0004J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0005",
        d2 = {"Lcom/solriro/zennelia/ui/widget/logic/attachview/IShopcartInputFiledProvider;", "", "getInputType", "", "Companion", "duokecommon_release"}
)
public interface ShopcartInputFieldProvider {
    /**
     * 提供输入类型的值
     */
    int getInputType();

    ShopcartInputFieldProvider.Companion Companion = ShopcartInputFieldProvider.Companion.INSTANCE;

    @Metadata(mv = {1, 1, 13}, d1 = "\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0010\b\n\u0000\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0005", d2 = {"Lcom/solriro/zennelia/ui/widget/logic/attachview/IShopcartInputFiledProvider$Companion;", "", "()V", "Discount_Type", "", "duokecommon_release"})
    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
