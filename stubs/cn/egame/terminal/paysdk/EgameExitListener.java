package cn.egame.terminal.paysdk;

/** Stand-in for China Telecom's EgamePay exit listener. */
public interface EgameExitListener {
    void exit();

    void cancel();
}
