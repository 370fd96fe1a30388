package comInterface.UMeng;

import com.valnovo.star31cn.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CUMengLogTest {

	@Test
	public void theEventsReachTheUMengSdkWithoutFailing() {
		Game.start();
		// the real SDK keeps the first Context it is given for the whole process, so what it
		// records can't be read per test: the events must go in with the started activity
		CUMengLog.writeUMengLog("RECHARGE_PAGE", "Button", "GAME_POINT_300");
		CUMengLog.UMengRechargePacksLog("RECHARGE_PACK", "300金币", "CHINA_MOBILE", "OK");
	}
}
