package cn.norrovia.events;

/**
 * An event of the module layer: its data, and whether a listener stopped it.
 */
public class ULEvent {
    public final Object data;
    /**
     * Package-private; the dispatcher checks it after each listener.
     */
    boolean stopped = false;

    public ULEvent(Object data) {
        this.data = data;
    }

    // 停止后续监听者接收该事件
    public void stopImmediatePropagation() {
        stopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent i_evt);
    }
}
