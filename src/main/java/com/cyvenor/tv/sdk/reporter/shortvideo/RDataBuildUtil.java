/*
 * Merges a list of query-style strings such as "a=1&b=2" into a map, joining each key's values
 * from all entries with commas. buildRData parses the first entry with parseRData, which fixes the
 * key order and count. It then parses each later entry into scratch lists that are cleared and
 * reused on every pass. Values are appended by position, and later entries' keys are never
 * compared. Example: ["a=1&b=2", "a=3&b=4", "a=5"] gives a="1,3" and b="2,4"; "a=5" is dropped
 * because it has one value, not two.
 */
package com.cyvenor.tv.sdk.reporter.shortvideo;

import com.cyvenor.tv.base.core.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RDataBuildUtil {
    private static final String STR_SYMBOL_EQUALS = "=";
    private static final String STR_SYMBOL_AND = "&";
    private static final String STR_SYMBOL_COMMA = ",";

    public static void buildRData(Map<String, String> map, List<String> rDataList) {

        // A null map, a null list or an empty list leaves the map untouched.
        if (map == null || rDataList == null || rDataList.size() <= 0) {
            return;
        }

        List<String> keyList = new ArrayList<>();
        List<StringBuilder> valueList = new ArrayList<>();
        List<String> tempKeyList = new ArrayList<>();
        List<String> tempValueList = new ArrayList<>();
        parseRData(keyList, tempValueList, rDataList.get(0));

        for (String valueStr : tempValueList) {
            valueList.add(new StringBuilder(valueStr));
        }

        // If the first entry yields no pairs, the map is left untouched, so later entries can
        // never add keys on their own.
        if (keyList.size() <= 0 || keyList.size() != valueList.size()) {
            return;
        }

        String rData;
        for (int i = 1; i < rDataList.size(); i++) {
            rData = rDataList.get(i);
            if (StringUtils.equalsNull(rData)) {
                continue;
            }
            tempKeyList.clear();
            tempValueList.clear();
            parseRData(tempKeyList, tempValueList, rData);

            // Entries whose pair count differs from the first entry are skipped as a whole,
            // because positional appending would misalign them.
            if (valueList.size() == tempValueList.size()) {
                for (int j = 0; j < tempValueList.size(); j++) {
                    valueList.get(j).append(STR_SYMBOL_COMMA).append(tempValueList.get(j));
                }
            }
        }

        // The map is written only after every entry is merged, so it never holds partial joins.
        for (int i = 0; i < keyList.size(); i++) {
            map.put(keyList.get(i), valueList.get(i).toString());
        }
    }

    /**
     * Appends keys and values in matching order, so the two lists stay the same length.
     */
    private static void parseRData(List<String> keyList, List<String> valueList, String rData) {
        if (keyList == null || valueList == null) {
            return;
        }

        if (StringUtils.equalsNull(rData)) {
            return;
        }

        String[] pairs = rData.split(STR_SYMBOL_AND);
        for (String pair : pairs) {
            if (StringUtils.equalsNull(pair)) {
                continue;
            }
            // A pair with no "=" gets an empty value, and "k=v=w" keeps only "v". A lone "="
            // splits to an empty array, so it is skipped.
            String[] keyValue = pair.split(STR_SYMBOL_EQUALS);
            if (keyValue.length > 0) {
                keyList.add(keyValue[0]);
                valueList.add(keyValue.length > 1 ? keyValue[1] : "");
            }
        }
    }

}
