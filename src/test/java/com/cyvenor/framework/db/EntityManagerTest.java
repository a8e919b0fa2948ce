package com.cyvenor.framework.db;

import com.cyvenor.framework.db.annotation.Column;
import com.cyvenor.framework.db.annotation.Id;
import com.cyvenor.framework.db.annotation.Table;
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

    /**
     * The columns of apkmanager's CommandBean (its part, P23, is not in the build yet).
     */
    @Table(version = 2)
    public static class Command {
        @Column public int cmdCode;
        @Column public String command;
        @Id public int id;
        @Column public boolean isSuccess;
        @Column public boolean isDelete;
        @Column public long startTime;
        @Column public int retryCount;
    }

    private static Command command(String text, int retryCount, boolean isDelete) {
        Command c = new Command();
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
        EntityManager<Command> manager = EntityManagerFactory.getInstance(RuntimeEnvironment.getApplication(),
                2, "apkManager", null, null).getEntityManager(Command.class, "command_table");
        manager.deleteAll();
        Command fresh = command("reboot", 0, false);
        Command retried = command("clear cache", 2, false);
        Command deleted = command("install x", 0, true);
        manager.saveOrUpdateAll(Arrays.asList(fresh, retried, deleted));

        // saveOrUpdate of the same id replaces the row.
        fresh.retryCount = 1;
        manager.saveOrUpdate(fresh);
        assertEquals(3, manager.findAll().size());
        Command found = manager.findById(fresh.id);
        assertEquals("reboot", found.command);
        assertEquals(1, found.retryCount);
        assertEquals(1000L, found.startTime);

        // queryNeedClearCommand: retried to the limit, or deleted.
        List<Command> toClear = manager.findAll(Selector.create()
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
