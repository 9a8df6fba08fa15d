/*
 * Collects the driver's token, id, business type, data source, country and coordinate from a
 * tracker context, plus a secondary id from a FallController. save writes the country and
 * coordinate to shared preferences under keys built from the driver id, and the isCountryUnchanged
 * and isCoordinateUnchanged checks compare the current values with what was stored. load should
 * run first, since every stored key depends on driverId.
 */
package com.didichuxing.tracklib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.Country;
import com.didichuxing.tracklib.FallController;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.ITrackerContext;
import com.didichuxing.tracklib.util.KeyUtils;
import com.didichuxing.tracklib.util.PrefsHelper;
import com.kuaidadi.dss.codec.StringCodec;

public class DriverInfo {

	private String token = null;
	private String driverId = null;
	private String secondaryId;
	private int bizType = -1;
	private String country;
	private String coordinate;
	private int dataSourceType;
	/**
	 * Empty unless load sets it; getDriverId prepends it, while the preference keys use the bare
	 * driverId.
	 */
	private String prefix = "";

	public void load(ITrackerContext trackerContext) {
		this.load(trackerContext, null);
	}

	public void load(ITrackerContext trackerContext,
	 FallController fallController) {
		// A null context leaves every field as it was; a null country or coordinate keeps that
		// field's previous value.
		if (trackerContext != null) {
			this.token = trackerContext.getToken();
			this.driverId = trackerContext.getDriverId();
			this.bizType = trackerContext.getBizType();
			this.dataSourceType = trackerContext.getDataSourceType();
			Country countryModel = trackerContext.getCountry();
			if (countryModel != null) {
				this.country = countryModel.getCode();
			}

			GPSCoordinate coordinate = trackerContext.getGPSCoordinate();
			if (coordinate != null) {
				this.coordinate = coordinate.toSerializedString();
			}

			// The prefix is set only when both the app source and the business type match; load
			// never clears it once set.
			if (trackerContext.getAppSource() == AppSource.DIDI_HITCHHIKING
			 && bizType == Constants.BizTypes.HITCHHIKING_BIZ_TYPE) {
				this.prefix = "C";
			}
		}

		if (fallController != null) {
			this.secondaryId = fallController.getId();
		}
	}

	public String getToken() {
		return token;
	}

	public String getDriverId() {
		// Example: driverId "123" with prefix "C" returns "C123"; with an empty prefix it returns
		// "123" unchanged.
		if(TextUtils.isEmpty(prefix)){
			return driverId;
		} else {
			return prefix + driverId;
		}
	}

	public String getSecondaryId() {
		return secondaryId;
	}

	public int getBizType() {
		return bizType;
	}

	public String getCountry() {
		return country;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public int getDataSourceType() {
		return dataSourceType;
	}

	public void save(Context context) {
		SharedPreferences.Editor spEditor = PrefsHelper.getEditor(context);
		// Empty values are skipped, so any value stored earlier stays in place and later
		// comparisons are made against it.
		if (!TextUtils.isEmpty(country)) {
			spEditor.putString(
			 KeyUtils.encodeKey(driverId + Constants.PREF_DRIVER_COUNTRY),
			 StringCodec.encode(country));
		}

		if (!TextUtils.isEmpty(coordinate)) {
			spEditor.putString(
			 KeyUtils.encodeKey(driverId + Constants.PREF_DRIVER_COORDINATE),
			 StringCodec.encode(coordinate));
		}

		// apply writes the preferences asynchronously and does not report failure.
		spEditor.apply();
	}

	private String loadStoredCountry(Context context) {
		return StringCodec.decode(PrefsHelper.getPrefs(context).getString(
		 KeyUtils.encodeKey(driverId + Constants.PREF_DRIVER_COUNTRY),
		 null));
	}

	private String loadStoredCoordinate(Context context) {
		return StringCodec.decode(PrefsHelper.getPrefs(context).getString(
		 KeyUtils.encodeKey(driverId + Constants.PREF_DRIVER_COORDINATE),
		 null));
	}

	public boolean isCountryUnchanged(Context context) {
		// TextUtils.equals treats two nulls as equal, so a missing country that was never stored
		// counts as unchanged.
		return TextUtils.equals(country, loadStoredCountry(context));
	}

	public boolean isCoordinateUnchanged(Context context) {
		return TextUtils.equals(coordinate, loadStoredCoordinate(context));
	}

}
