/*
 * Lets the user pick a province, then a city, then a district from one list, by swapping in a new
 * PlaceAdapter at each step. level records the current step, and the last pick returns all three
 * names as pro, city and dist in the activity result. The place data and the selected-name fields
 * are inherited from CommonSelectCityActivity and filled by loadCityData.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class Activity_ChooseAddress extends CommonSelectCityActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private PlaceAdapter adapter;
    private TextView addressText;
    /**
     * 1 = choosing a province, 2 = choosing a city, 3 = choosing a district.
     */
    private int level =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);

        setupToolbar("选择地址");
        listView = (ListView) findViewById(R.id.listView);
        addressText = (TextView) findViewById(R.id.tv_address);
        initList();
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化要显示的城市的列表
     */
    private void initList() {
        // 加载省市区相关地址信息
        loadCityData();
        // 初始化界面Adapter
        adapter = new PlaceAdapter(provinces);
        // loadCityData is called before the first adapter is built from provinces.
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        addressText.setVisibility(View.VISIBLE);
        if (level == 1) {
            defaultProvince =provinces[position];
            level = 2;
            String[] citiesInProvince = citiesByProvince.get(defaultProvince);
            adapter = new PlaceAdapter(citiesInProvince);
            listView.setAdapter(adapter);
            addressText.setText("当前选择：" + defaultProvince);
        } else if (level == 2) {
            // 获取当前省下的某个市
            defaultCity = citiesByProvince.get(defaultProvince)[position];
            level = 3;
            String[] districts = districtsByCity.get(defaultCity);
            adapter = new PlaceAdapter(districts);
            listView.setAdapter(adapter);
            addressText.append(defaultCity);
        } else {
            defaultDistrict=districtsByCity.get(defaultCity)[position];
            addressText.append(defaultDistrict);
            // The third pick returns all three names to the caller under pro, city and dist, and
            // closes the screen.
            Intent intent = new Intent();
            intent.putExtra("pro", defaultProvince);
            intent.putExtra("city", defaultCity);
            intent.putExtra("dist", defaultDistrict);
            setResult(RESULT_OK, intent);
            finish();
            addressText.setVisibility(View.GONE);
        }
    }

    /**
     * ListView 适配器，用于显示
     */
    class PlaceAdapter extends BaseAdapter {

        private String[] places;

        public PlaceAdapter(String[] places) {
            this.places = places;
        }

        @Override
        public int getCount() {
            // A null array gives zero rows, so a province or city with no entry in the map shows
            // an empty list.
            return places == null ? 0 : places.length;
        }

        @Override
        public Object getItem(int position) {
            return places[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AddressViewHolder holder;
            // Inflates a row only when there is no recycled view; otherwise it reuses the holder
            // stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(Activity_ChooseAddress.this).inflate(R.layout.place_item, null);
                holder = new AddressViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AddressViewHolder) convertView.getTag();
            }

            holder.placeNameView.setText(places[position]);
            return convertView;
        }
    }

    /**
     * 显示省市区信息的列表 ViewHolder
     */
    class AddressViewHolder {
        TextView placeNameView;

        public AddressViewHolder(View container) {
            placeNameView = (TextView) container.findViewById(R.id.tvPlaceName);
        }
    }
}
