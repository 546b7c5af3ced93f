// Stand-in for the map SDK's GeoCoder: finds a city's centre in a small table kept here, without the
// network, and answers on the main thread.
package com.baidu.mapapi.search.geocode;

import java.util.HashMap;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
	private static final Map<String, LatLng> CITIES = new HashMap<String, LatLng>();
	static {
		CITIES.put("广州", new LatLng(23.1291, 113.2644));
		CITIES.put("深圳", new LatLng(22.5431, 114.0579));
	}

	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	// The city's centre, whatever the address; the name may end in 市.
	public void geocode(GeoCodeOption option) {
		String city = option.city;
		if (city != null && city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}
		// Any city outside the table, or null, answers RESULT_NOT_FOUND with a null location,
		// while the SDK geocodes the full address online.
		final GeoCodeResult result = new GeoCodeResult(CITIES.get(city));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetGeoCodeResult(result);
			}
		});
	}
}
