package engine;

import com.fensaria.utility.MultiLanguage;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native game engine's string tables behind MultiLanguage: a small table,
 * else the key itself.
 */
@Implements(MultiLanguage.class)
public class ShadowMultiLanguage {

	private static final Map<String, String> strings = new HashMap<String, String>();
	static {
		strings.put("STRING_SYSTEM_INFO", "系统资讯");
	}

	@Implementation
	protected String GetLocalizedStringWithCPlus(String key, String table) {
		GameEngine.call("GetLocalizedStringWithCPlus", key, table);
		String text = strings.get(key);
		return text != null ? text : key;
	}
}
