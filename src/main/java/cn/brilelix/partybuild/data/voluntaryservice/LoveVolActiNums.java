package cn.brilelix.partybuild.data.voluntaryservice;

//志愿活动次数排行
public class LoveVolActiNums {
    private int volId;

    public LoveVolActiNums(int volId) {
        this.volId = volId;
    }
}
