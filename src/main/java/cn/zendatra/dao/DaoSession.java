/*
 * Builds one database session over five history tables. For each table the constructor copies the
 * shared configuration from the passed map, gives the copy its own identity scope of the requested
 * type, wraps it in a DAO bound to this session, and registers that DAO under its entity class.
 * Callers then get the DAOs through the getters, and clear() empties the five identity scopes so
 * later loads read rows from the database again.
 */
package cn.zendatra.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.zendatra.bean.AdClickHistory;
import cn.zendatra.bean.FacilitatorSearchHistory;
import cn.zendatra.bean.MessageReadHistory;
import cn.zendatra.bean.TrafficViolationHistory;
import cn.zendatra.bean.UserOrderSearchHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configurations; clear() reaches the identity scopes through these,
     * so they must be the same objects the DAOs were built from.
     */
    private final DaoConfig facilitatorSearchHistoryDaoConfig;
    private final DaoConfig userOrderSearchHistoryDaoConfig;
    private final DaoConfig trafficViolationHistoryDaoConfig;
    private final DaoConfig messageReadHistoryDaoConfig;
    private final DaoConfig adClickHistoryDaoConfig;

    private final FacilitatorSearchHistoryDao facilitatorSearchHistoryDao;
    private final UserOrderSearchHistoryDao userOrderSearchHistoryDao;
    private final TrafficViolationHistoryDao trafficViolationHistoryDao;
    private final MessageReadHistoryDao messageReadHistoryDao;
    private final AdClickHistoryDao adClickHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends
            AbstractDao<?,
            ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here private to this session, so two sessions
        // opened from the same map do not share cached entities; if the map has no entry for one
        // of the five DAO classes, get returns null and the constructor throws
        // NullPointerException.
        facilitatorSearchHistoryDaoConfig = daoConfigMap.get(FacilitatorSearchHistoryDao.class)
                .clone();
        facilitatorSearchHistoryDaoConfig.initIdentityScope(type);

        userOrderSearchHistoryDaoConfig = daoConfigMap.get(UserOrderSearchHistoryDao.class)
                .clone();
        userOrderSearchHistoryDaoConfig.initIdentityScope(type);

        trafficViolationHistoryDaoConfig = daoConfigMap.get(TrafficViolationHistoryDao.class)
                .clone();
        trafficViolationHistoryDaoConfig.initIdentityScope(type);

        messageReadHistoryDaoConfig = daoConfigMap.get(MessageReadHistoryDao.class).clone();
        messageReadHistoryDaoConfig.initIdentityScope(type);

        adClickHistoryDaoConfig = daoConfigMap.get(AdClickHistoryDao.class).clone();
        adClickHistoryDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope, because each DAO
        // takes the scope its config holds at construction time.
        facilitatorSearchHistoryDao = new FacilitatorSearchHistoryDao
                (facilitatorSearchHistoryDaoConfig, this);
        userOrderSearchHistoryDao = new UserOrderSearchHistoryDao
                (userOrderSearchHistoryDaoConfig, this);
        trafficViolationHistoryDao = new TrafficViolationHistoryDao
                (trafficViolationHistoryDaoConfig, this);
        messageReadHistoryDao = new MessageReadHistoryDao(messageReadHistoryDaoConfig, this);
        adClickHistoryDao = new AdClickHistoryDao(adClickHistoryDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, load and query
        // methods find the matching DAO from an entity object alone.
        registerDao(FacilitatorSearchHistory.class, facilitatorSearchHistoryDao);
        registerDao(UserOrderSearchHistory.class, userOrderSearchHistoryDao);
        registerDao(TrafficViolationHistory.class, trafficViolationHistoryDao);
        registerDao(MessageReadHistory.class, messageReadHistoryDao);
        registerDao(AdClickHistory.class, adClickHistoryDao);
    }

    /**
     * Only the in-memory entity caches are emptied; no rows in the database are deleted or
     * changed.
     */
    public void clear() {
        facilitatorSearchHistoryDaoConfig.getIdentityScope().clear();
        userOrderSearchHistoryDaoConfig.getIdentityScope().clear();
        trafficViolationHistoryDaoConfig.getIdentityScope().clear();
        messageReadHistoryDaoConfig.getIdentityScope().clear();
        adClickHistoryDaoConfig.getIdentityScope().clear();
    }

    public FacilitatorSearchHistoryDao getFacilitatorSearchHistoryDao() {
        return facilitatorSearchHistoryDao;
    }

    public UserOrderSearchHistoryDao getUserOrderSearchHistoryDao() {
        return userOrderSearchHistoryDao;
    }

    public TrafficViolationHistoryDao getTrafficViolationHistoryDao() {
        return trafficViolationHistoryDao;
    }

    public MessageReadHistoryDao getMessageReadHistoryDao() {
        return messageReadHistoryDao;
    }

    public AdClickHistoryDao getAdClickHistoryDao() {
        return adClickHistoryDao;
    }

}
