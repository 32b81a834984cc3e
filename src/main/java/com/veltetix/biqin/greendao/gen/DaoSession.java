/*
 * Builds the MessageDao for one session. The constructor copies the shared MessageDao config from
 * the map passed in by DaoMaster.newSession, gives the copy the requested identity scope, and
 * registers the DAO for Message so the base session can route entity calls to it.
 */
package com.veltetix.biqin.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.veltetix.biqin.bean.dao.Message;

import com.veltetix.biqin.greendao.gen.MessageDao;

// Stands in for the code greenDAO 3.3.0's generator makes for bean.dao.Message; written by hand in
// the generator's form.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;

    private final MessageDao messageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map; if MessageDao is absent from the map, get returns null and clone throws.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        messageDao = new MessageDao(messageDaoConfig, this);

        registerDao(Message.class, messageDao);
    }
    
    public MessageDao getMessageDao() {
        return messageDao;
    }

}
