package cn.egame.terminal.paysdk;

import java.util.Map;

/** Stand-in for China Telecom's EgamePay pay listener. */
public interface EgamePayListener {
    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int errorInt);

    void payCancel(Map<String, String> params);
}
