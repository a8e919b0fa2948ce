/*
 * Builds the paged query for used-ticket records. The builder pre-fills a page size, setters add
 * uuid, ticket and page, and build() wraps the map.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 查询已使用记录
 */
public class GetUsedTicketsParams extends UserCenterBaseEpgParams {

    private GetUsedTicketsParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {
        public Builder() {
            // Default page size is 5. pageSize() writes the same page_num key, so a later call
            // overrides it; for example, pageSize("10") sends page_num=10.
            mRequestParams.put("page_num", "" + 5);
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

        //page：当前页数
        public Builder page(String page) {
            // The page number goes under page, not page_num, which here holds the size. page("2")
            // with no pageSize call sends page=2 and page_num=5.
            mRequestParams.put("page", page);
            return this;
        }

        //page_num：每页显示的数量
        public Builder pageSize(String pageSize) {
            mRequestParams.put("page_num", pageSize);
            return this;
        }


        public GetUsedTicketsParams build() {
            return new GetUsedTicketsParams(mRequestParams);
        }
    }
}
