package com.bravevik.vlifeedilivery.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON 转换：只处理带 @Expose 注解的字段，字段名即 JSON 键名。
 */
public class JsonUtil {

	/**
	 * One shared instance; Gson objects can be used from several threads.
	 */
	private static final Gson gson = new GsonBuilder()
			.excludeFieldsWithoutExposeAnnotation().create();

	/**
	 * Null fields are left out of the output, since serializeNulls is not turned on.
	 */
	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * Returns null for null or empty text; malformed JSON throws Gson's unchecked
	 * JsonSyntaxException, which callers catch.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
