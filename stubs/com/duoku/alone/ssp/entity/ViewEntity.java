package com.duoku.alone.ssp.entity;

/** Stand-in for the DuoKu ad SDK's ad request: its kind, orientation and seat (ad slot) id. */
public class ViewEntity {
    private int type;
    private int direction;
    private int seatId;

    public void setType(int type) {
        this.type = type;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getSeatId() {
        return seatId;
    }

    @Override
    public String toString() {
        return "type=" + type + " direction=" + direction + " seatId=" + seatId;
    }
}
