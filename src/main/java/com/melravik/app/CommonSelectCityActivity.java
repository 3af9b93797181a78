package com.melravik.app;

import android.content.res.AssetManager;

import com.mrwujay.cascade.a.c;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Loads the bundled city hierarchy into flat name arrays and lookup maps for subclasses.
 */
public class CommonSelectCityActivity extends CommonActivity {
    protected String[] provinces;
    protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();
    protected Map<String, String[]> districtsByCity = new HashMap<String, String[]>();
    protected Map<String, String> districtCodes = new HashMap<String, String>();
    protected String defaultProvince = "";
    protected String defaultCity = "";
    protected String defaultDistrict = "";
    protected String defaultDistrictCode = "";

    protected void loadCityData(){
        InputStream input = null;
        AssetManager asset = null;
        try {
            asset = this.getAssets();
            // Any failure from here on, including a missing asset or bad XML, is printed; fields
            // keep whatever was filled before it.
            input = asset.open("province_data.xml");

            //创建一个解析xml的工厂对象
            SAXParserFactory sf = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = sf.newSAXParser();
            com.mrwujay.cascade.b.a_2 cascade = new com.mrwujay.cascade.b.a_2();
            parser.parse(input, cascade);
            input.close();

            List<c> proList = cascade.a();
            if(proList != null && !proList.isEmpty()){
                // Defaults come from the first entry at each level: the first province, its first
                // city, and that city's first district.
                defaultProvince = proList.get(0).a();
                List<com.mrwujay.cascade.a.a_2> cityList = proList.get(0).b();
                if(cityList != null && !cityList.isEmpty()){
                    defaultCity = cityList.get(0).a();
                    List<com.mrwujay.cascade.a.b_2> districtList = cityList.get(0).b();
                    defaultDistrict = districtList.get(0).a();
                    defaultDistrictCode = districtList.get(0).b();
                }
            }

            //将解析结果存储到province数组中
            provinces = new String[proList.size()];
            // provinces is replaced on every call, but the maps are never cleared, so a repeated
            // load overwrites matching names and keeps the rest.
            for(int i = 0; i < proList.size(); i++){
                provinces[i] = proList.get(i).a();
                List<com.mrwujay.cascade.a.a_2> cityList = proList.get(i).b();
                String[] cityNames = new String[cityList.size()];
                for(int j = 0; j < cityList.size(); j++){
                    cityNames[j] = cityList.get(j).a();
                    List<com.mrwujay.cascade.a.b_2> districtList = cityList.get(j).b();
                    String[] distrinctNameArray = new String[districtList.size()];
                    com.mrwujay.cascade.a.b_2[] districtArray = new com.mrwujay.cascade.a.b_2[districtList.size()];
                    for(int k = 0; k < districtList.size(); k++){
                        com.mrwujay.cascade.a.b_2 districtModel = new com.mrwujay.cascade.a.b_2(districtList.get(k).a(), districtList.get(k).b());
                        // Keyed by district name alone, so a name repeated under two cities keeps
                        // the last code seen.
                        districtCodes.put(districtList.get(k).a(), districtList.get(k).b());
                        districtArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.a();
                    }
                    districtsByCity.put(cityNames[j], distrinctNameArray);
                }
                citiesByProvince.put(proList.get(i).a(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
