package com.cyvenor.tvos.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvenor.testsupport.LoopbackHttp;
import com.cyvenor.tvos.volley.toolbox.Volley;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ForkRequestTest {

    private LoopbackHttp server;
    private RequestQueue queue;
    private final List<Response<String>> responses = new CopyOnWriteArrayList<>();
    private final List<VolleyError> errors = new CopyOnWriteArrayList<>();

    /** A text request written against the fork the way mx.network.sdk's requests are. */
    private class TextRequest extends Request<String> {
        TextRequest(String url) {
            super(0, url, error -> errors.add(error));
            setShouldCache(false);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            return Response.success(new String(response.data), null);
        }

        @Override
        protected void deliverResponse(Response<String> response) {
            responses.add(response);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new LoopbackHttp(exchange -> {
            String host = exchange.getRequestURI().getHost();
            if (host.equals("slow.example")) {
                try {
                    Thread.sleep(600);
                } catch (InterruptedException ignored) {
                }
                LoopbackHttp.reply(exchange, 200, "late".getBytes());
            } else if (host.equals("missing.example")) {
                LoopbackHttp.reply(exchange, 404, "no".getBytes());
            } else {
                LoopbackHttp.reply(exchange, 200, ("hello from " + host).getBytes());
            }
        });
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        queue.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestDeliversWholeResponse() throws Exception {
        queue.add(new TextRequest("http://api1.ott.example/v1/inott/start/getConfig"));

        LoopbackHttp.await(() -> !responses.isEmpty() || !errors.isEmpty());
        Response<String> response = responses.get(0);
        assertTrue(response.isSuccess());
        assertEquals("hello from api1.ott.example", response.result);
    }

    @Test
    public void timeoutRetriesOnTheUrlTheRetryPolicySets() throws Exception {
        final TextRequest request = new TextRequest("http://slow.example/v1/x");
        final List<VolleyError> retried = new CopyOnWriteArrayList<>();
        request.setRetryPolicy(new RetryPolicy() {
            private int count = 1;

            @Override
            public int getCurrentTimeout() {
                return 0;
            }

            @Override
            public int getConnectTimeoutMs() {
                return 200;
            }

            @Override
            public int getReadTimeoutMs() {
                return 200;
            }

            @Override
            public int getCurrentRetryCount() {
                return count;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                retried.add(error);
                if (count++ >= 2) {
                    throw error;
                }
                queue.finish(request);
                request.setRetryUrl("http://api2.ott.example/v1/x");
            }
        });
        queue.add(request);

        LoopbackHttp.await(() -> !responses.isEmpty() || !errors.isEmpty());
        assertTrue(retried.get(0) instanceof TimeoutError);
        assertEquals("hello from api2.ott.example", responses.get(0).result);
    }

    @Test
    public void clientErrorIsDeliveredAsForkServerErrorWithResponse() throws Exception {
        queue.add(new TextRequest("http://missing.example/v1/x"));

        LoopbackHttp.await(() -> !responses.isEmpty() || !errors.isEmpty());
        VolleyError error = errors.get(0);
        assertTrue(error instanceof ClientError && error instanceof ServerError);
        assertEquals(404, error.networkResponse.statusCode);
    }
}
