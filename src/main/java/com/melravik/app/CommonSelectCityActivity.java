/*
 * Reads the asset province_data.xml with a SAX parser driven by XmlParserHandler into a province,
 * city and district tree. It then flattens that tree into lookup tables for cascading pickers. The
 * tables are the province names, the city names per province, the district names per city and the
 * zip code per district name. The first province, city and district become the defaults.
 * Subclasses must call loadCityData before reading any of these fields.
 */
package com.melravik.app;

import android.content.res.AssetManager;

import com.mrwujay.cascade.model.CityModel;
import com.mrwujay.cascade.model.DistrictModel;
import com.mrwujay.cascade.model.ProvinceModel;
import com.mrwujay.cascade.service.XmlParserHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CommonSelectCityActivity extends CommonActivity {
    /**
     * Null until loadCityData finishes building it.
     */
    protected String[] provinces;
    protected Map<String, String[]> citiesByProvince = new HashMap<String, String[]>();
    /**
     * Keyed by city name alone, so two provinces with a city of the same name share one entry, and
     * the later province wins; districtCodes behaves the same way for district names.
     */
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
            input = asset.open("province_data.xml");

            //创建一个解析xml的工厂对象
            SAXParserFactory sf = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = sf.newSAXParser();
            XmlParserHandler cascade = new XmlParserHandler();
            // The handler collects the parsed tree during parse, and getDataList then returns it.
            parser.parse(input, cascade);
            input.close();

            List<ProvinceModel> proList = cascade.getDataList();
            // Only the first entry at each level is used for the defaults, which stay "" when the
            // province or city list is empty.
            if(proList != null && !proList.isEmpty()){
                defaultProvince = proList.get(0).getName();
                List<CityModel> cityList = proList.get(0).getCityList();
                if(cityList != null && !cityList.isEmpty()){
                    defaultCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    defaultDistrict = districtList.get(0).getName();
                    defaultDistrictCode = districtList.get(0).getZipcode();
                }
            }

            //将解析结果存储到province数组中
            provinces = new String[proList.size()];
            // Province order in the array follows the XML, so a picker index maps back to proList.
            for(int i = 0; i < proList.size(); i++){
                provinces[i] = proList.get(i).getName();
                List<CityModel> cityList = proList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for(int j = 0; j < cityList.size(); j++){
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] districtArray = new DistrictModel[districtList.size()];
                    for(int k = 0; k < districtList.size(); k++){
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtCodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // Stores the name array only; zip codes are looked up separately through
                    // districtCodes.
                    districtsByCity.put(cityNames[j], distrinctNameArray);
                }
                citiesByProvince.put(proList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
