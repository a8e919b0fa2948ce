/*
 * Stores CommandBean rows in command_table through the framework EntityManager, and adds queries
 * that pick which commands need scheduling, cancelling or clearing. A single instance, built
 * lazily from the application context, serves every caller. DbOperateHelper does all of its reads
 * and writes through getInstance().
 */
package com.cyvenor.apkmanager.db;

import android.content.Context;

import com.cyvenor.apkmanager.task.bean.CommandBean;
import com.cyvenor.framework.db.EntityManager;
import com.cyvenor.framework.db.EntityManagerFactory;
import com.cyvenor.framework.db.sqlite.Selector;
import com.cyvenor.framework.db.sqlite.WhereBuilder;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;

import java.util.List;

public class CommandProvider extends BaseProvider<CommandBean> {

    private static final String TABLE = "command_table";

    private CommandProvider(Context appContext) {
        super(appContext);
    }

    public static CommandProvider getInstance() {
        return CommandProviderHolder.sInstance;
    }

    /**
     * The JVM initialises this holder on first access, so the instance is created exactly once, on
     * the first getInstance() call, without explicit locking.
     */
    private static final class CommandProviderHolder {
        public static CommandProvider sInstance = new CommandProvider(NunaiosContextProvider.getApplicationContext());
    }

    @Override
    protected EntityManager<CommandBean> entityManagerFactory() {
        // The base constructor also stores this return value into dbMananger, so both assignments
        // hold the same manager.
        dbMananger = EntityManagerFactory.getInstance(mContext, DB_VERSION, DB_ACCOUNT, null, null).
                getEntityManager(CommandBean.class, TABLE);
        return dbMananger;
    }

    @Override
    public List<CommandBean> getAllData() {
        return dbMananger.findAll();
    }

    @Override
    public CommandBean getDataById(int id) {
        return dbMananger.findById(id);
    }

    @Override
    public void saveOrUpdateAll(List<CommandBean> dataList) {
        dbMananger.saveOrUpdateAll(dataList);
    }

    @Override
    public void saveOrUpdate(CommandBean commandBean) {
        dbMananger.saveOrUpdate(commandBean);
    }

    @Override
    public void deleteAll() {
        dbMananger.deleteAll();
    }

    @Override
    public void deleteById(int id) {
        dbMananger.deleteById(id);
    }

    //------业务处理

    /**
     * 1、 需要设置但尚未设置成功的命令（对于广告不设置Alarm）
     */
    public List<CommandBean> queryNeedSetAlarmButAd() {
        Selector selector = null;
        selector = Selector.create();
        // Matches commands that are not yet successful and not deleted, whose window contains now
        // (startTime before it, endTime after it), and drops cmdCode 4001. Each bound reads the
        // clock separately, so the two instants can differ by a few milliseconds.
        selector.where(WhereBuilder.create().and("isSuccess", "=", false).and("isDelete", "=", false)).
                and("startTime", "<", System.currentTimeMillis()).and("endTime", ">", System.currentTimeMillis()).
                and("cmdCode", "<>", 4001);
        return dbMananger.findAll(selector);
    }

    /**
     * 2、 需要设置但尚未设置成功的命令（排除传入的命令）
     */
    public List<CommandBean> queryNeedSetAlarmWithoutServerConfig(List<CommandBean> noFiltrationCommands) {
        Selector selector = null;
        selector = Selector.create();
        WhereBuilder whereBuilder = WhereBuilder.create().and("isSuccess", "=", false).and("isDelete", "=", false).
                and("startTime", "<", System.currentTimeMillis()).and("endTime", ">", System.currentTimeMillis());

        // Each passed command ANDs in one more "_id <>" condition. An empty list leaves only the
        // pending-and-active conditions.
        for (CommandBean bean : noFiltrationCommands) {
            whereBuilder.and("_id", "<>", bean.id);
        }
        selector.where(whereBuilder);
        return dbMananger.findAll(selector);
    }

    /**
     * 3、 查询与服务器下发命令id相同的本地命令
     */
    public List<CommandBean> queryFromServerIds(List<CommandBean> beans) {
        Selector selector = null;
        selector = Selector.create();
        WhereBuilder whereBuilder = WhereBuilder.create();
        // Ids are joined with OR, so a row is returned when its _id equals any passed id; ids 3
        // and 7 build _id = 3 OR _id = 7.
        for (CommandBean bean : beans) {
            whereBuilder.or("_id", "=", bean.id);
        }
        selector.where(whereBuilder);

        return dbMananger.findAll(selector);
    }

    /**
     * 4、需要取消Alarm的命令
     */
    public List<CommandBean> queryNeedCancelAlarm() {
        Selector selector = null;
        selector = Selector.create();
        // Unlike the first query, isSuccess is not checked: every non-deleted command inside its
        // time window is returned.
        selector.where(WhereBuilder.create().and("isDelete", "=", false)).
                and("startTime", "<", System.currentTimeMillis()).and("endTime", ">", System.currentTimeMillis());

        return dbMananger.findAll(selector);
    }

    /**
     * 5、需要清除的命令：重试次数达到上限或者已经删除
     */
    public List<CommandBean> queryNeedClearCommand() {
        Selector selector = null;
        selector = Selector.create();
        // Either condition is enough: retryCount 2 with isDelete false is returned, and so is
        // retryCount 0 with isDelete true.
        selector.where(WhereBuilder.create().and("retryCount", ">=", 2)).
                or("isDelete", "=", true);
        return dbMananger.findAll(selector);
    }
}
