package com.duoku.platform.single.item;

/** Stand-in for the Baidu single-game SDK's goods: code, price in yuan, name and the extra field. */
public class GamePropsInfo {
    private final String propsId;
    private final String price;
    private final String title;
    private String thirdPay;

    public GamePropsInfo(String propsId, String price, String title, String thirdPay) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.thirdPay = thirdPay;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }

    @Override
    public String toString() {
        return "propsId=" + propsId + " price=" + price + " title=" + title + " thirdPay=" + thirdPay;
    }
}
