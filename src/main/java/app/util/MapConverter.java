/*
 * Converts a map to an instance of class c by writing it to JSON with Gson and reading it back.
 */
package app.util;

import com.google.gson.Gson;

import java.util.Map;

abstract public class MapConverter {

	public static <T> T convertMap(Map m, Class<T> c) {

		try {
			Gson gson = new Gson();
			String json = gson.toJson(m);
			T converted = gson.fromJson(json, c);

			return converted;
		} catch (Exception e) {

			throw new RuntimeException(e);
		}
	}
}
