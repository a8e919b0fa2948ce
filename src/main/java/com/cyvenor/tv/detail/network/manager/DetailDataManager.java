/*
 * Fetches detail-page data and delivers every outcome as an event carrying the data, or null on
 * failure or empty input, plus a tag naming the request. Play detail replies are sorted per
 * source, then a background thread walks each source's module rows, sends one request per row of a
 * known object type, and blocks on a shared lock until a shared pending counter falls to zero as
 * the replies' callbacks lower it. The filled module data is then converted into list models for
 * the page before one event is posted. Episode paging, related-clip detail and auth requests
 * answer directly without that wait.
 */
package com.cyvenor.tv.detail.network.manager;

import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.detail.network.bean.clipParts.ClipPartsDataModel;
import com.cyvenor.tv.detail.network.bean.clipParts.ClipPartsInfo;
import com.cyvenor.tv.detail.network.bean.clipParts.PageInfo;
import com.cyvenor.tv.detail.network.bean.detailAuth.DetailAuthV2Data;
import com.cyvenor.tv.detail.network.bean.playDetail.DetailRowBean;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayDetailDataModel;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipDetailResponseModel;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipInfo;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipsDataModel;
import com.cyvenor.tv.detail.network.callback.DetailTaskCallback;
import com.cyvenor.tv.detail.network.param.ClipPartsParam;
import com.cyvenor.tv.detail.network.param.DetailAuthV2Param;
import com.cyvenor.tv.detail.network.param.PlayDetailParam;
import com.cyvenor.tv.detail.network.param.RelateClipsDetailsParam;
import com.cyvenor.tv.detail.network.request.ClipPartsRequest;
import com.cyvenor.tv.detail.network.request.DetailAuthRequestV2;
import com.cyvenor.tv.detail.network.request.PlayDetailRequestV2;
import com.cyvenor.tv.detail.network.request.RelateClipsDetailRequest;
import com.cyvenor.tv.detail.network.request.RelateClipsRequest;
import com.cyvenor.tv.detail.ui.listener.ClipPartsLoadMoreListener;
import com.cyvenor.tv.detail.ui.message.DetailEventMessage;
import com.cyvenor.tv.detail.ui.model.DetailPageUIModel;
import com.cyvenor.tv.detail.ui.model.DetailUIListModel;
import com.cyvenor.tv.detail.ui.model.DetailUIModel;
import com.cyvenor.tv.detail.utils.CpSortUtil;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

import java.util.List;

/**
 * 基础信息数据管理类
 * 请求数据、组装数据
 */

public class DetailDataManager {
    /**
     * The lock and counter are static and shared by play detail loads that run at once; each load
     * builds its own page model.
     */
    private static final String TAG = "DetailDataManager";
    /**
     * 模块对象为剧集
     */
    private static final String OBJECT_TYPE_CLIP_PARTS = "1";
    /**
     * 模块对象为相关片段
     */
    private static final String OBJECT_TYPE_RELATE_CLIPS = "2";

    private static final String PARAM_CONNECTOR = "&";
    private static final String PARAM_PAGE_SIZE = "page_size";
    private static final String PARAM_PAGE_INDEX = "page_index";
    private static final String URL_MARK = "?";
    private static final String EQUALS_SIGN = "=";

    /**
     * 解析多个模块时的线程同步机制
     */
    private static final Object mLock = new Object();
    /**
     * Number of module requests sent and not yet answered, summed over all loads; read and changed
     * only while holding mLock.
     */
    private static int count = 0;

    /**
     * 请求播放详情，如果返回结果包含多个模块需要再去获取剧集信息
     */
    public static void getPlayDetail(String clipId, String fuseId) {
        // Only when both ids are empty is the request skipped; the null event uses the same tag as
        // the callback's getTag, so listeners handle it like a failure.
        if (StringUtils.equalsNull(clipId) && StringUtils.equalsNull(fuseId)) {
            DetailDataManager.sendEventBus(null, "getPlayDetailRequest");
        } else {
            PlayDetailParam param = new PlayDetailParam(clipId, fuseId);
            TaskCallback<PlayDetailDataModel> requestCallback = new DetailTaskCallback<PlayDetailDataModel>() {
                @Override
                public void onResultOk(PlayDetailDataModel dataModel) {
                    //存储临时数据
                    final DetailPageUIModel pageUIModel = new DetailPageUIModel();
                    pageUIModel.setDetailInfo(dataModel.getDetailInfo());
                    final List<PlayCpClipsBean> cpClipsBeanList = dataModel.getPlayCpClips();
                    // Without a source list the page model carries only the detail info and is
                    // posted at once on the callback's thread.
                    if (cpClipsBeanList == null) {
                        DetailDataManager.sendEventBus(pageUIModel, getTag());
                    } else {
                        // Sorting happens before the thread starts, so the fetch loop and the
                        // posted model see the same order.
                        CpSortUtil.sortCpList(cpClipsBeanList);//对cp数据进行排序
                        // The module fetch blocks until replies arrive, so it runs on its own
                        // thread instead of the thread that delivered this reply.
                        ThreadUtils.startRunInThread(new Runnable() {
                            @Override
                            public void run() {
                                MGLog.i(TAG, "run task to doTraverseFetchModuleData");
                                //将数据解析成界面数据模型
                                for (PlayCpClipsBean clipsBean : cpClipsBeanList) {
                                    if (clipsBean != null) {
                                        List<DetailRowBean> detailRowBeanList = clipsBean.getModuleList();
                                        // Returns only after the pending count reaches zero, so
                                        // the rows' data models are filled, or left unset on
                                        // failure, before the conversion reads them.
                                        loopFetchModuleData(detailRowBeanList);//轮询拉取多个模块的数据
                                        transformToUIData(clipsBean); //转换为界面数据模型
                                    }
                                }

                                //设置界面数据模型
                                pageUIModel.setPlayCpClips(cpClipsBeanList);
                                // The same page model is posted once, after every source bean has
                                // been converted, so listeners see one event per load.
                                DetailDataManager.sendEventBus(pageUIModel, getTag());
                            }
                        });
                    }
                }

                @Override
                public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                    // Any failure posts null under the same tag, so listeners still get an event.
                    DetailDataManager.sendEventBus(null, getTag());
                }

                @Override
                public String getTag() {
                    return "getPlayDetailRequest";
                }
            };
            PlayDetailRequestV2 request = new PlayDetailRequestV2(requestCallback, param);
            // Replies arrive through the callback above; nothing is returned here.
            request.execute();
        }
    }

    //获取剧集信息
    public static void getClipParts(List<String> configUrlList, PageInfo moreListPageInfo, final int moduleType,
                                    final ClipPartsLoadMoreListener loadMoreListener) {
        // A missing url list or page info, or a hasNextPage other than "1" (null included), means
        // no further page; the listener gets null and no request is sent.
        if (configUrlList == null || moreListPageInfo == null || !"1".equals(moreListPageInfo.getHasNextPage())) {
            if (loadMoreListener != null) {
                loadMoreListener.onResult(null);
            }
            return;
        }

        ClipPartsParam param = new ClipPartsParam(moreListPageInfo);

        // Both a converted result and a failure reach the listener, with null standing for a
        // failure.
        ClipPartsRequest partsRequest = new ClipPartsRequest(
                new DetailTaskCallback<ClipPartsDataModel>() {
                    @Override
                    public void onResultOk(ClipPartsDataModel clipPartsDataModel) {
                        if (loadMoreListener != null)
                            loadMoreListener.onResult(transformClipParts(clipPartsDataModel, moduleType));
                    }

                    @Override
                    public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onResult(null);
                        }
                    }

                    @Override
                    public String getTag() {
                        return "getClipPartsRequest";
                    }
                }, param);
        // The configured urls become the request paths and are set before execute so the request
        // uses them.
        partsRequest.setRequestPathList(configUrlList);
        partsRequest.execute();
    }

    //获取相关片段跳转详情
    public static void getRelateClipsDetail(String detailParam) {
        // An empty parameter posts null at once under the tag the callback would use.
        if (StringUtils.equalsNull(detailParam)) {
            DetailDataManager.sendEventBus(null, "getRelateClipsDetailRequest");
        } else {
            RelateClipsDetailsParam param = new RelateClipsDetailsParam(detailParam);
            new RelateClipsDetailRequest(new DetailTaskCallback<RelateClipDetailResponseModel>() {
                @Override
                public void onResultOk(RelateClipDetailResponseModel dataModel) {
                    // The whole reply model is posted without conversion.
                    DetailDataManager.sendEventBus(dataModel, getTag());
                }

                @Override
                public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                    DetailDataManager.sendEventBus(null, getTag());
                }

                @Override
                public String getTag() {
                    return "getRelateClipsDetailRequest";
                }
            }, param).execute(true);
        }
    }

    //获取鉴权信息
    public static void getDetailAuth(final String fuseId, String clipId) {
        // Only the fuse id is required; clipId may be empty and is passed through as given.
        if (StringUtils.equalsNull(fuseId)) {
            DetailDataManager.sendEventBus(null, "DetailAuthRequestV2");
        } else {
            DetailAuthV2Param authParam = new DetailAuthV2Param(fuseId, clipId);
            TaskCallback<DetailAuthV2Data> requestCallback = new DetailTaskCallback<DetailAuthV2Data>() {
                @Override
                public void onResultOk(DetailAuthV2Data dataModel) {
                    // The reply is stamped with the fuse id captured from the call before it is
                    // posted.
                    dataModel.setUniFuseId(fuseId);
                    DetailDataManager.sendEventBus(dataModel, getTag());
                }

                @Override
                public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                    DetailDataManager.sendEventBus(null, getTag());
                }

                @Override
                public String getTag() {
                    return "DetailAuthRequestV2";
                }
            };
            DetailAuthRequestV2 detailAuthRequest = new DetailAuthRequestV2(requestCallback, authParam);
            detailAuthRequest.execute();
        }
    }

    /**
     * 遍历拿到的模块list，获取多个模块的数据
     *
     * @param detailRowBeanList 需要拿数据的模块list
     */
    private static void loopFetchModuleData(List<DetailRowBean> detailRowBeanList) {
        // Returns at once without waiting, even if other loads still have requests pending.
        if (detailRowBeanList == null) {
            return;
        }
        // Each row is final because the callbacks created for it write their reply back into that
        // row.
        for (final DetailRowBean detailRowBean : detailRowBeanList) {
            if (detailRowBean == null) {
                continue;
            }
            String objectType = detailRowBean.getObjectType();
            // A row with a null object type is skipped, because a switch on a null String fails.
            if (objectType == null) {
                continue;
            }
            switch (objectType) {
                // The count rises under the lock before the request is sent, so a reply cannot
                // lower it before the increment; with two episode rows and one related row the
                // count reaches 3, and the wait ends once all three replies have come in.
                case OBJECT_TYPE_CLIP_PARTS:
                    synchronized (mLock) {
                        count++;
                    }
                    ClipPartsParam clipPartsParam = new ClipPartsParam(null);

                    ClipPartsRequest partsRequest = new ClipPartsRequest(new DetailTaskCallback<ClipPartsDataModel>() {
                        @Override
                        public void onResultOk(ClipPartsDataModel dataModel) {
                            // The model is stored on the row; on failure the row's model stays as
                            // it was and only the count drops.
                            detailRowBean.setClipPartsDataModel(dataModel);
                            syncCountState();
                        }

                        @Override
                        public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                            syncCountState();
                        }

                        @Override
                        public String getTag() {
                            return "getClipPartsRequest";
                        }
                    }, clipPartsParam);
                    // The row's module api list serves as the request paths.
                    partsRequest.setRequestPathList(detailRowBean.getModuleApi());
                    partsRequest.execute();
                    break;
                case OBJECT_TYPE_RELATE_CLIPS:
                    synchronized (mLock) {
                        count++;
                    }
                    RelateClipsRequest clipsRequest = new RelateClipsRequest(new DetailTaskCallback<RelateClipsDataModel>() {
                        @Override
                        public void onResultOk(RelateClipsDataModel dataModel) {
                            detailRowBean.setRelateClipsDataModel(dataModel);
                            syncCountState();
                        }

                        @Override
                        public void onResultFailure(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                            syncCountState();
                        }

                        @Override
                        public String getTag() {
                            return "getRelateClipsRequest";
                        }
                    }, new MgtvParameterWrapper());
                    clipsRequest.setRequestPathList(detailRowBean.getModuleApi());
                    clipsRequest.execute();
                    break;
                // Other object types send no request and add nothing to the count.
                default:
                    break;
            }
        }

        // If no module matched a known type and no other load is fetching, count stays 0 and no
        // wait happens.
        MGLog.i(TAG, "data load finish:previously");
        // The wait releases mLock, which lets the reply callbacks enter syncCountState; because
        // the count is shared, this thread may also wait for requests from another load running at
        // the same time.
        synchronized (mLock) {
            try {
                if (count > 0) {
                    mLock.wait();
                }
            } catch (Exception e) {
                MGLog.i(TAG, "doTraverseFetchModuleData exception");
                e.printStackTrace();
            }
        }
        MGLog.i(TAG, "data load finish:after");
    }

    /**
     * Each module reply, ok or failed, calls this once, undoing the increment made when its
     * request was sent.
     */
    private static void syncCountState() {
        synchronized (mLock) {
            count--;
            if (count == 0) {
                // notifyAll wakes every thread waiting in loopFetchModuleData once the last
                // reply arrives, as loads running at once share the count; for example, 2 modules
                // count 2, 1, 0.
                mLock.notifyAll();
            }
        }
    }

    //转换为界面展示数据
    private static void transformToUIData(PlayCpClipsBean clipsBean) {
        // A bean without a module list gets no list models.
        if (clipsBean == null || clipsBean.getModuleList() == null) {
            return;
        }

        List<DetailRowBean> detailRowBeanList = clipsBean.getModuleList();
        for (DetailRowBean rowBean : detailRowBeanList) {
            if (rowBean != null) {
                int moduleType = 0;
                int focus = 0;
                // Non-integer module or focus types fall back to 0; "3" becomes 3, while "abc"
                // stays 0.
                if (StringUtils.isInteger(rowBean.getModuleType())) {
                    moduleType = Integer.valueOf(rowBean.getModuleType());
                }
                if (StringUtils.isInteger(rowBean.getFocusType())) {
                    focus = Integer.valueOf(rowBean.getFocusType());
                }
                DetailUIListModel uiListModel;

                // Any object type other than "1" goes down the related-clip path, so a row whose
                // related model was never stored yields null there.
                if (OBJECT_TYPE_CLIP_PARTS.equals(rowBean.getObjectType())) {
                    uiListModel = transformClipParts(rowBean.getClipPartsDataModel(), moduleType);
                } else {
                    uiListModel = transformRelateClips(rowBean.getRelateClipsDataModel(), moduleType);
                }

                // A null result is replaced by an empty model so the row's metadata can still be
                // set, but the check below drops it because it has no items.
                if (uiListModel == null) {
                    uiListModel = new DetailUIListModel();
                }
                uiListModel.setTitle(rowBean.getTitle());
                uiListModel.setModuleType(moduleType);
                uiListModel.setModuleApi(rowBean.getModuleApi());
                uiListModel.setFocusType(focus);
                uiListModel.setObjectType(rowBean.getObjectType());

                //将返回数据封装的转换为界面显示数据 ,并只有在返回的listModule有数据的情况下才加到模块中去
                if (uiListModel.getDataList() != null && uiListModel.getDataList().size() > 0 && clipsBean.getUiListModels() != null) {
                    // Models are appended in module order, after any already in the bean's list.
                    clipsBean.getUiListModels().add(uiListModel);
                }
            }
        }
    }


    //转换剧集信息数据为界面显示数据
    private static DetailUIListModel transformClipParts(ClipPartsDataModel dataModel, int moduleType) {
        // A null model yields null, which transformToUIData replaces with an empty model.
        if (dataModel == null) {
            return null;
        }

        DetailUIListModel uiListModel = new DetailUIListModel();
        // Page info is kept so it can later be handed to getClipParts to ask for the next page.
        uiListModel.setPageInfo(dataModel.getPageInfo());
        uiListModel.setModuleType(moduleType);

        List<ClipPartsInfo> clipPartsInfoList = dataModel.getPartList();
        // A null part list leaves the data list empty but keeps the page info.
        if (clipPartsInfoList == null) {
            return uiListModel;
        }
        // Null entries are skipped, so the item count can be lower than the part list size.
        for (ClipPartsInfo clipPartsInfo : clipPartsInfoList) {
            if (clipPartsInfo != null) {
                DetailUIModel model = new DetailUIModel();
                model.setVideoName(clipPartsInfo.getPartName());
                model.setDescription(clipPartsInfo.getAwards());
                model.setImageUrl(clipPartsInfo.getImgurl2());
                model.setJumpKindValue(clipPartsInfo.getJumpKindValue());
                model.setVideoNo(clipPartsInfo.getSerialNo());
                model.setReportData(clipPartsInfo.getReportData());
                model.setRightTopCornerBean(clipPartsInfo.getRightTopCorner());
                // Items keep the order of the part list.
                uiListModel.getDataList().add(model);
            }
        }

        return uiListModel;
    }

    //转换相关片段数据为界面显示数据
    private static DetailUIListModel transformRelateClips(RelateClipsDataModel dataModel, int moduleType) {
        // Unlike the episode path, a null video list yields null instead of an empty model.
        if (dataModel == null || dataModel.getVideoList() == null) {
            return null;
        }

        DetailUIListModel uiListModel = new DetailUIListModel();
        uiListModel.setModuleType(moduleType);
        List<RelateClipInfo> relateClipInfos = dataModel.getVideoList();
        for (RelateClipInfo video : relateClipInfos) {
            if (video != null) {
                DetailUIModel model = new DetailUIModel();
                // The top title falls back to the subtitle, and the image to the second and then
                // third url, whichever first passes the non-empty check.
                model.setTopTitle(pickByPriority(video.getVideoTitle(), video.getVideoSubTitle()));
                model.setVideoName(video.getPicTitle());
                model.setImageUrl(pickByPriority(video.getImageUrl1(), video.getImageUrl2(), video.getImageUrl3()));
                //后台跳转详情需要字段，来自后台
                model.setDetailParam(video.getDetailParam());
                //后台需要字段用于区分视频类型
                model.setJumpKindValue(video.getJumpKindValue());
                model.setReportData(video.getReportData());
                // Type and tag come from the list level and are copied onto every item.
                model.setRcType(dataModel.getRcType());
                model.setRcTag(dataModel.getRcTag());
                uiListModel.getDataList().add(model);
            }
        }
        return uiListModel;
    }

    /**
     * 返回第一个非空字符串
     *
     * @param strings 待选列表
     * @return 第一个非空字符串
     */
    private static String pickByPriority(String... strings) {
        // Only an explicitly null array reaches this branch; the calls in this class always pass
        // values.
        if (strings == null) {
            return null;
        }
        for (String str : strings) {
            if (!StringUtils.equalsNull(str)) {
                return str;
            }
        }
        return null;
    }

    /**
     * Listeners tell requests apart by the tag; null data signals failure or empty input.
     */
    private static void sendEventBus(Object data, String tag) {
        DetailEventMessage message = new DetailEventMessage();
        message.setData(data);
        message.setTag(tag);
        EventBusUtils.post(message);
    }
}
