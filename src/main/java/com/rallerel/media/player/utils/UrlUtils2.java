/*
 * Classifies and takes apart media URLs with android.net.Uri and java.net.URL. Most checks
 * lower-case the input and look only at the path, so query strings and letter case do not affect
 * them; isMediaSegment and isPlaylist build on pathEndsWith, and isLocalFile builds on getScheme.
 */
package com.rallerel.media.player.utils;

import android.net.Uri;

import com.rallerel.media.util.StringUtils2;

import java.net.URL;
import java.util.Locale;

public class UrlUtils2 {

	/**
	 * 判断path属性是否满足相应特征
	 * 
	 * @param srcUrl
	 *            原始字符串
	 * @param specifiedFeature
	 *            指定特征
	 */
	public static boolean pathEndsWith(String srcUrl, String specifiedFeature) {
		if (StringUtils2.isEmpty(srcUrl) || StringUtils2.isEmpty(specifiedFeature)) {
			return false;
		}

		boolean result = false;
		try {
			String url = srcUrl.toLowerCase(Locale.US); // 统一小写
			Uri uri = Uri.parse(url);
			String path = uri.getPath();
			if (path.endsWith(specifiedFeature.toLowerCase(Locale.US))) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 判断是否为分片文件链接
	 */
	public static boolean isMediaSegment(String srcUrl) {
		return pathEndsWith(srcUrl, ".ts") || pathEndsWith(srcUrl, ".m4s") || pathEndsWith(srcUrl, ".mp4");
	}

	/**
	 * 判断是否为http://开始的url。如果不是，自动截取http://或https://开始的url
	 */
	public static String trimToHttpUrl(String text) {

		int index = text.indexOf("http://");
		int httpsIndex = text.indexOf("https://");
		if (httpsIndex != -1 && (index == -1 || httpsIndex < index)) {
			index = httpsIndex;
		}
		if (index != -1) {
			return text.substring(index);
		}

		index = text.indexOf("https://");
		if (index != -1) {
			return text.substring(index);
		}

		// 规格不匹配，直接返回。
		return text;
	}

	/**
	 * 判断是否为播放列表链接
	 */
	public static boolean isPlaylist(String srcUrl) {
		return pathEndsWith(srcUrl, ".m3u8") || pathEndsWith(srcUrl, ".m3u");
	}

	/**
	 * 判断某个url是否为文件协议
	 */
	public static boolean isFileUrl(String url) {
		return url != null && url.toLowerCase(Locale.US).startsWith("file://");
	}

	/**
	 * 将某个路径转换为文件协议
	 */
	public static String toFileUrl(String path) {
		if (path != null && !isFileUrl(path)) {
			return "file://" + path;
		} else {
			return path;
		}
	}

	/**
	 * 获取url中的文件名
	 */
	public static String getFileName(String url) {
		try {
			URL pathUrl = new URL(url);
			if (pathUrl != null && pathUrl.getPath() != null) {
				String[] spl = pathUrl.getPath().split("/");
				if (spl.length >= 1) {
					return spl[spl.length - 1];
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

    /**
     * 判断当前URL是否为本地地址
     * @return true-是本地地址，false-不是本地地址
     */
    public static boolean isLocalFile(String srcUrl) {
		boolean result = false;
        if (!StringUtils2.isEmpty(srcUrl)) {
            // A URL with no scheme, such as /sdcard/a.mp4, is reported as file by getScheme and so
            // counts as local.
            String scheme = getScheme(srcUrl);
            result = "file".equalsIgnoreCase(scheme);
        }
		return result;
	}

	/**
	 * 获取URI的scheme部分
	 */
	public static String getScheme(String url) {
		// Defaults to file when Uri finds no scheme; empty input gives the marker error instead.
		String result = "file";
		if (StringUtils2.isEmpty(url))
			result = "error";
		else {
			try {
				Uri uri = Uri.parse(url);
				if (uri.getScheme() != null) {
					result = uri.getScheme();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 获取URL的扩展名，自动将扩展名转换为小写
	 */
	public static String getFileExtension(String url) {
		String result = null;
		if (!StringUtils2.isEmpty(url)) {
			try {
				url = url.toLowerCase(Locale.US);
				Uri uri = Uri.parse(url);
				String lastPath = uri.getPath();
				int index = lastPath.lastIndexOf(".");
				if (index != -1) {
					result = lastPath.substring(index + 1).toLowerCase(Locale.US);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

}
