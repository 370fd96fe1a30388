package engine;

import com.fensaria.utility.CacheFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native game engine behind CacheFile's native method: the call goes to
 * GameEngine.calls.
 */
@Implements(CacheFile.class)
public class ShadowCacheFile {

	@Implementation
	protected static void nativeCallGetImageLocation(String url, String UserFBID) {
		GameEngine.call("nativeCallGetImageLocation", url, UserFBID);
	}
}
