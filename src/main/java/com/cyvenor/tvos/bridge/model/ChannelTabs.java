/*
 * Models the navigation tabs as a three-level tree: ChannelTabs holds a list of VideoChannel tabs,
 * and each VideoChannel holds an ArrayList of ContainChannel sub-channels with the same id, title,
 * type, image and corner-icon fields plus an isDefault flag. Both nested types are non-static
 * inner classes, so a VideoChannel needs a ChannelTabs instance to be created and a ContainChannel
 * needs a VideoChannel. toString at each level delegates to the list's own toString, so printing
 * the root prints the whole tree.
 */
package com.cyvenor.tvos.bridge.model;

import com.cyvenor.tvos.bridge.request.base.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航频道导航 Tabs
 */
public class ChannelTabs extends BaseModel implements Serializable {
    /**
     * May be null, in which case toString prints videoChannels=null.
     */
    private List<VideoChannel> videoChannels;

    public List<VideoChannel> getVideoChannels() {
        return videoChannels;
    }

    public void setVideoChannels(List<VideoChannel> videoChannels) {
        this.videoChannels = videoChannels;
    }

    @Override
    public String toString() {
        // The list's toString calls VideoChannel.toString on each element, which in turn prints
        // its sub-channels, so output nests as ChannelTabs{videoChannels=[VideoChannel{...
        // containChannels=[ContainChannel{...}]}]}.
        return "ChannelTabs{" +
                "videoChannels=" + videoChannels +
                '}';
    }

    /**
     * 频道 item 详细信息
     */
    public class VideoChannel implements Serializable {
        /**
         * 分类 ID
         */
        private String videoChannelId;

        /**
         * 此分类的标题
         */
        private String videoChannelTitle;

        /**
         * 此分类的类型值
         */
        private String videoChannelType;

        /**
         * Kept as an opaque string; nothing in this class reads or checks it.
         */
        private String videoChannelImage;
        /**
         * tab的角标
         * 若该图为空，则不显示角标
         */
        private String cornerIcon;
        /**
         * 分类包含的sub-channels
         */
        private ArrayList<ContainChannel> containChannels;

        public String getVideoChannelId() {
            return videoChannelId;
        }

        public void setVideoChannelId(String videoChannelId) {
            this.videoChannelId = videoChannelId;
        }

        public String getVideoChannelTitle() {
            return videoChannelTitle;
        }

        public void setVideoChannelTitle(String videoChannelTitle) {
            this.videoChannelTitle = videoChannelTitle;
        }

        public String getVideoChannelType() {
            return videoChannelType;
        }

        public void setVideoChannelType(String videoChannelType) {
            this.videoChannelType = videoChannelType;
        }

        public String getVideoChannelImage() {
            return videoChannelImage;
        }

        public void setVideoChannelImage(String videoChannelImage) {
            this.videoChannelImage = videoChannelImage;
        }

        public String getCornerIcon() {
            return cornerIcon;
        }

        public void setCornerIcon(String cornerIcon) {
            this.cornerIcon = cornerIcon;
        }

        /**
         * Typed as ArrayList rather than List, so the setter only accepts an ArrayList, and the
         * getter hands back the very list object the field holds, not a copy.
         */
        public ArrayList<ContainChannel> getContainChannels() {
            return containChannels;
        }

        public void setContainChannels(ArrayList<ContainChannel> containChannels) {
            this.containChannels = containChannels;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while containChannels goes through
            // ArrayList.toString, giving [ ... ] or null when unset.
            return "VideoChannel{" +
                    "videoChannelId='" + videoChannelId + '\'' +
                    ", videoChannelTitle='" + videoChannelTitle + '\'' +
                    ", videoChannelType='" + videoChannelType + '\'' +
                    ", videoChannelImage='" + videoChannelImage + '\'' +
                    ", cornerIcon='" + cornerIcon + '\'' +
                    ", containChannels=" + containChannels +
                    '}';
        }

        /**
         * Being an inner class of the inner VideoChannel, a ContainChannel holds a reference to
         * its VideoChannel and, through it, to the ChannelTabs, and serializing it carries both
         * along.
         */
        public class ContainChannel implements Serializable {
            /**
             * sub-channel ID
             */
            private String videoChannelId;

            /**
             * sub-channel 标题
             */
            private String videoChannelTitle;

            /**
             * sub-channel 类型
             */
            private String videoChannelType;

            /**
             * Same role as VideoChannel's image field; stored as-is without checks.
             */
            private String videoChannelImage;

            /**
             * tab的角标
             * 若该图为空，则不显示角标
             */
            private String cornerIcon;
            /**
             * 是否是默认选中
             * 为1是默认选中频道，为0时非默认选中频道。
             */
            private String isDefault;

            public String getVideoChannelId() {
                return videoChannelId;
            }

            public void setVideoChannelId(String videoChannelId) {
                this.videoChannelId = videoChannelId;
            }

            public String getVideoChannelTitle() {
                return videoChannelTitle;
            }

            public void setVideoChannelTitle(String videoChannelTitle) {
                this.videoChannelTitle = videoChannelTitle;
            }

            public String getVideoChannelType() {
                return videoChannelType;
            }

            public void setVideoChannelType(String videoChannelType) {
                this.videoChannelType = videoChannelType;
            }

            public String getVideoChannelImage() {
                return videoChannelImage;
            }

            public void setVideoChannelImage(String videoChannelImage) {
                this.videoChannelImage = videoChannelImage;
            }

            public String getCornerIcon() {
                return cornerIcon;
            }

            public void setCornerIcon(String cornerIcon) {
                this.cornerIcon = cornerIcon;
            }

            /**
             * Returned as the raw string, so callers compare it as text, for example
             * "1".equals(getIsDefault()), not as a number; it is null if unset or set to null.
             */
            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            @Override
            public String toString() {
                // Same field order as VideoChannel.toString, with isDefault in place of the
                // sub-channel list.
                return "ContainChannel{" +
                        "videoChannelId='" + videoChannelId + '\'' +
                        ", videoChannelTitle='" + videoChannelTitle + '\'' +
                        ", videoChannelType='" + videoChannelType + '\'' +
                        ", videoChannelImage='" + videoChannelImage + '\'' +
                        ", cornerIcon='" + cornerIcon + '\'' +
                        ", isDefault='" + isDefault + '\'' +
                        '}';
            }
        }
    }
}
