/*
 * Pairs a list of VoluService items with an int type code; the three constants give the codes 1, 2
 * and 3 for the horizontal, grid and vertical layouts.
 */
package cn.brilelix.partybuild.data.voluntaryservice;

import java.util.List;

//志愿服务列表容器
public class VoluServiceContainer {
    public static final int TYPE_RECY_HORIZONTAL=1;
    public static final int TYPE_RECY_GRID=2;
    public static final int TYPE_RECY_VERTICAL=3;
    private List<VoluService> mVoluService;
    private  int type;
    /**
     * Keeps the list reference it is given, so later changes to that list show through
     * getVoluService; type is not checked against the three constants.
     */
    public VoluServiceContainer(List<VoluService> mVoluService ,int type){
        this.mVoluService=mVoluService;
        this.type=type;
    }
    public List<VoluService> getVoluService() {
        return mVoluService;
    }

    public void setVoluService(List<VoluService> mVoluService) {
        this.mVoluService = mVoluService;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
