/*
 * Static helpers over one shared Gson instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's Gson wrapper: JSON text to entities and back.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> fromJsonList(String json, Class<T> cls) {
		// getParameterized builds List<cls> at run time, so Gson creates elements of cls rather
		// than generic maps. The cast is unchecked for that reason.
		return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
