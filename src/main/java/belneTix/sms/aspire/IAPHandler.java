/*
 * Shows the results posted under codes 10000 to 10002 as short Toasts; binding to the main Looper
 * lets any thread post them.
 */
package belneTix.sms.aspire;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the text IAPListener puts in msg.obj as a Toast.
 */
public class IAPHandler extends Handler {
	
	private Activity context;
	
	public IAPHandler(Activity context) {
		super(Looper.getMainLooper());
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:	// 初始化结果
		case 10001:	// 订购结果
		case 10002:	// 查询结果
			// Without obj there is no text, so nothing is shown.
			if (msg.obj != null) {
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
