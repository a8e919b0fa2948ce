/*
 * Runs reads and writes for the play_history table through the base DAO, and adds lookups by album
 * id, single-video id and primary key. Every custom query requires isIntact to equal "1", so rows
 * with any other value never appear in them, and queryForAll shares that filter through
 * queryHistory(0). The add, delete, update, query and queryForAll overrides are synchronized on
 * this DAO, but the custom query methods are not. Each query starts from a fresh builder from
 * getQueryBuilder, and it returns null when no builder is available or when the query throws after
 * printing the stack trace.
 */
package com.cyvenor.nunai.playhistory.core;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.database.dao.BaseDao;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;

import java.util.List;

/**
 * @Description 联通-播放历史的dao实体对象，本类接管 播放历史 的所有数据库操作；
 */
public class UnionHistoryDao extends BaseDao<UnionHistoryBean, String> {
    private static final String COLUMNS_LAST_WATCHTIME = "lastTimestamp"; // 最近一次观看时间
    private static final String COLUMNS_PID = "importClipId"; //剧集ID;

    private static final String COLUMNS_VID = "importPartId"; //视频ID;
    private static final String COLUMNS_LOCAL_ID = "localId"; //内部ID
    private static final String COLUMNS_CPID = "uniCpId"; //联通CpId

    private static final String COLUMNS_VIDEO_TYPE = "isIntact"; //播放历史类型  1-整部

    /**
     * Same value as UnionHistoryBean.VIDEO_TYPE_COMPLETELY; isIntact is stored as a string, so the
     * match is on the string "1".
     */
    private static final String COLUMNS_VIDEO_TYPE_COMPLETE = "1"; //播放历史类型  1-整部


    public UnionHistoryDao(BaseDBHelper dataBaseHelper) {
        super(dataBaseHelper);
    }

    @Override
    public synchronized void add(UnionHistoryBean unionHistoryBean) {
        super.add(unionHistoryBean);
    }

    @Override
    public synchronized void delete(UnionHistoryBean unionHistoryBean) {
        super.delete(unionHistoryBean);
    }

    @Override
    public synchronized void update(UnionHistoryBean unionHistoryBean) {
        super.update(unionHistoryBean);
    }

    @Override
    public synchronized UnionHistoryBean query(String id) {
        return super.query(id);
    }

    @Override
    public synchronized List<UnionHistoryBean> queryForAll() {
        // A count of 0 means no limit, so this returns every isIntact "1" row with the newest
        // lastTimestamp first.
        return queryHistory(0);
    }

    /*
     * [联通]从数据库中查询一整部分集播放记录；
     * @param pid      大专辑id；
     * @param cpId     大专辑id 所属cpID；
     */
    public UnionHistoryBean queryForPidForCp(String pid, String cpId) {
        // When StringUtils.equalsNull reports pid as empty, returns null without querying.
        if (StringUtils.equalsNull(pid)) {
            return null;
        }

        QueryBuilder<UnionHistoryBean, String> queryBuilder = getQueryBuilder();
        if (null != queryBuilder) {
            try {
                Where<UnionHistoryBean, String> where = queryBuilder.where().eq(COLUMNS_PID, pid).and()
                        .eq(COLUMNS_VIDEO_TYPE, COLUMNS_VIDEO_TYPE_COMPLETE);
                // cpId is optional: when it is empty the match uses the album id alone, and the
                // first row from any cp is returned.
                if (!StringUtils.equalsNull(cpId)) {
                    where.and().eq(COLUMNS_CPID, cpId);
                }
                return where.queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 根据Id查询，判断该播放历史是否存在
     */
    public UnionHistoryBean queryForId(String id) {
        if (StringUtils.equalsNull(id)) {
            return null;
        }

        QueryBuilder<UnionHistoryBean, String> queryBuilder = getQueryBuilder();
        if (null != queryBuilder) {
            try {
                // Matches on the primary key but still requires isIntact "1", so a stored row of
                // another type yields null here; query(id) delegates to the base DAO without this
                // filter.
                Where<UnionHistoryBean, String> where = queryBuilder.where().eq(COLUMNS_LOCAL_ID, id).and()
                        .eq(COLUMNS_VIDEO_TYPE, COLUMNS_VIDEO_TYPE_COMPLETE);
                return where.queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
     * [联通]从数据库中查询单片播放记录；
     * @param vid      单片id；
     * @param cpId     单片id 所属cpID；
     */
    public UnionHistoryBean queryForVidForCp(String vid, String cpId) {
        if (StringUtils.equalsNull(vid)) {
            return null;
        }

        QueryBuilder<UnionHistoryBean, String> queryBuilder = getQueryBuilder();
        if (null != queryBuilder) {
            try {
                // Same pattern as queryForPidForCp, but keyed on importPartId.
                Where<UnionHistoryBean, String> where = queryBuilder.where().eq(COLUMNS_VID, vid).and()
                        .eq(COLUMNS_VIDEO_TYPE, COLUMNS_VIDEO_TYPE_COMPLETE);
                if (!StringUtils.equalsNull(cpId)) {
                    where.and().eq(COLUMNS_CPID, cpId);
                }
                return where.queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 查询播放历史列表，倒序排序
     * 当historyCount不大于0时代表查询所有数据
     */
    public List<UnionHistoryBean> queryHistory(int historyCount) {
        QueryBuilder<UnionHistoryBean, String> queryBuilder = getQueryBuilder();
        if (null != queryBuilder) {
            try {
                // lastTimestamp is a string column, so descending order compares text: "900" sorts
                // ahead of "1000".
                queryBuilder.orderBy(COLUMNS_LAST_WATCHTIME, false);
                // Example: 5 caps the list at the five most recent rows; 0 or a negative value
                // adds no LIMIT.
                if (historyCount > 0) {
                    queryBuilder.limit((long) historyCount);
                }
                return queryBuilder.where().eq(COLUMNS_VIDEO_TYPE, COLUMNS_VIDEO_TYPE_COMPLETE).query();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
