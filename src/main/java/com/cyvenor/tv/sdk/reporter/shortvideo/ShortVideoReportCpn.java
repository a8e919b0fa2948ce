package com.cyvenor.tv.sdk.reporter.shortvideo;

/**
 * Channel positions sent as cpn; buildBaseData sends getValue() as a decimal string, so
 * CPN_PLAYER_PAGE becomes "2".
 */
public enum ShortVideoReportCpn {
        CPN_CHANNEL_RECOMMEND(1),   //频道落地页（推荐页面）
        CPN_PLAYER_PAGE(2);         //播放器
        private int mValue;

        private ShortVideoReportCpn(int value) {
            this.mValue = value;
        }

        public int getValue(){
            return mValue;
        }
    }
