package cn.brilelix.partybuild.data.anniversary;

//政治生日
public class AnniversaryItem {
}
