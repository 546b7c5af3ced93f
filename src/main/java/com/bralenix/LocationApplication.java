/*
 * Application-wide setup and location tracking. On start it initialises the shared image loader.
 * Then, for the network and GPS providers, it replays any last known fix and subscribes to
 * updates. Every fix, replayed or live, goes through onLocationChanged, which writes latitude,
 * longitude and accuracy as strings into local config, and also the city when reverse geocoding
 * finds a locality. Other screens read these values back through AppsLocalConfig instead of asking
 * this class. The inner CoreService sets the push alias and raises a global flag.
 */
package com.bralenix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.bralenix.phone_config.MyConfig;
import com.bralenix.phone_until.AppsLocalConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 全局应用：图片加载器、定位（保存到 location/city,lat,lng 和 radius/radius）、推送别名
 */
public class LocationApplication extends Application implements LocationListener {
	public List<Activity> actList = new ArrayList<Activity>();
	public CoreService coreService = new CoreService();
	Geocoder geocoder;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		geocoder = new Geocoder(this);
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Network is handled first, so if both providers already have a last fix, the GPS one is
		// written second and is the one left in storage.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null) {
				onLocationChanged(last);
			}
			// Updates come at most every 60000 ms with a minimum distance of 0, so a new fix is
			// delivered on time alone, even when standing still.
			locationManager.requestLocationUpdates(provider, 60000, 0, this);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each value is committed synchronously (commit is true), and type 5 is passed, matching
		// the String storage AppsLocalConfig uses.
		AppsLocalConfig.saveConfig(this, "location", "lat", String.valueOf(location.getLatitude()), 5, true);
		AppsLocalConfig.saveConfig(this, "location", "lng", String.valueOf(location.getLongitude()), 5, true);
		AppsLocalConfig.saveConfig(this, "radius", "radius", String.valueOf(location.getAccuracy()), 5, true);
		try {
			// Asks for at most one address; any failure is caught below and leaves the previously
			// stored city in place.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// The city is overwritten only when a non-null locality is found, so a fix with no
			// locality keeps the old city.
			if (addresses != null && addresses.size() > 0 && addresses.get(0).getLocality() != null) {
				AppsLocalConfig.saveConfig(this, "location", "city", addresses.get(0).getLocality(), 5, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * Inner, non-static class so it can hand the application itself to setAlias as the context.
	 */
	public class CoreService {
		/**
		 * 登录或注册后以 "shoujijie"+会员id 为别名注册推送
		 */
		public void registUserJpush(String alias) {
			JPushInterface.setAlias(LocationApplication.this, alias);
			// The flag is set right after asking for the alias, without waiting for any result.
			MyConfig.isRegUserJpush = true;
		}
	}
}
