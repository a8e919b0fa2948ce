/*
 * Reacts to connectivity broadcasts by uploading locally stored event records. When a network is
 * present, it reads the upload-failure table and then the event statistics table, and groups rows
 * by bid and event id. It queues one upload per group for POST rows, or one upload per row for GET
 * rows. Each table with any task is emptied, and its tasks then run through NetworkHelper on a
 * cached thread pool. The fields hold the state of the latest dataReporter call only, and
 * getLoadPercent reads them to count successful uploads.
 */
package com.cyvenor.mui.data.sdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvenor.mui.data.sdk.core.bean.EventBean;
import com.cyvenor.mui.data.sdk.core.db.DataBaseHelper;
import com.cyvenor.mui.data.sdk.core.db.DataReporterDbNameConstant;
import com.cyvenor.mui.data.sdk.core.utils.NetworkUtil;
import com.cyvenor.mui.data.sdk.core.utils.StringUtil;
import com.cyvenor.mui.data.sdk.core.utils.Utility;
import com.cyvenor.mui.data.sdk.network.NetworkHelper;
import com.cyvenor.mui.data.sdk.network.bean.HttpResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class NetStatusBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = NetStatusBroadcastReceiver.class.getSimpleName();
    private ExecutorService threadPool;
    private List<Callable<Boolean>> loadTasks;
    private List<Future<Boolean>> loadResults;
    /**
     * The task count of the latest batch, used as the denominator in getLoadPercent.
     */
    private int numberOfTasks;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();

        // getNetworkInfo reports a type whether or not it is connected, so the active-network test
        // does most of the gating here.
        if ((activeInfo != null) && ((wifiInfo != null) || (mobileInfo != null))) {
            StatisticDataReporter(context);
        }
    }

    private void StatisticDataReporter(final Context context) {
        // A second check through NetworkUtil runs before either table is read.
        boolean isNet = NetworkUtil.hasNetwork(context);
        if (isNet) {
            // The failure table goes first, so the failures of the event table's uploads, which
            // NetworkHelper writes into it, come after it has been cleared.
            List<EventBean> uploadFailureLists = DataBaseHelper.getInstance(context).getEventDataGroupByEventId(DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE);
            dataReporter(context, uploadFailureLists, DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE);

            List<EventBean> eventlists = DataBaseHelper.getInstance(context).getEventDataGroupByEventId(DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE);
            dataReporter(context, eventlists, DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE);
        }

    }

    /**
     * Builds and starts the uploads for one table. It relies on rows with the same bid being
     * adjacent: within such a run, only the last row leads to a lookup, which fetches every row
     * for that bid and event id. Example: with bids a, a, b, row 0 is skipped because row 1 has
     * bid a, row 1 looks up a, and row 2 looks up b.
     */
    private void dataReporter(final Context context, List<EventBean> eventlists, String tableName) {
        // A new pool and task list are made per call, so the second table's call overwrites the
        // first call's fields.
        threadPool = Executors.newCachedThreadPool();
        loadTasks = new ArrayList<>();
        EventBean event = new EventBean();
        EventBean next = new EventBean();

        for (int i = 0; i < eventlists.size(); i++) {

            event = eventlists.get(i);

            if (i + 1 < eventlists.size()) {
                next = eventlists.get(i + 1);
            } else {
                // The last row is paired with a fresh EventBean so that it goes through the same
                // lookup path.
                next = new EventBean();
            }

            // A row whose bid is empty is never skipped, so each such row gets its own lookup.
            if (!(StringUtil.isEmpty(event.bid)) && !(StringUtil.isEmpty(next.bid))) {
                if (event.bid.equals(next.bid)) {
                    continue;
                }
            }

            final List<EventBean> uploadEventlists = DataBaseHelper.getInstance(context).getEventDataByDidOrEventId(tableName, event.bid, event.eventId);
            final StringBuffer obj = new StringBuffer();
            // The first row's method decides how the whole group is sent.
            if (uploadEventlists != null && uploadEventlists.size() > 0 && uploadEventlists.get(0).method.equals("POST")) {

                // Several rows are joined into one bracketed body: params p1 and p2 give
                // "[p1,p2,]", and removing the last comma gives "[p1,p2]". A single row is sent as
                // its bare params, without brackets.
                if (uploadEventlists.size() > 1) {
                    obj.append("[");
                    for (EventBean e : uploadEventlists) {
                        obj.append(e.params).append(",");
                    }
                    obj.append("]");
                    // The last comma is the trailing one, because only "]" follows it.
                    int index = obj.lastIndexOf(",");
                    obj.replace(index, index + 1, "");
                } else {
                    obj.append(uploadEventlists.get(0).params);
                }

                loadTasks.add(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        NetworkHelper networkHelper = new NetworkHelper();
                        // The URL, event id and bid come from the first row of the group, and only
                        // HTTP status 200 counts as success.
                        HttpResponse httpResponse = networkHelper.requestPost(uploadEventlists.get(0).url, uploadEventlists.get(0).eventId, uploadEventlists.get(0).bid, obj.toString());
                        if (httpResponse.httpStatus == 200) {
                            return true;
                        } else {
                            return false;
                        }

                    }
                });
            } else if (uploadEventlists != null && uploadEventlists.size() > 0 && uploadEventlists.get(0).method.equals("GET")) {

                // Each GET row becomes its own request, with its params turned into a map by
                // Utility.toHashMap.
                for (EventBean e : uploadEventlists) {
                    loadTasks.add(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            NetworkHelper networkHelper = new NetworkHelper();
                            HttpResponse httpResponse = networkHelper.requestGet(e.url, e.eventId, e.bid, Utility.toHashMap(e.params));
                            if (httpResponse.httpStatus == 200) {
                                return true;
                            } else {
                                return false;
                            }

                        }
                    });
                }
            }
        }

        // The whole table is cleared once there is any task, before the uploads start: a failed
        // upload is written back into the failure table by NetworkHelper and must not be cleared.
        if (loadTasks.size() > 0) {
            DataBaseHelper.getInstance(context).delete(tableName);
        }

        loadResults = new ArrayList<>();
        for (Callable<Boolean> task : loadTasks) {
            // Submitting starts the tasks right away; dataReporter returns without waiting for
            // them.
            loadResults.add(threadPool.submit(task));
        }
        numberOfTasks = loadResults.size();

        // Sampled right after submission, this usually sees few or no finished tasks.
        int i = (int) getLoadPercent();

    }

    /**
     * Removes each finished, successful future from loadResults and returns the share removed so
     * far. Example: 4 tasks, of which 3 have succeeded, leave 1 in the list, giving (4 - 1) / 4 =
     * 0.75. Removals persist across calls, while pending, failed or throwing tasks stay. With zero
     * tasks, the float division 0 / 0 gives NaN instead of throwing.
     */
    private float getLoadPercent() {
        for (final Iterator<Future<Boolean>> itr = loadResults.iterator(); itr.hasNext(); ) {
            final Future<Boolean> f = itr.next();
            if (f.isDone()) {
                try {
                    if (f.get()) {
                        // Removing through the iterator lets the list shrink while it is being
                        // walked.
                        itr.remove();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return (float) (numberOfTasks - loadResults.size()) / numberOfTasks;
    }

}
