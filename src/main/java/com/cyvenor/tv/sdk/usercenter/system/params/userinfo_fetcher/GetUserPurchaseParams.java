/*
 * Builds the query for products purchasable with a ticket. The Builder constructor stamps the
 * time, OS fields, MAC address and a default page size; setters add ip, uuid, ticket and paging;
 * build() wraps the map in a UserCenterBase3AParams subclass.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBase3AParams;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;

import java.util.Map;

/**
 * ticket获取可购买的商品
 */
public class GetUserPurchaseParams extends UserCenterBase3AParams {


    private GetUserPurchaseParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {
        public Builder() {
            // The timestamp is read once, when the Builder is created, so a builder kept and
            // reused later still sends that earlier time.
            mRequestParams.put("t", TimeUtils.getCurrentTime() + "");
            mRequestParams.put("os", "tvos");
            mRequestParams.put("os_type", "android");
            mRequestParams.put("mac", SystemUtil.getMacAddress());
            mRequestParams.put("item_shownum", "5");
        }

        public Builder ip(String ip) {
            mRequestParams.put("ip", ip);
            return this;
        }

        //注：uuid为用户唯一标识，在用户登录成功后获得，此处只需传入调用接口获得的uuid.
        public Builder uuid(String uuid) {
            mRequestParams.put("uuid", uuid);
            return this;
        }

        //注：ticket为用户登录凭证
        public Builder ticket(String ticket) {
            mRequestParams.put("ticket", ticket);
            return this;
        }

        //page_num：当前页数
        public Builder page(String page) {
            // Here page_num carries the page number and item_shownum the page size, the reverse of
            // GetUsedTicketsParams, where page_num is the size. page("3") alone sends page_num=3
            // and item_shownum=5.
            mRequestParams.put("page_num", page);
            return this;
        }

        //item_shownum：每页显示的数量
        public Builder pageSize(String pageSize) {
            mRequestParams.put("item_shownum", pageSize);
            return this;
        }


        public GetUserPurchaseParams build() {
            return new GetUserPurchaseParams(mRequestParams);
        }
    }
}
