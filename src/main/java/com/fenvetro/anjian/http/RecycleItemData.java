/*
 * Builds fixed lists for the UI. Menu entries are RecycleItem objects that pair an icon resource,
 * a Chinese label, an English key and the screen class to open. Other methods return column
 * headings for detail tables and a set of eight station points as JSON. Every method builds a
 * fresh list on each call, so a caller may change what it gets without affecting later calls.
 * getNetworkStationData takes its values from getStationLocations.
 */
package com.fenvetro.anjian.http;

import com.fenvetro.anjian.R;
import com.fenvetro.anjian.custom.CustomWord;
import com.fenvetro.anjian.home.HomeExperts;
import com.fenvetro.anjian.home.HomeScanningFoundation;
import com.fenvetro.anjian.home.HomeSpectrum;
import com.fenvetro.anjian.homeline.LineResolveList;
import com.fenvetro.anjian.homeline.LineSafe;
import com.fenvetro.anjian.model.RecycleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecycleItemData {

    public static List<RecycleItem> getHomeScanningData() {
        List<RecycleItem> list = new ArrayList<>();
        list.add(new RecycleItem(R.mipmap.home_building_material, "建材检测", "BuildingMaterial", HomeSpectrum.class));
        list.add(new RecycleItem(R.mipmap.home_foundation_pit, "基坑扫描", "FoundationPit", HomeScanningFoundation.class));
        return list;
    }

    /**
     * Both entries open HomeExperts and differ only in icon, label and key; the first label comes
     * from CustomWord.EXPERT.
     */
    public static List<RecycleItem> getStudyData() {
        List<RecycleItem> list = new ArrayList<>();
        list.add(new RecycleItem(R.drawable.export, CustomWord.EXPERT, "StudyExpertMaterial",HomeExperts.class));
        list.add(new RecycleItem(R.drawable.study, "学习天地", "StudyWorld",HomeExperts.class));
        return list;
    }

    public static List<RecycleItem> getChaosData() {
        List<RecycleItem> list = new ArrayList<>();
        list.add(new RecycleItem(R.drawable.chaos_safe, "安全生产&人人有责", "SecureGeneration",LineSafe.class));
        list.add(new RecycleItem(R.drawable.chaos_alarm, "隐患纠错&整改监督", "HiddenTrouble",LineResolveList.class));
        return list;
    }

    /**
     * Single-entry list that opens LineSafe, the same class as the first entry of getChaosData.
     */
    public static List<RecycleItem> getLineData() {
        List<RecycleItem> list = new ArrayList<>();
        list.add(new RecycleItem(R.drawable.pang_pang, "全国各项目安全生产综合评估", "Line",LineSafe.class));
        return list;
    }

    /**
     * Headings are in column order: four for the foundation table, five for the crane table and
     * three for the mold table.
     */
    public static List<String> getFoundationDetailTableHead() {
        List<String> list = new ArrayList<>();
        list.add("基坑名称");
        list.add("编号");
        list.add("位置");
        list.add("等级");
        return list;
    }

    public static List<String> getCraneDetailTableHead() {
        List<String> list = new ArrayList<>();
        list.add("塔吊名称");
        list.add("编号");
        list.add("位置");
        list.add("塔吊司机");
        list.add("手机号码");
        return list;
    }

    public static List<String> getMoldDetailTableHead() {
        List<String> list = new ArrayList<>();
        list.add("高支模名称");
        list.add("编号");
        list.add("位置");
        return list;
    }

    /**
     * Wraps each location in its own object under the key pointAd. The bound 8 must not exceed the
     * size of getStationLocations, or get(i) throws IndexOutOfBoundsException, which the
     * JSONException catch does not handle.
     */
    public static JSONArray getNetworkStationData() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < 8; i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                // getStationLocations builds a new list on every pass, so the loop builds eight
                // lists and uses only element i of each.
                jsonObject.put("pointAd", getStationLocations().get(i));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * The four cardinal directions come first, then the four intercardinal ones; index i in
     * getNetworkStationData follows this order.
     */
    public static List<String> getStationLocations() {
        List<String> locations = new ArrayList<>();
        locations.add("正东");
        locations.add("正南");
        locations.add("正西");
        locations.add("正北");
        locations.add("东南");
        locations.add("东北");
        locations.add("西南");
        locations.add("西北");
        return locations;
    }
}
