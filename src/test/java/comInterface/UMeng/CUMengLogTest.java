package comInterface.UMeng;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valnovo.star31cn.Device;
import com.valnovo.star31cn.Game;
import com.valnovo.star31cn.mjstar31_android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CUMengLogTest {

	@Test
	public void theEventsReachTheUMengSdk() {
		mjstar31_android activity = Game.start();
		CUMengLog.writeUMengLog("RECHARGE_PAGE", "Button", "GAME_POINT_300");
		CUMengLog.UMengRechargePacksLog("RECHARGE_PACK", "300金币", "CHINA_MOBILE", "OK");
		// the SDK, given the activity, records the app's first activation in its own settings
		Device.await(() -> activity.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).contains("first_activate_time"));
	}
}
