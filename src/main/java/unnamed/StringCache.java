package unnamed;

import android.content.Context;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.Map;

import net.selderix.mcxd.App;

/**
 * Process-wide cache of resolved string resources, keyed by resource id. Ids that were never
 * preloaded still resolve through the fallback in getString.
 */
public class StringCache {

    private static StringCache instance;
    private Map<Integer, String> strings = new HashMap<>();

    /**
     * Lazily creates the single instance on first call. Later calls return that same object, so a
     * preload through any caller is seen by all.
     */
    public static StringCache getInstance() {
        if (instance == null) {
            instance = new StringCache();
        }
        return instance;
    }

    /**
     * Snapshots the listed strings using this Context's resources as they are at call time. Cached
     * values do not follow later configuration changes until preload runs again.
     */
    public void preload(Context context) {
        // Clearing first means a second preload fully replaces the earlier values instead of
        // mixing results from two Contexts.
        strings.clear();
        strings.put(2131755616, loadString(context, 2131755616));
        strings.put(2131755577, loadString(context, 2131755577));
        strings.put(2131755624, loadString(context, 2131755624));
        strings.put(2131755584, loadString(context, 2131755584));
        strings.put(2131755780, loadString(context, 2131755780));
        strings.put(2131756091, loadString(context, 2131756091));
        strings.put(2131755575, loadString(context, 2131755575));
        strings.put(2131755510, loadString(context, 2131755510));
        strings.put(2131756049, loadString(context, 2131756049));
        strings.put(2131755623, loadString(context, 2131755623));
        strings.put(2131755620, loadString(context, 2131755620));
        strings.put(2131755515, loadString(context, 2131755515));
        strings.put(2131755507, loadString(context, 2131755507));
        strings.put(2131755877, loadString(context, 2131755877));
        strings.put(2131755649, loadString(context, 2131755649));
        strings.put(2131755388, loadString(context, 2131755388));
        strings.put(2131755914, loadString(context, 2131755914));
        strings.put(2131756072, loadString(context, 2131756072));
        strings.put(2131755692, loadString(context, 2131755692));
        strings.put(2131755689, loadString(context, 2131755689));
        strings.put(2131756087, loadString(context, 2131756087));
        strings.put(2131756070, loadString(context, 2131756070));
        strings.put(2131755855, loadString(context, 2131755855));
        strings.put(2131755459, loadString(context, 2131755459));
        strings.put(2131755374, loadString(context, 2131755374));
        strings.put(2131755881, loadString(context, 2131755881));
        strings.put(2131755518, loadString(context, 2131755518));
        strings.put(2131756067, loadString(context, 2131756067));
        strings.put(2131756071, loadString(context, 2131756071));
        strings.put(2131756092, loadString(context, 2131756092));
        strings.put(2131755280, loadString(context, 2131755280));
        strings.put(2131755585, loadString(context, 2131755585));
        strings.put(2131756069, loadString(context, 2131756069));
        strings.put(2131756131, loadString(context, 2131756131));
        strings.put(2131755504, loadString(context, 2131755504));
        strings.put(2131755509, loadString(context, 2131755509));
        strings.put(2131755626, loadString(context, 2131755626));
        strings.put(2131756090, loadString(context, 2131756090));
        strings.put(2131755576, loadString(context, 2131755576));
        strings.put(2131755702, loadString(context, 2131755702));
        strings.put(2131755705, loadString(context, 2131755705));
        strings.put(2131755625, loadString(context, 2131755625));
        strings.put(2131755382, loadString(context, 2131755382));
        strings.put(2131755277, loadString(context, 2131755277));
        strings.put(2131755650, loadString(context, 2131755650));
        strings.put(2131756134, loadString(context, 2131756134));
        strings.put(2131755664, loadString(context, 2131755664));
        strings.put(2131755665, loadString(context, 2131755665));
        strings.put(2131756020, loadString(context, 2131756020));
        strings.put(2131755661, loadString(context, 2131755661));
        strings.put(2131756026, loadString(context, 2131756026));
        strings.put(2131755278, loadString(context, 2131755278));
        strings.put(2131755792, loadString(context, 2131755792));
        strings.put(2131755900, loadString(context, 2131755900));
        strings.put(2131755660, loadString(context, 2131755660));
        strings.put(2131755605, loadString(context, 2131755605));
        strings.put(2131755606, loadString(context, 2131755606));
        strings.put(2131756179, loadString(context, 2131756179));
        strings.put(2131756181, loadString(context, 2131756181));
        strings.put(2131756180, loadString(context, 2131756180));
        strings.put(2131756178, loadString(context, 2131756178));
        strings.put(2131755635, loadString(context, 2131755635));
        strings.put(2131755633, loadString(context, 2131755633));
        strings.put(2131755688, loadString(context, 2131755688));
        strings.put(2131755557, loadString(context, 2131755557));
        strings.put(2131755628, loadString(context, 2131755628));
        strings.put(2131755503, loadString(context, 2131755503));
        strings.put(2131756129, loadString(context, 2131756129));
        strings.put(2131755813, loadString(context, 2131755813));
        strings.put(2131755476, loadString(context, 2131755476));
        strings.put(2131755478, loadString(context, 2131755478));
        strings.put(2131755461, loadString(context, 2131755461));
        strings.put(2131755472, loadString(context, 2131755472));
        strings.put(2131755453, loadString(context, 2131755453));
        strings.put(2131755483, loadString(context, 2131755483));
        strings.put(2131755444, loadString(context, 2131755444));
        strings.put(2131755999, loadString(context, 2131755999));
        // A resource id listed more than once is simply loaded again and overwrites its own entry.
        // The map holds one value per id.
        strings.put(2131755228, loadString(context, 2131755228));
        strings.put(2131756125, loadString(context, 2131756125));
        strings.put(2131756008, loadString(context, 2131756008));
        strings.put(2131756011, loadString(context, 2131756011));
        strings.put(2131755993, loadString(context, 2131755993));
        strings.put(2131756063, loadString(context, 2131756063));
        strings.put(2131755506, loadString(context, 2131755506));
        strings.put(2131756115, loadString(context, 2131756115));
        strings.put(2131755887, loadString(context, 2131755887));
        strings.put(2131756123, loadString(context, 2131756123));
        strings.put(2131755872, loadString(context, 2131755872));
        strings.put(2131756079, loadString(context, 2131756079));
        strings.put(2131756119, loadString(context, 2131756119));
        strings.put(2131756096, loadString(context, 2131756096));
        strings.put(2131755936, loadString(context, 2131755936));
        strings.put(2131755854, loadString(context, 2131755854));
        strings.put(2131755884, loadString(context, 2131755884));
        strings.put(2131755684, loadString(context, 2131755684));
        strings.put(2131755701, loadString(context, 2131755701));
        strings.put(2131755676, loadString(context, 2131755676));
        strings.put(2131756068, loadString(context, 2131756068));
        strings.put(2131755943, loadString(context, 2131755943));
        strings.put(2131756128, loadString(context, 2131756128));
        strings.put(2131755772, loadString(context, 2131755772));
        strings.put(2131756017, loadString(context, 2131756017));
        strings.put(2131756022, loadString(context, 2131756022));
        strings.put(2131756030, loadString(context, 2131756030));
        strings.put(2131755907, loadString(context, 2131755907));
        strings.put(2131756220, loadString(context, 2131756220));
        strings.put(2131756219, loadString(context, 2131756219));
        strings.put(2131756217, loadString(context, 2131756217));
        strings.put(2131756218, loadString(context, 2131756218));
        strings.put(2131755228, loadString(context, 2131755228));
        strings.put(2131756114, loadString(context, 2131756114));
        strings.put(2131756111, loadString(context, 2131756111));
        strings.put(2131755991, loadString(context, 2131755991));
        strings.put(2131756018, loadString(context, 2131756018));
        strings.put(2131755394, loadString(context, 2131755394));
        strings.put(2131755758, loadString(context, 2131755758));
        strings.put(2131755691, loadString(context, 2131755691));
        strings.put(2131756042, loadString(context, 2131756042));
        strings.put(2131755833, loadString(context, 2131755833));
        strings.put(2131755373, loadString(context, 2131755373));
        strings.put(2131755762, loadString(context, 2131755762));
        strings.put(2131755808, loadString(context, 2131755808));
        strings.put(2131755450, loadString(context, 2131755450));
        strings.put(2131755449, loadString(context, 2131755449));
        strings.put(2131755828, loadString(context, 2131755828));
        strings.put(2131755273, loadString(context, 2131755273));
        strings.put(2131755463, loadString(context, 2131755463));
        strings.put(2131755086, loadString(context, 2131755086));
        strings.put(2131755057, loadString(context, 2131755057));
    }

    /**
     * Throws the Resources not-found exception for an unknown id. Such an exception would abort
     * preload partway, leaving only the entries put before it.
     */
    private String loadString(Context context, @StringRes int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Preloaded ids return the snapshot taken by preload. Any other id is resolved live through
     * the application context at call time. So the two kinds can differ after a configuration
     * change.
     */
    public String getString(@StringRes int resId) {
        // containsKey, rather than a null check on get, decides the cache hit. A stored null value
        // would therefore be returned as is.
        if (strings == null || !strings.containsKey(resId)) {
            return App.getContext().getResources().getString(resId);
        }
        return strings.get(resId);
    }
}
