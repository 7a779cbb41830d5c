package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Common base of the app's DAOs (ProductDao); greenDAO's AbstractDao with the app's constructors.
 */
public abstract class BaseDao<T, K> extends AbstractDao<T, K> {

    public BaseDao(DaoConfig config) {
        super(config);
    }

    public BaseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }
}
