/*
 * Prepares an Alipay payment off the UI thread and hands the result to AlipayLauncher or the
 * listener. onPreExecute shows a progress dialog. doInBackground then takes the per-channel key
 * from SharedPreferences, or fetches and caches it, signs the order with getValidateCode and calls
 * alipayRequest. A successful reply fills the AlipayConfig statics, callbackUrl and transactionId.
 * onPostExecute, which AsyncTask runs only after doInBackground returns, reads those fields and
 * errorMessage, so the background step is their only writer. The "true"/"false" string is the only
 * signal passed between the two phases.
 */
package cn.egame.terminal.alipay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

public class AlipayTask extends AsyncTask<String, Void, String> {

    /**
     * Set only when alipayRequest succeeds, so on every failure path the listener receives
     * whatever value it still holds, null for a new task.
     */
    private String transactionId;

    static public final String BASE_URL = "http://203.0.113.10:8084/sns-clientV4/";
    private Context context;

    private int gameId;// 游戏id
    private String channelId;// 游戏渠道
    private int money;// 所需支付的道具费用
    private String gameUserId;
    private ProgressDialog progressDialog;

    /**
     * Starts empty and must be filled by doInBackground before getValidateCode runs, because
     * getValidateCode reads this field rather than taking the key as a parameter.
     */
    private String encryptKey = "";
    private AlipayListener listener;

    public AlipayTask(Context context, int gameId, String gameUserId, int money, String channelId, AlipayListener listener) {
        this.context = context;
        this.gameId = gameId;
        this.gameUserId = gameUserId;
        this.money = money;
        this.channelId = channelId;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {
            System.out.println("1");
            // Keys are cached per channelId in the "encryptKey" preferences file, so only the
            // first run for a channel pays for the extra network round trip.
            SharedPreferences sp = context.getSharedPreferences("encryptKey", Context.MODE_PRIVATE);
            encryptKey = sp.getString(channelId, "");
            System.out.println("2");
            if (TextUtils.isEmpty(encryptKey)) {
                System.out.println("3");
                String URL = BASE_URL + "BSDK/action/getEncryptKey.json?fromer=" + channelId;
                String encryptKeyResult = NetworkUtil.httpGet(URL);
                JSONObject object = new JSONObject(encryptKeyResult);
                JSONObject result = object.getJSONObject("result");
                System.out.println("4");
                // Any resultcode other than "0", including a missing one read as "", ends the task
                // with "false" before any payment request is sent.
                if (!(result.optString("resultcode").equals("0"))) {
                    System.out.println("6");
                    errorMessage = object.optString("resultmsg", "");
                    return "false";
                } else {
                    System.out.println("5");
                    encryptKey = object.optString("desKey", "");
                    // The key is written with commit, synchronously on this background thread, so
                    // the next task for the same channel finds it in the cache.
                    context.getSharedPreferences("encryptKey", Context.MODE_PRIVATE).edit().putString(channelId, encryptKey).commit();
                }
            }

            // 将目标字符串用DES算法进行加密
            String serialno = getserialno();
            System.out.println("7");
            // The signed text is serialno, gameUserId and channelId concatenated with no
            // separator.
            String validateCode = getValidateCode("" + serialno, "" + gameUserId, channelId);
            System.out.println("8");
            // money is sent twice, as money and as gameGold; only validateCode is URL-encoded, and
            // that happens inside getValidateCode.
            String payString = "serialno=" + serialno + "&money=" + money + "&gameId=" + gameId + "&gameGold=" + money + "&gameUserId=" + gameUserId + "&fromer="
                    + channelId + "&validatecode=" + validateCode;

            String URL = BASE_URL + "BSDK/newPay/alipayRequest.json?" + payString;
            String temp = NetworkUtil.httpGet(URL);
            System.out.println("9");
            JSONObject object = new JSONObject(temp);
            JSONObject result = object.getJSONObject("result");
            System.out.println("10");
            // On success the four Alipay values overwrite static AlipayConfig fields, so they stay
            // in effect for every later payment until another success replaces them.
            if (result.optString("resultcode").equals("0")) {
                System.out.println("11");
                AlipayConfig.rsaAlipayPublic = object.optString("rsaAlipayPublic", "");
                AlipayConfig.rsaPrivate = object.optString("rsaPrivate", "");
                AlipayConfig.partner = object.optString("partner", "");// 合作者身份
                // ID
                AlipayConfig.seller = object.optString("seller", "");
                callbackUrl = object.optString("callbackUrl", "");
                transactionId = object.optString("transactionId", "");
                return "true";
            } else {
                System.out.println("12");
                errorMessage = result.optString("resultmsg", "");
                return "false";
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "网络异常，请检查网络";
            return "false";
        }
    }

    /**
     * Encrypts the text with DES under the bytes of encryptKey, then Base64-encodes and
     * URL-encodes the output. DESKeySpec needs at least 8 key bytes, so a shorter or empty key
     * throws. The catch below then returns "" instead of a code.
     */
    public String getValidateCode(String serialNo, String gameUserId, String fromer) {
        String validateCode = "";
        String str = serialNo + gameUserId + fromer;
        try {
            String strKey = encryptKey;
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(strKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            byte[] encryData = cipher.doFinal(str.getBytes());
            validateCode = NetworkUtil.urlEncode(Base64Util.encode(encryData));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return validateCode;
    }

    private String callbackUrl;
    private String errorMessage = "";

    /**
     * The loop redraws until ran is between 10 and 99, so the suffix always has two digits. The
     * serial number is therefore a 17-digit millisecond timestamp plus two digits, for example the
     * timestamp followed by 42, 19 characters in all.
     */
    public String getserialno() {
        int ran = 0;
        while (ran < 10) {
            ran = (int) (Math.random() * 100);
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String temp = format.format(new Date()) + ran;
        return temp;
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismiss failures are swallowed so the result is still delivered even if the dialog's
        // window is already gone.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        if (result.equals("true")) {
            // 调起服务窗口
            AlipayLauncher.launch(context, callbackUrl, gameUserId, money, transactionId, listener);
        } else {
            // Failure both shows errorMessage as a toast and reports it to the listener, along
            // with the money amount.
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            listener.result(false, errorMessage, transactionId, money);
        }
    }

    @Override
    protected void onPreExecute() {
        // If the dialog cannot be created the task still runs; cancelling the dialog only closes
        // it and does not stop the background work.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("请稍候");
            progressDialog.show();
        } catch (Exception e) {

        }
        System.out.println("0");
    }
}
