// Stand-in for the China Telecom (egame) online billing SDK: the listener EgameFee answers through.
package cn.egame.terminal.egameforonlinegame;

public interface EgameFeeResultListener {
	void egameFeeSucceed(String serialNo, int paytype, String description);

	void egameFeeFailed(int errorCode);

	void egameFeeCancel();
}
