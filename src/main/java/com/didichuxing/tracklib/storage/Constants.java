/*
 * Shared string keys, file and path names, and integer code tables for the tracker's storage,
 * configuration and remote-config handling; nothing here runs code, the values only matter where
 * other classes read them.
 */
package com.didichuxing.tracklib.storage;

public class Constants {

	public interface MmkvConfig {
		/**
		 * Storage name handed to MMKV for the tracker's key-value store.
		 */
		String MMKV_NAME = "security_tracker_mmkv";
	}

	public static final String DEVICE_ID_KEY = "device_id";
	public static final String DEVICE_ID_FILE = "device_id.txt";
	/**
	 * Starts with a dot so it can be appended directly to another name to form a provider
	 * authority.
	 */
	public static final String DEVICE_ID_PROVIDER_SUFFIX = ".provider.securitytracker.deviceid";
	/**
	 * A string, not an int, so it can sit in string-typed stored values.
	 */
	public static final String INVALID_VALUE = "-1";
	public static final String SDK_VERSION = "CJ-1.0.0";

	/**
	 * Has slashes at both ends so it can be joined between a base directory and a file name.
	 */
	public static final String SECURITY_TRACKER_PATH = "/security_tracker/";

	public static final String ENCODING_UTF8 = "UTF-8";

	public static final String PREF_DRIVER_NAME = "SP_DRIVER_NAME";
	public static final String PREF_WARN_DATA = "SP_KEY_WARN_DATA";
	public static final String PREF_WARN_DATA_VERSION = "SP_KEY_WARN_DATA_VERSION";
	public static final String PREF_DRIVER_COUNTRY = "SP_KEY_DRIVER_COUNTRY";
	/**
	 * DriverInfo joins these two keys onto the raw driver id before encoding, so each driver id
	 * gets its own stored country and coordinate.
	 */
	public static final String PREF_DRIVER_COORDINATE = "SP_KEY_DRIVER_COORDINATE";
	public static final String PREF_EVENT_PHONE = "SP_EVENT_PHONE";
	public static final String PREF_EVENT_BACKGROUND = "SP_EVENT_BACKGROUND";
	public static final String PREF_CALL_RECORD = "SP_CALL_RECORD";
	public static final String PREF_DRIVER_INFO = "SP_DRIVER_INFO";
	public static final String PREF_LAST_WARN_CITY = "SP_KEY_LAST_WARN_WARNING_CITY";
	public static final String COLUMN_DEVICE_ID = "COLUMN_DEVICE_ID";

	/**
	 * These tables declare their members out of numeric order; only the values matter, and names
	 * in different tables may share a value.
	 */
	public interface StatusCodes {
		int CODE_0 = 0;
		int CODE_4 = 4;
		int CODE_3 = 3;
		int CODE_9 = 9;
		int CODE_1 = 1;
		int CODE_2 = 2;
	}

	public interface PhaseCodes {
		int CODE_1 = 1;
		int CODE_2 = 2;
	}

	public interface ModeCodes {
		int CODE_1 = 1;
		int CODE_2 = 2;
	}

	public interface EventCodes {
		int CODE_0 = 0;
		int CODE_4 = 4;
		int CODE_3 = 3;
		int CODE_5 = 5;
		int CODE_1 = 1;
		int CODE_2 = 2;
	}

	public interface LevelCodes {
		int CODE_1 = 1;
		int CODE_2 = 2;
		int CODE_3 = 3;
	}

	public interface ResultCodes {
		int CODE_NEG_1 = -1;
		int CODE_4 = 4;
		int CODE_3 = 3;
		int CODE_1 = 1;
		int CODE_2 = 2;
	}

	public interface ErrorCodes {
		int CODE_0 = 0;
		int CODE_NEG_1 = -1;
		int CODE_1 = 1;
		int CODE_NEG_2 = -2;
		int CODE_2 = 2;
		int CODE_4 = 4;
		int CODE_3 = 3;
	}

	/**
	 * The thresholds at plus and minus 100 lie inside the outer limits at plus and minus 200, with
	 * zero as the neutral point.
	 */
	public interface RangeLimits {
		int UPPER_LIMIT = 200;
		int LOWER_LIMIT = -200;
		int MIN_THRESHOLD = -100;
		int MAX_THRESHOLD = 100;
		int NEUTRAL_VALUE = 0;
	}

	public interface RetryConfig {
		int MAX_RETRY = 3;
		/**
		 * Five seconds, in milliseconds.
		 */
		int TIMEOUT_MILLIS = 5 * 1000;
		int BATCH_SIZE = 10;
	}

	public interface DatabaseConfig {
		String DATABASE_NAME = "security_tracker_database";
		String REQUESTS_TABLE_NAME = "security_tracker_requests";
	}

	/** Business type constants. */
	public interface BizTypes {
		int HITCHHIKING_BIZ_TYPE = 259; // hitchhiking driver ids get the prefix C
	}

	/** Remote config keys and flag values. */
	public interface ConfigKeys {
		String CONFIG_LIMIT_MAP = "tracks_config_limit_map";

		String CONFIG_BIZ_ANDROID = "tracks_biz_config_android";

		String CONFIG_SENSOR_MODEL = "tracks_sensor_model_config";
		String CONFIG_ENABLE_LOG = "enable_log";
		String CONFIG_ENABLE_NETWORK_CACHE = "enable_network_cache";

		String CONFIG_OMEGA_LIMIT_COMMON = "omega_limit_common";
		String CONFIG_OMEGA_LIMIT_HEART_BEAT = "omega_limit_heart_beat";

		String CONFIG_OPEN_GULF_ANDROID = "tracks_open_config_gulf_android";
		String CONFIG_OPEN_MAP_ANDROID = "tracks_open_config_map_android";
		String CONFIG_OPEN_EXEMPT_DISTRACTION = "tracks_open_exempt_distraction";

		/**
		 * Apart from the repeats, the flags are distinct powers of two from 2 to 1024; four names
		 * share 1 and two share 32, so those cannot be told apart by value.
		 */
		int FLAG_1_A = 1;
		int FLAG_2 = 2;
		int FLAG_1_B = 1;
		int FLAG_4 = 4;
		int FLAG_8 = 8;
		int FLAG_16 = 16;
		int FLAG_1_C = 1;
		int FLAG_32_A = 32;
		int FLAG_64 = 64;
		int FLAG_1_D = 1;
		int FLAG_128 = 128;
		int FLAG_256 = 256;
		int FLAG_512 = 512;
		int FLAG_1024 = 1024;
		int FLAG_32_B = 32;
	}

}
