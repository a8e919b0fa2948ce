package com.cyvenor.tv.lib.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyvenor.tv.lib.database.bean.UpgradeMessage;
import com.cyvenor.tv.lib.database.dao.BaseDao;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;
import com.cyvenor.tv.lib.database.helper.UpgradeUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDBHelperTest {

    @DatabaseTable(tableName = "history")
    public static class HistoryV1 {
        @DatabaseField(id = true)
        public String videoId;
        @DatabaseField
        public String name;
    }

    /** Version 2 of the same table gained a column. */
    @DatabaseTable(tableName = "history")
    public static class HistoryV2 {
        @DatabaseField(id = true)
        public String videoId;
        @DatabaseField
        public String name;
        @DatabaseField
        public int watchTime;
    }

    static class HistoryDbHelper extends BaseDBHelper {
        private final Class table;

        HistoryDbHelper(Context context, int version, Class table) {
            super(context, "history_test.db", version);
            this.table = table;
        }

        @Override
        protected List<Class> getTableClass() {
            return Collections.singletonList(table);
        }

        @Override
        protected List<UpgradeMessage> getUpgradeMessage() {
            UpgradeMessage message = new UpgradeMessage();
            message.clazz = table;
            message.operationType = UpgradeUtil.OPERATION_TYPE.ADD;
            return Collections.singletonList(message);
        }
    }

    @Test
    public void tableIsCreatedThenUpgradedKeepingItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        HistoryDbHelper v1 = new HistoryDbHelper(context, 1, HistoryV1.class);
        HistoryV1 old = new HistoryV1();
        old.videoId = "v1";
        old.name = "First";
        new BaseDao<HistoryV1, String>(v1, HistoryV1.class) { }.add(old);
        v1.close();

        HistoryDbHelper v2 = new HistoryDbHelper(context, 2, HistoryV2.class);
        BaseDao<HistoryV2, String> dao = new BaseDao<HistoryV2, String>(v2, HistoryV2.class) { };
        HistoryV2 kept = dao.query("v1");
        assertEquals("First", kept.name);
        assertEquals(0, kept.watchTime);

        kept.watchTime = 120;
        dao.update(kept);
        assertEquals(120, dao.queryForAll().get(0).watchTime);
        v2.close();
    }
}
