/*
 * Holds one entry of the related-clip detail reply: a video type, a video id, the detail info and
 * a list of per-source clip groups, each stored and read through plain accessors with no checks.
 */
package com.cyvenor.tv.detail.network.bean.relateClips;

import com.cyvenor.tv.detail.network.bean.playDetail.DetailInfo;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;

import java.util.List;

public class RelateClipDetailBean
{
    private String videoType;

    private String uniVideoId;

    private DetailInfo info;

    /**
     * Stays null until set; the getter returns the same list reference that was stored, so callers
     * share it.
     */
    private List<PlayCpClipsBean> playCpClips;

    public String getVideoType()
    {
        return videoType;
    }

    public void setVideoType(String videoType)
    {
        this.videoType = videoType;
    }

    public String getUniVideoId()
    {
        return uniVideoId;
    }

    public void setUniVideoId(String uniVideoId)
    {
        this.uniVideoId = uniVideoId;
    }

    public DetailInfo getInfo()
    {
        return info;
    }

    public void setInfo(DetailInfo info)
    {
        this.info = info;
    }

    public List<PlayCpClipsBean> getPlayCpClips()
    {
        return playCpClips;
    }

    public void setPlayCpClips(List<PlayCpClipsBean> playCpClips)
    {
        this.playCpClips = playCpClips;
    }
}
