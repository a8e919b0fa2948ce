package com.cyvenor.framework.db;

import com.cyvenor.apkmanager.task.bean.CommandBean;
import com.cyvenor.framework.db.sqlite.Selector;
import com.cyvenor.framework.db.sqlite.WhereBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EntityManagerTest {

    private static CommandBean command(String text, int retryCount, boolean isDelete) {
        CommandBean c = new CommandBean();
        c.id = Math.abs(text.hashCode());
        c.command = text;
        c.cmdCode = 4001;
        c.retryCount = retryCount;
        c.isDelete = isDelete;
        c.startTime = 1000L;
        return c;
    }

    @Test
    public void storesAndSelectsCommandsAsCommandProviderDoes() {
        EntityManager<CommandBean> manager = EntityManagerFactory.getInstance(RuntimeEnvironment.getApplication(),
                2, "apkManager", null, null).getEntityManager(CommandBean.class, "command_table");
        manager.deleteAll();
        CommandBean fresh = command("reboot", 0, false);
        CommandBean retried = command("clear cache", 2, false);
        CommandBean deleted = command("install x", 0, true);
        manager.saveOrUpdateAll(Arrays.asList(fresh, retried, deleted));

        // saveOrUpdate of the same id replaces the row.
        fresh.retryCount = 1;
        manager.saveOrUpdate(fresh);
        assertEquals(3, manager.findAll().size());
        CommandBean found = manager.findById(fresh.id);
        assertEquals("reboot", found.command);
        assertEquals(1, found.retryCount);
        assertEquals(1000L, found.startTime);

        // queryNeedClearCommand: retried to the limit, or deleted.
        List<CommandBean> toClear = manager.findAll(Selector.create()
                .where(WhereBuilder.create().and("retryCount", ">=", 2)).or("isDelete", "=", true));
        assertEquals(2, toClear.size());
        // A value is a bound argument, never SQL text.
        assertEquals(0, manager.findAll(Selector.create()
                .where(WhereBuilder.create().and("command", "=", "x' OR '1'='1"))).size());
        // queryFromServerIds: ORs of ids.
        assertEquals(2, manager.findAll(Selector.create().where(WhereBuilder.create()
                .or("_id", "=", fresh.id).or("_id", "=", deleted.id))).size());

        manager.deleteById(deleted.id);
        assertNull(manager.findById(deleted.id));
        assertEquals(2, manager.findAll().size());
    }
}
