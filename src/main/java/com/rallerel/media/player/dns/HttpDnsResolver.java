/*
 * Resolves a host by an HTTP GET to a fixed server, sending the name as "dn" with "ttl=1". It then
 * parses a plain-text reply of semicolon-separated addresses followed by a comma and a number.
 * Each failure path records a code through initTtl. Only the first recorded code sticks, so a
 * parse-failure code from parseResponse wins over the later "no addresses" code.
 */
package com.rallerel.media.player.dns;

import com.rallerel.media.report.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class HttpDnsResolver extends ResolveTask {

    @Override
    protected String[] lookup(String hostName){
        String[] ipArray = null;
        Map<String, String> params = new HashMap<>();
        params.put("ttl", "1");
        params.put("dn", hostName);

        // A null response skips both branches below, so the method returns null with no code
        // recorded.
        HttpClient.Response httpClientResult = HttpClient.request(HttpClient.Method.GET, "http://" + SERVERS[0] + "/d", params);
        if(httpClientResult != null && httpClientResult.isSuccess() && httpClientResult.getData() != null){
            Result result = parseResponse(httpClientResult.getData().getContent());
            if(result != null && result.getIps() != null && result.getIps().length > 0){
                ipArray = result.getIps();
            }else {
                // Ignored when parseResponse has already recorded 101 or 102, because initTtl
                // keeps the first value.
                initTtl(108);
            }
        }
        // A failed request maps its error code into the 300–599 range; e.g. an error code of 10003
        // records 201000 + 303 = 201303.
        if(httpClientResult != null && !httpClientResult.isSuccess() && httpClientResult.getError() != null){
            int code = mapErrorCode(httpClientResult.getError().getCode());
            initTtl(code);
        }
        return ipArray;
    }

    private static final String[] SERVERS = new String[] {"119.29.29.29"};

    //将请求错误码映射到 300~599 区间
    private int mapErrorCode(int httpResultCode){
        int code;
        switch (httpResultCode){
            case 10000:{
                code = 300;
            }break;
            case 10001:{
                code = 301;
            }break;
            case 10002:{
                code = 302;
            }break;
            case 10003:{
                code = 303;
            }break;
            case 10004:{
                code = 304;
            }break;
            case 10005:{
                code = 305;
            }break;
            default:{
                code = httpResultCode;
            }break;
        }
        // Anything outside the range is clamped: 404 passes through as 404, while 200 or an
        // unlisted 10006 becomes 599.
        if(code < 300 || code > 599){
            code = 599;
        }
        return code;
    }

    @Override
    protected int getDefaultTtl() {
        return 201000;
    }

    private Result parseResponse(String json){
        //IP1;IP2;IP3,ttl
        Result result = null;
        try {
            if(json != null && !json.trim().equals("")){
                String json2 = json.trim().replace("\n", "").replace("\r", "");
                // Exactly one comma is required: "a;b,60" gives ips {a, b} and ttl 60, while "a;b"
                // or "a,b,60" leave result null. A non-numeric ttl throws here, is caught below
                // and also leaves result null.
                String[] array = json2.split(",");
                if(array != null && array.length == 2){
                    String ip = array[0];
                    int ttl = Integer.parseInt(array[1]);
                    String[] ipArray = ip.split(";");
                    if(ipArray != null && ipArray.length > 0){
                        result = new Result();
                        result.setIps(ipArray);
                        // A ttl of 0 or less keeps the Result default.
                        if(ttl > 0){
                            result.setTtl(ttl);
                        }
                        result.setTimestamp(System.currentTimeMillis());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null or blank input records 102; any other input that produced no Result records 101.
        if(json == null || json.trim().equals("")){
            initTtl(102);
        } else if(result == null){
            initTtl(101);
        }
        return result;
    }


}
