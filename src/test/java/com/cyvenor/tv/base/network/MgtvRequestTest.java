package com.cyvenor.tv.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.network.multi.MgtvMultipartAbsRequest;
import com.cyvenor.tv.base.network.multi.MultipartBaseParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import standin.StandInServer.Answer;

@RunWith(RobolectricTestRunner.class)
public class MgtvRequestTest {

    private static final String HOST = "api.network.example";
    private StandInServer server;

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        // an item by id, from the request's own parameter
        server.route(HOST, "/item", request -> "0".equals(request.param("id"))
                ? Answer.envelope("2010204", "no such item", null)
                : Answer.envelope("0", "", JSON.parseObject("{\"name\":\"item-" + request.param("id") + "\"}")));
        server.route(HOST, "/broken", request -> Answer.status(500, "down"));
        server.route(HOST, "/garbled", request -> Answer.text("<html>maintenance</html>"));
        server.route(HOST, "/slow", request -> {
            Thread.sleep(1500);
            return Answer.envelope("0", "", null);
        });
        server.route(HOST, "/upload", request -> Answer.envelope("0", "", request.parts().size()));
    }

    @Test
    public void answerIsParsedAndDeliveredOnTheMainThread() {
        Callback<JSONObject> callback = new Callback<>();
        new ItemRequest(callback, "http://" + HOST + "/item", "7").execute();

        ResultObject<JSONObject> result = callback.awaitSuccess();
        assertEquals("item-7", result.getResult().getString("name"));
        assertEquals("0", result.getErrno());
        assertEquals("http://" + HOST + "/item?id=7", result.getRequestUrl());
        assertEquals("get", result.getRequestMethod());
        assertTrue(callback.onMainThread);
    }

    @Test
    public void serverErrnoReachesOnSuccessWithItsMessage() {
        Callback<JSONObject> callback = new Callback<>();
        new ItemRequest(callback, "http://" + HOST + "/item", "0")
                .execute(MgtvAbstractRequest.RequestMethod.POST, false);

        ResultObject<JSONObject> result = callback.awaitSuccess();
        assertEquals("2010204", result.getErrno());
        assertEquals("no such item", result.getMsg());
        assertEquals("post", result.getRequestMethod());
        // POST parameters travel in the body, not in the address
        assertEquals("http://" + HOST + "/item", result.getRequestUrl());
        List<StandInServer.Exchange> received = server.received(HOST, "/item");
        assertEquals("0", received.get(received.size() - 1).param("id"));
    }

    @Test
    public void failuresMapToTheirErrorTypeAndMessage() {
        Callback<JSONObject> server500 = new Callback<>();
        new ItemRequest(server500, "http://" + HOST + "/broken", "1").execute();
        assertEquals(ErrorObject.TYPE_SERVER_ERROR, server500.awaitFailure().getErrorType());
        assertEquals(500, server500.error.getStatusCode());
        assertEquals("Server error", server500.errorInfo);

        Callback<JSONObject> timeout = new Callback<>();
        ItemRequest slow = new ItemRequest(timeout, "http://" + HOST + "/slow", "1");
        slow.setConnectTimeOutMS(300);
        slow.setReadTimeOutMS(300);
        slow.execute();
        assertEquals(ErrorObject.TYPE_TIMEOUT_ERROR, timeout.awaitFailure().getErrorType());
        assertEquals("Request timed out", timeout.errorInfo);

        Callback<JSONObject> garbled = new Callback<>();
        new ItemRequest(garbled, "http://" + HOST + "/garbled", "1").execute();
        assertEquals(ErrorObject.TYPE_DATA_PARSE_ERROR, garbled.awaitFailure().getErrorType());
    }

    @Test
    public void failedAttemptMovesToTheNextRetryPath() {
        Callback<JSONObject> callback = new Callback<>();
        String down = "http://down.network.example/item";
        String up = "http://" + HOST + "/item";
        ItemRequest request = new ItemRequest(callback, down, "5");
        request.retryPaths = Arrays.asList(down, up);
        request.mMaxRetryCount = 2;
        request.execute();

        ResultObject<JSONObject> result = callback.awaitSuccess();
        assertEquals("item-5", result.getResult().getString("name"));
        assertEquals(up + "?id=5", result.getRequestUrl());
        assertEquals(1, callback.retryErrors);
        assertEquals(ErrorObject.TYPE_SERVER_ERROR, callback.retryError.getErrorType());
    }

    @Test
    public void reportRequestArrivesAtTheReportEndpoint() {
        Callback<Object> callback = new Callback<>();
        MgtvBaseParameter params = new MgtvBaseParameter();
        params.put("act", "pv");
        params.put("time", 1700000000L);
        new MgtvReportAbstractRequest<Object>(callback, params) {
            @Override
            public String getRequestPath() {
                return "http://report.example/dispatcher.do";
            }

            @Override
            public Object parseData(String jsonData) {
                return null;
            }
        }.execute(MgtvAbstractRequest.RequestMethod.POST, false);

        callback.awaitSuccess();
        List<StandInServer.Exchange> received = server.received("report.example", "/dispatcher.do");
        StandInServer.Exchange report = received.get(received.size() - 1);
        assertEquals("POST", report.method);
        assertEquals("pv", report.param("act"));
        assertEquals("1700000000", report.param("time"));
    }

    @Test
    public void multipartUploadArrivesWithItsParts() throws Exception {
        File log = File.createTempFile("network", ".log");
        Files.write(log.toPath(), "line one\nline two".getBytes("UTF-8"));
        MultipartBaseParameter params = new MultipartBaseParameter();
        params.put("note", "hello");
        params.putFile("log", log.getPath());
        Callback<Integer> callback = new Callback<>();
        new MgtvMultipartAbsRequest<Integer>(callback, params) {
            @Override
            public String getRequestPath() {
                return "http://" + HOST + "/upload";
            }

            @Override
            public Object parseData(String jsonData) {
                return JSON.parseObject(jsonData).getInteger("data");
            }
        }.execute(MgtvAbstractRequest.RequestMethod.POST, false);

        assertEquals(Integer.valueOf(2), callback.awaitSuccess().getResult());
        List<StandInServer.Exchange> received = server.received(HOST, "/upload");
        List<StandInServer.FormPart> parts = received.get(received.size() - 1).parts();
        assertEquals("note", parts.get(0).name);
        assertEquals("hello", parts.get(0).text());
        assertEquals("log", parts.get(1).name);
        assertEquals(log.getName(), parts.get(1).filename);
        assertEquals("line one\nline two", parts.get(1).text());
    }

    /** A request for one item, answered as {errno, msg, data}. */
    private static class ItemRequest extends MgtvAbstractRequest<JSONObject> {
        private final String path;
        List<String> retryPaths;

        ItemRequest(TaskCallback<JSONObject> callback, String path, String id) {
            super(callback, new MgtvBaseParameter());
            this.path = path;
            mBaseParameter.put("id", id);
        }

        @Override
        public String getRequestPath() {
            return path;
        }

        @Override
        public List<String> getRetryPaths() {
            return retryPaths;
        }

        @Override
        public JSONObject parseData(String jsonData) {
            return JSON.parseObject(jsonData).getJSONObject("data");
        }

        @Override
        public void parseData(String jsonData, String sign, ResultObject<JSONObject> result) {
            super.parseData(jsonData, sign, result);
            JSONObject envelope = JSON.parseObject(jsonData);
            result.setErrno(envelope.getString("errno"));
            result.setMsg(envelope.getString("msg"));
        }
    }

    private static class Callback<V> implements RetryCallback<V> {
        ResultObject<V> result;
        ErrorObject error;
        String errorInfo;
        ErrorObject retryError;
        int retryErrors;
        boolean onMainThread;

        @Override
        public void onSuccess(ResultObject<V> result) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.result = result;
        }

        @Override
        public void onFailure(ErrorObject error, String errorInfo) {
            this.error = error;
            this.errorInfo = errorInfo;
        }

        @Override
        public void onRetryError(ErrorObject error, int retrysSofar, int maxTime) {
            // the last attempt is told too, before onFailure
            if (retrysSofar < maxTime) {
                retryErrors++;
                retryError = error;
            }
        }

        ResultObject<V> awaitSuccess() {
            await();
            assertNotNull("failed: " + error, result);
            return result;
        }

        ErrorObject awaitFailure() {
            await();
            assertNotNull("succeeded: " + result, error);
            return error;
        }

        private void await() {
            long end = System.currentTimeMillis() + 10000;
            while (result == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
