/*
 * Looks up display aliases for price modes in the loaded Config's PriceAlias list. The static
 * methods forward to a single Companion instance, and getTransferPriceAlias wraps a found alias in
 * parentheses.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.selderix.mcxd.bean.Config;
import net.selderix.mcxd.bean.PriceAlias;

public final class ConfigHelper {

    public static final Companion companion = new Companion(null);

    public static final String getPriceAlias(String str) {
        return companion.getPriceAlias(str);
    }

    public static final String getTransferPriceAlias(String str) {
        return companion.getTransferPriceAlias(str);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the alias of the first entry whose name equals mode. It returns "" for an empty
         * mode, for a null or empty list, or when nothing matches. mode must be non-null, and
         * DataManager must hold a Config, because getConfig() is dereferenced directly.
         */
        public final String getPriceAlias(String mode) {
            if (mode.length() == 0) {
                return "";
            }
            DataManager dataManager = DataManager.getInstance();
            Config config = dataManager.getConfig();
            List<PriceAlias> priceAliases = config.getPriceAliases();
            if (priceAliases != null && !priceAliases.isEmpty()) {
                for (PriceAlias priceAlias : priceAliases) {
                    if (mode.equals(priceAlias.getName())) {
                        return priceAlias.getAlias();
                    }
                }
            }
            return "";
        }

        public final String getTransferPriceAlias(String priceConfigType) {
            String alias = getPriceAlias(priceConfigType);
            // An empty alias is returned unwrapped so no empty parentheses appear; an alias "X"
            // becomes "( X )".
            if (TextUtils.isEmpty(alias)) {
                return alias;
            }
            return "( " + alias + " )";
        }
    }
}
