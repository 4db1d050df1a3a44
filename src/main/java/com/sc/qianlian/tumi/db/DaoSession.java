/*
 * Holds one DAO for each of the two entities for a single session. The constructor clones each
 * config from the master's map, gives the copy its own identity scope, builds the DAO on it and
 * registers it under its entity class, so the base session's generic calls reach the right DAO.
 */
package com.sc.qianlian.tumi.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.sc.qianlian.tumi.beans.InfoBean;
import com.sc.qianlian.tumi.beans.WelComeAdBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig infoBeanDaoConfig;
    private final DaoConfig welComeAdBeanDaoConfig;

    private final InfoBeanDao infoBeanDao;
    private final WelComeAdBeanDao welComeAdBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means the identity scope set next belongs to this session only, and the
        // master's shared config stays untouched.
        infoBeanDaoConfig = daoConfigMap.get(InfoBeanDao.class).clone();
        infoBeanDaoConfig.initIdentityScope(type);

        welComeAdBeanDaoConfig = daoConfigMap.get(WelComeAdBeanDao.class).clone();
        welComeAdBeanDaoConfig.initIdentityScope(type);

        infoBeanDao = new InfoBeanDao(infoBeanDaoConfig, this);
        welComeAdBeanDao = new WelComeAdBeanDao(welComeAdBeanDaoConfig, this);

        registerDao(InfoBean.class, infoBeanDao);
        registerDao(WelComeAdBean.class, welComeAdBeanDao);
    }
    
    public InfoBeanDao getInfoBeanDao() {
        return infoBeanDao;
    }

    public WelComeAdBeanDao getWelComeAdBeanDao() {
        return welComeAdBeanDao;
    }

}
