/*
 * Groups string constants for reporting into nested classes: page codes, page IDs numbered 1 to 5,
 * and feedback operation steps. The nested classes only act as namespaces, and the values are read
 * as ReportConstant.PAGE_INFO.PAGE_ID.DESKTOP_PAGE_ID and similar.
 */
package com.cyvenor.tvos.bridge.constant;

/**
 * 所有页面上报常量及参数定义
 */
public class ReportConstant {

    /**
     * PAGE_INFO and its children are inner, non-static classes. They can still declare static
     * fields because each field is a compile-time String constant.
     */
    public final class PAGE_INFO {

        public final class PAGE_NO {
            //资源库页面
            public static final String SOURCE_NO = "OA";
            
            //用户说话反馈页
            public static final String FEEDBACK = "OUF";
        }

        public final class PAGE_ID {
            //桌面页ID 
            public static final String DESKTOP_PAGE_ID = "1";
            
            //发现页ID
            public static final String DISCOVER_PAGE_ID = "2";
            
            //搜索页ID
            public static final String SEARCH_PAGE_ID = "3";
            
            //资源库页面ID
            public static final String SOURCE_PAGE_ID = "4";
            
            /**
             * The only page ID with no label beside it; its name is the only description.
             */
            public static final String NOW_PAGE_ID = "5";
        }
    }
    
    /**
     * The values run "1" to "3" in the order the user steps happen.
     */
    public static class FEEDBACK_TYPE {
        //用户操作序号 1.点击反馈推荐选项 
        public static final String FB_SELECT = "1";
        
        //用户操作序号2.输入电话号码
        public static final String INPUT_PHONE = "2";
        
        //用户操作序号3.提交成功
        public static final String FB_SUCCESS = "3";
    }
}
