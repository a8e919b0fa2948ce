/*
 * Builds an AdXmlResult from a VAST ad document as a SAX parser walks it. startElement opens
 * structures on the result (an ad, creatives, linear and nonlinear items, tracking lists, media
 * files) and reads their attributes. characters collects element text, and endElement closes those
 * structures and stores text values such as URLs, durations and timeouts. Each end call closes
 * what the matching start call opened, so the result depends on the document's nesting order. If
 * the root element is not VAST, the result gets an error code and no later start tag is processed.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AdParseHandler extends DefaultHandler {

    private final String TAG = "GetVideoAdInfoHandler";

    /**
     * Event name from the attribute of the currently open Tracking element, held until its text
     * arrives in endElement.
     */
    private String tempTrackEventName;
    /**
     * Media file under construction. The MediaFile start tag sets its size and type, and the end
     * tag adds the URL and hands the file to the result.
     */
    private VideoAdTab.MediaFile tempMediaFile;

    /**
     * Element and attribute names are compared case-insensitively through isMatch, so VAST and
     * vast both match.
     */
    private String ELE_TAB_VAST = "VAST";
    private String ITEM_TAB_AD = "Ad";
    private String ATTR_AD_NAME_ID = "id";
    private String ATTR_AD_NAME_TYPE = "type";
    private String ATTR_AD_NAME_T = "t";
    private String ATTR_AD_NAME_FIXED = "fixed";

    private String SUB_TAB_IMPRESSION = "Impression";
    private String SUB_TAB_CREATIVE = "Creative";
    private String SUB_TAB_LINEAR = "Linear";
    private String SUB_TAB_NONLINEAR = "NonLinear";
    private String ATTR_NONLINEAR_NAME_EXPANDEDHEIGHT = "expandedHeight";
    private String ATTR_NONLINEAR_NAME_EXPANDEDWIDTH = "expandedWidth";
    private String ATTR_NONLINEAR_NAME_HEIGHT = "height";
    private String ATTR_NONLINEAR_NAME_WIDTH = "width";
    private String SUB_TAB_NONLINEARADS = "NonLinearAds";
    private String SUB_TAB_DURATION = "Duration";
    private String SUB_TAB_EXTENSIONS = "Extensions";
    private String SUB_TAB_ADS = "Ads";
    private String SUB_TAB_STATICRESOURCE = "StaticResource";
    private String SUB_TAB_CREATIVENETTIMEOUT = "CreativeNetTimeout";
    private String SUB_TAB_CLICKTHROUGH = "ClickThrough";
    private String SUB_TAB_NONLINEARCLICKTHROUGH = "NonLinearClickThrough";
    private String SUB_TAB_NONLINEARCLICKTRACKING = "NonLinearClickTracking";
    private String SUB_TAB_MIDROLLPRETIME = "MidRollPreTime";
    private String SUB_TAB_ROLLTIME = "RollTime";
    private String SUB_TAB_MEDIAFILE = "MediaFile";
    private String SUB_TAB_MEDIAFILES = "MediaFiles";
    private String ATTR_MEDIAFILE_NAME_HEIGHT = "height";
    private String ATTR_MEDIAFILE_NAME_WIDTH = "width";
    private String ATTR_MEDIAFILE_NAME_TYPE = "type";
    private String SUB_TAB_SKIPPABILITY = "Skippability";
    private String ATTR_SKIPPABILITY_NAME_SKIP = "skip";
    /**
     * Value of the skip attribute that marks an ad as skippable; any other value, or none, means
     * not skippable.
     */
    private String ATTR_SKIPPABILITY_SKIP_1 = "1";
    private String ATTR_SKIPPABILITY_NAME_SKIPAFTER = "skipafter";
    private String SUB_TAB_POSITION = "Position";
    private String ATTR_POSITION_NAME_TOP = "top";
    private String ATTR_POSITION_NAME_BOTTOM = "bottom";
    private String ATTR_POSITION_NAME_LEFT = "left";
    private String ATTR_POSITION_NAME_RIGHT = "right";
    private String ATTR_POSITION_NAME_CLOSE = "close";
    /**
     * Only this close value enables closing a floating ad.
     */
    private String ATTR_POSITION_CLOSE_1 = "1";
    private String SUB_TAB_ERROR = "Error";
    private String SUB_TAB_TRACKINGEVENTS = "TrackingEvents";
    private String SUB_TAB_TRACKING = "Tracking";
    private String ATTR_TRACKING_NAME_EVENT = "event";
    private String ATTR_TRACKING_EVENT_START = "start";
    private String ATTR_TRACKING_EVENT_FIRSTQUARTILE = "firstQuartile";
    private String ATTR_TRACKING_EVENT_MIDPOINT = "midpoint";
    private String ATTR_TRACKING_EVENT_THIRDQUARTILE = "thirdQuartile";
    private String ATTR_TRACKING_EVENT_SKIP = "skip";
    private String ATTR_TRACKING_EVENT_COMPLETE = "complete";
    private String ATTR_TRACKING_EVENT_VIEW = "view";
    private String ATTR_TRACKING_EVENT_CLOSE = "close";

    private String SUB_TAB_VIPNOAD = "VipNoAd";

    /**
     * Replaced by a fresh instance at the VAST start tag. The initial instance is kept only when
     * the root is not VAST, and then it carries the error code.
     */
    private AdXmlResult result = new AdXmlResult();

    /**
     * True until the first start tag, which is the only one checked for being VAST.
     */
    private boolean startParse = true;
    /**
     * Once set to an error it never goes back to success, so startElement skips all element
     * handling for the rest of the document.
     */
    private int resultCode = AdXmlResult.RESULT_CODE_SUCCESS;

    /**
     * Text of the current element, cleared at each start tag and read at each end tag.
     */
    private StringBuilder mValueSb;

    public AdParseHandler(){
        mValueSb = new StringBuilder();
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr)
            throws SAXException {
        super.startElement(uri, localName, qName, attr);
        // Clearing here means each leaf element, such as Duration or MediaFile, sees only its own
        // text when its end tag is reached.
        mValueSb.setLength(0);
        if (startParse) {
            // the root element must be VAST, otherwise the document is rejected
            if (!isMatch(ELE_TAB_VAST, localName)) {
                resultCode = AdXmlResult.RESULT_CODE_RESOLVED_VAST_ERROR;
                // The code goes on the initial result, which survives because the VAST branch
                // below no longer runs.
                result.setResultCode(resultCode);
            }
            startParse = false;
        }
        if (resultCode == AdXmlResult.RESULT_CODE_SUCCESS) {
            if (isMatch(ELE_TAB_VAST, localName)) {
                result = new AdXmlResult();
            } else if (isMatch(ITEM_TAB_AD, localName)) {
                // getVodAd returns null for an unrecognised type value, and that null is passed to
                // setAd as is.
                result.setAd(getVodAd(attr));
            } else if (isMatch(SUB_TAB_CREATIVE, localName)) {
                result.setInfoListStart();
            } else if (isMatch(SUB_TAB_LINEAR, localName)) {
                // Each Linear element starts a new VideoAdTab on the result, which setVideoInfoEnd
                // in endElement closes again.
                result.addVideoInfo(new VideoAdTab());
            } else if (isMatch(SUB_TAB_NONLINEARADS, localName)) {
                result.setNonVideoAdInfosStart();
            } else if (isMatch(SUB_TAB_NONLINEAR, localName)) {
                NonVideoAdItem item = new NonVideoAdItem();
                // A missing attribute reaches DataUtils.parseInt as null, since
                // Attributes.getValue returns null for an absent name.
                item.setExpandedHeight(parseAttrInt(attr, ATTR_NONLINEAR_NAME_EXPANDEDHEIGHT));
                item.setExpandedWidth(parseAttrInt(attr, ATTR_NONLINEAR_NAME_EXPANDEDWIDTH));
                item.setHeight(parseAttrInt(attr, ATTR_NONLINEAR_NAME_HEIGHT));
                item.setWidth(parseAttrInt(attr, ATTR_NONLINEAR_NAME_WIDTH));
                result.addNonVideoInfo(item);
            } else if (isMatch(SUB_TAB_TRACKINGEVENTS, localName)) {
                result.setTrackEventsStart();
            } else if (isMatch(SUB_TAB_TRACKING, localName)) {
                // The event name is kept until the Tracking end tag, where the element's text
                // supplies the URL.
                tempTrackEventName = attr.getValue(ATTR_TRACKING_NAME_EVENT);
            } else if (isMatch(SUB_TAB_MEDIAFILES, localName)) {
                result.setMediaFilesStart();
            } else if (isMatch(SUB_TAB_MEDIAFILE, localName)) {
                // The media file's URL is text content, so the object is only completed and added
                // in endElement.
                tempMediaFile = new VideoAdTab.MediaFile();
                tempMediaFile.setHeight(parseAttrInt(attr, ATTR_MEDIAFILE_NAME_HEIGHT));
                tempMediaFile.setWidth(parseAttrInt(attr, ATTR_MEDIAFILE_NAME_WIDTH));
                tempMediaFile.setType(attr.getValue(ATTR_MEDIAFILE_NAME_TYPE));
            } else if (isMatch(SUB_TAB_EXTENSIONS, localName)) {
                result.setExtensionsStart();
            } else if (isMatch(SUB_TAB_POSITION, localName)) {
                int top = parseAttrInt(attr, ATTR_POSITION_NAME_TOP);
                int bottom = parseAttrInt(attr, ATTR_POSITION_NAME_BOTTOM);
                int left = parseAttrInt(attr, ATTR_POSITION_NAME_LEFT);
                int right = parseAttrInt(attr, ATTR_POSITION_NAME_RIGHT);
                result.setFloatAdPosition(top, bottom, left, right);
                String close = attr.getValue(ATTR_POSITION_NAME_CLOSE);
                // Closing is enabled only when the close attribute is 1.
                result.setFloatAdCloseEnable(isMatch(ATTR_POSITION_CLOSE_1, close));
            } else if (isMatch(SUB_TAB_SKIPPABILITY, localName)) {
                String skip = attr.getValue(ATTR_SKIPPABILITY_NAME_SKIP);
                // Skippable only when skip is 1; skipafter is parsed and stored either way.
                result.setSkippable(isMatch(ATTR_SKIPPABILITY_SKIP_1, skip));
                int skipTime = parseAttrInt(attr, ATTR_SKIPPABILITY_NAME_SKIPAFTER);
                result.setSkipTime(skipTime);
            }
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        String value = mValueSb.toString();
        // Text that StringUtils.equalsNull rejects is normalised to an empty string before it
        // reaches any setter.
        if (StringUtils.equalsNull(value)) {
            value = "";
        } else {
            // Trimming keeps the line breaks and indentation around a URL in the XML out of the
            // result.
            value = value.trim();
        }

        // Unlike startElement, this method does not check resultCode, so each end tag is handled
        // the same way after a rejected root.
        if (isMatch(ELE_TAB_VAST, localName)) {
            MGLog.d(TAG, "the ad data parse to end. ");
        } else if (isMatch(ITEM_TAB_AD, localName)) {
            result.setAdEnd();
        } else if (isMatch(SUB_TAB_IMPRESSION, localName)) {
            // Each Impression element adds one URL, so several Impression elements give several
            // entries.
            result.addImpression(value);
        } else if (isMatch(SUB_TAB_CREATIVE, localName)) {
            result.setInfoListEnd();
        } else if (isMatch(SUB_TAB_LINEAR, localName)) {
            result.setVideoInfoEnd();
        } else if (isMatch(SUB_TAB_NONLINEARADS, localName)) {
            result.setNonVideoInfosEnd();
        } else if (isMatch(SUB_TAB_NONLINEAR, localName)) {
            result.setNonVideoInfoEnd();
        } else if (isMatch(SUB_TAB_DURATION, localName)) {
            int duration = DataUtils.getDuration(value);
            result.setDurationInSeconds(duration);
        } else if (isMatch(SUB_TAB_CLICKTHROUGH, localName)) {
            // ClickThrough and NonLinearClickThrough go to separate setters, so a document can
            // carry one of each.
            result.setLinearAdsQRCodeUrl(value);
        } else if (isMatch(SUB_TAB_NONLINEARCLICKTHROUGH, localName)) {
            result.setNonLinearAdsQRCodeUrl(value);
        } else if (isMatch(SUB_TAB_NONLINEARCLICKTRACKING, localName)) {
            result.setNonLinearClickTrackUrl(value);
        } else if (isMatch(SUB_TAB_STATICRESOURCE, localName)) {
            result.setNonVideoInfoResUrl(value);
        } else if (isMatch(SUB_TAB_TRACKING, localName)) {
            // The saved event name is paired with this URL and then cleared. A Tracking element
            // without an event attribute therefore yields a null type instead of reusing the
            // previous name.
            result.addTrackEvent(getTrackEvent(tempTrackEventName, value));
            tempTrackEventName = null;
        } else if (isMatch(SUB_TAB_TRACKINGEVENTS, localName)) {
            result.setTrackEventsEnd();
        } else if (isMatch(SUB_TAB_MEDIAFILES, localName)) {
            result.setMediaFilesEnd();
        } else if (isMatch(SUB_TAB_MEDIAFILE, localName)) {
            // The file created at the start tag receives its URL, is added, and is cleared so the
            // next MediaFile starts fresh.
            tempMediaFile.setUrl(value);
            result.addMediaFile(tempMediaFile);
            tempMediaFile = null;
        } else if (isMatch(SUB_TAB_ERROR, localName)) {
            result.setErrUrl(value);
        } else if (isMatch(SUB_TAB_ROLLTIME, localName)) {
            // RollTime, CreativeNetTimeout and MidRollPreTime hold plain integer text parsed with
            // DataUtils.parseInt.
            result.setFloatAdRollTime(DataUtils.parseInt(value));
        } else if (isMatch(SUB_TAB_CREATIVENETTIMEOUT, localName)) {
            result.setCreativeNetTimeout(DataUtils.parseInt(value));
        } else if (isMatch(SUB_TAB_MIDROLLPRETIME, localName)) {
            result.setMidRollPreTime(DataUtils.parseInt(value));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Appends rather than replaces, because a SAX parser may split one text node across
        // several characters calls.
        mValueSb.append(ch, start, length);
    }

    /**
     * Package-private, and meant to be read after parsing ends, since the VAST start tag replaces
     * the result object.
     */
    AdXmlResult getResult() {
        return result;
    }

    /**
     * Maps the Ad type attribute, ignoring case, to front, mid, pause, float or banner. Mid and
     * float also read the t attribute as the base time, and float additionally reads fixed. Any
     * other type, or a missing one, gives null and no id is read.
     */
    private AdXmlBean getVodAd(Attributes attr) {
        AdXmlBean ad = null;
        String adType = attr.getValue(ATTR_AD_NAME_TYPE);
        if (isMatch("front", adType)) {
            ad = new AdXmlBean(AdXmlBean.Type.FRONT);
        } else if (isMatch("mid", adType)) {
            ad = new AdXmlBean(AdXmlBean.Type.MID);
            int time = parseAttrInt(attr, ATTR_AD_NAME_T);
            ad.getBaseAd().setTime(time);
        }else if (isMatch("pause", adType)) {
            ad = new AdXmlBean(AdXmlBean.Type.PAUSE);
        } else if (isMatch("float", adType)) {
            ad = new AdXmlBean(AdXmlBean.Type.FLOAT);
            int time = parseAttrInt(attr, ATTR_AD_NAME_T);
            ad.getBaseAd().setTime(time);
            ad.getBaseAd().setFixed(parseAttrInt(attr, ATTR_AD_NAME_FIXED));
        } else if (isMatch("banner", adType)) {
            ad = new AdXmlBean(AdXmlBean.Type.BANNER);
        }
        if(ad != null) {
            int id = parseAttrInt(attr, ATTR_AD_NAME_ID);
            ad.getBaseAd().setId(id);
        }

        return ad;
    }

    /**
     * Maps the event attribute, ignoring case, to a TrackingEventType; view and close map to the
     * floating-ad types. An unknown or missing event name still yields a TrackingEvent carrying
     * the URL, with a null type.
     */
    private TrackingEvent getTrackEvent(String event,String url){
        TrackingEvent.TrackingEventType type = null;
        if(isMatch(ATTR_TRACKING_EVENT_START, event)){
            type = TrackingEvent.TrackingEventType.START;
        }else if(isMatch(ATTR_TRACKING_EVENT_FIRSTQUARTILE, event)){
            type = TrackingEvent.TrackingEventType.FIRST_QUARTILE;
        }else if(isMatch(ATTR_TRACKING_EVENT_MIDPOINT, event)){
            type = TrackingEvent.TrackingEventType.MID_POINT;
        }else if(isMatch(ATTR_TRACKING_EVENT_THIRDQUARTILE, event)){
            type = TrackingEvent.TrackingEventType.THIRD_QUARTILE;
        }else if(isMatch(ATTR_TRACKING_EVENT_COMPLETE, event)){
            type = TrackingEvent.TrackingEventType.COMPLETE;
        }else if(isMatch(ATTR_TRACKING_EVENT_SKIP, event)){
            type = TrackingEvent.TrackingEventType.SKIP;
        }else if(isMatch(ATTR_TRACKING_EVENT_VIEW, event)){
            type = TrackingEvent.TrackingEventType.FLOAT_VIEW;
        }else if(isMatch(ATTR_TRACKING_EVENT_CLOSE, event)){
            type = TrackingEvent.TrackingEventType.FLOAT_CLOSE;
        }
        return new TrackingEvent(type, url);
    }

    /**
     * src must be the constant and des the parsed value. The comparison ignores case and is false
     * whenever StringUtils.equalsNull rejects des.
     */
    private boolean isMatch(String src, String des) {
        return !StringUtils.equalsNull(des) && src.equalsIgnoreCase(des);
    }
    /**
     * Reads a named attribute and parses it with DataUtils.parseInt; a missing attribute is passed
     * on as null.
     */
    private int parseAttrInt(Attributes attributes, String name){
        return DataUtils.parseInt(attributes.getValue(name));
    }
}
